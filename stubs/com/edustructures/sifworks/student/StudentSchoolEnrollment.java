// Stand-in for the SIF ADK: the StudentSchoolEnrollment object.
package com.edustructures.sifworks.student;

import com.edustructures.sifworks.SIFDataObject;

import java.util.Calendar;

import org.w3c.dom.Element;

/**
 * A student's enrollment in a school.
 */
public class StudentSchoolEnrollment extends SIFDataObject
{
    /**
     * Wraps an element read from a message.
     * @param element the element
     */
    public StudentSchoolEnrollment(Element element)
    {
        super(element);
    }

    /**
     * Returns the StudentPersonalRefId attribute.
     */
    public String getStudentPersonalRefId()
    {
        return element.getAttribute("StudentPersonalRefId");
    }

    /**
     * Returns the TimeFrame attribute: Historical, Current or Future.
     */
    public String getTimeFrame()
    {
        return element.getAttribute("TimeFrame");
    }

    /**
     * Returns the ExitDate, or null.
     */
    public Calendar getExitDate()
    {
        return date("ExitDate");
    }
}
