// Stand-in for the SIF ADK: the MostRecent element.
package com.edustructures.sifworks.student;

import com.edustructures.sifworks.SIFElement;
import com.edustructures.sifworks.common.GradeLevel;

import org.w3c.dom.Element;

/**
 * The student's most recent school information.
 */
public class MostRecent extends SIFElement
{
    /**
     * Wraps an element read from a message.
     * @param element the element
     */
    public MostRecent(Element element)
    {
        super(element);
    }

    /**
     * Returns the GradeLevel, or null.
     */
    public GradeLevel getGradeLevel()
    {
        return wrap(GradeLevel::new, find(element, "GradeLevel"));
    }

    /**
     * Returns the HomeroomLocalId, or null.
     */
    public String getHomeroomLocalId()
    {
        return text("HomeroomLocalId");
    }
}
