// Stand-in for the SIF ADK: a top-level SIF data object, such as StudentPersonal.
package com.edustructures.sifworks;

import com.edustructures.sifworks.common.SIF_ExtendedElement;
import com.edustructures.sifworks.student.StaffPersonal;
import com.edustructures.sifworks.student.StudentPersonal;
import com.edustructures.sifworks.student.StudentSchoolEnrollment;

import org.w3c.dom.Element;

/**
 * A SIF data object, the unit of events, requests and responses.
 */
public class SIFDataObject extends SIFElement
{
    /**
     * Wraps an element read from a message.
     * @param element the element
     */
    public SIFDataObject(Element element)
    {
        super(element);
    }

    /**
     * Creates an empty object.
     * @param tag the object's name
     */
    protected SIFDataObject(String tag)
    {
        super(tag);
    }

    /**
     * Returns the SIF_ExtendedElement of that Name, or null.
     * @param name the Name attribute
     */
    public SIF_ExtendedElement getSIFExtendedElement(String name)
    {
        for (Element e : children(find(element, "SIF_ExtendedElements"), "SIF_ExtendedElement"))
        {
            if (name.equals(e.getAttribute("Name")))
                return new SIF_ExtendedElement(e);
        }
        return null;
    }

    /** Wraps an object read from a message in the class of its element. */
    static SIFDataObject wrap(Element e)
    {
        switch (e.getTagName())
        {
            case "StudentPersonal":
                return new StudentPersonal(e);
            case "StaffPersonal":
                return new StaffPersonal(e);
            case "StudentSchoolEnrollment":
                return new StudentSchoolEnrollment(e);
            default:
                return new SIFDataObject(e);
        }
    }
}
