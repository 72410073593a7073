// Stand-in for the SIF ADK: the PhoneNumberList element.
package com.edustructures.sifworks.common;

import com.edustructures.sifworks.SIFElement;

import org.w3c.dom.Element;

/**
 * A list of PhoneNumber elements.
 */
public class PhoneNumberList extends SIFElement
{
    /**
     * Wraps an element read from a message.
     * @param element the element
     */
    public PhoneNumberList(Element element)
    {
        super(element);
    }

    /**
     * Returns the number of phone numbers.
     */
    public int size()
    {
        return children(element, "PhoneNumber").size();
    }

    /**
     * Returns the first phone number of the type, or null.
     * @param type the phone number type
     */
    public PhoneNumber getPhoneNumber(PhoneNumberType type)
    {
        return wrap(PhoneNumber::new, typed("PhoneNumber", type));
    }
}
