// Stand-in for the SIF ADK: the StaffPersonal object.
package com.edustructures.sifworks.student;

import com.edustructures.sifworks.common.AddressList;

import org.w3c.dom.Element;

/**
 * A staff member.
 */
public class StaffPersonal extends PersonalObject
{
    /**
     * Wraps an element read from a message.
     * @param element the element
     */
    public StaffPersonal(Element element)
    {
        super(element);
    }

    /**
     * Returns the AddressList, or null.
     */
    public AddressList getAddressList()
    {
        return wrap(AddressList::new, find(element, "AddressList"));
    }
}
