// Stand-in for the SIF ADK: the PhoneNumber element.
package com.edustructures.sifworks.common;

import com.edustructures.sifworks.SIFElement;

import org.w3c.dom.Element;

/**
 * A phone number.
 */
public class PhoneNumber extends SIFElement
{
    /**
     * Wraps an element read from a message.
     * @param element the element
     */
    public PhoneNumber(Element element)
    {
        super(element);
    }

    /**
     * Returns the Number, or null.
     */
    public String getNumber()
    {
        return text("Number");
    }
}
