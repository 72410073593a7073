// Stand-in for the SIF ADK: the StudentAddressList element.
package com.edustructures.sifworks.student;

import com.edustructures.sifworks.common.AddressList;

import org.w3c.dom.Element;

/**
 * A student's list of Address elements.
 */
public class StudentAddressList extends AddressList
{
    /**
     * Wraps an element read from a message.
     * @param element the element
     */
    public StudentAddressList(Element element)
    {
        super(element);
    }
}
