// Stand-in for the SIF ADK: the StudentPersonal object.
package com.edustructures.sifworks.student;

import org.w3c.dom.Element;

/**
 * A student.
 */
public class StudentPersonal extends PersonalObject
{
    /**
     * Wraps an element read from a message.
     * @param element the element
     */
    public StudentPersonal(Element element)
    {
        super(element);
    }

    /**
     * Returns the AddressList, or null.
     */
    public StudentAddressList getAddressList()
    {
        return wrap(StudentAddressList::new, find(element, "AddressList"));
    }

    /**
     * Returns the MostRecent, or null.
     */
    public MostRecent getMostRecent()
    {
        return wrap(MostRecent::new, find(element, "MostRecent"));
    }
}
