// Stand-in for the SIF ADK: the Street element.
package com.edustructures.sifworks.common;

import com.edustructures.sifworks.SIFElement;

import org.w3c.dom.Element;

/**
 * The street lines of an address.
 */
public class Street extends SIFElement
{
    /**
     * Wraps an element read from a message.
     * @param element the element
     */
    public Street(Element element)
    {
        super(element);
    }

    /**
     * Returns Line1, or null.
     */
    public String getLine1()
    {
        return text("Line1");
    }

    /**
     * Returns Line2, or null.
     */
    public String getLine2()
    {
        return text("Line2");
    }

    /**
     * Returns Line3, or null.
     */
    public String getLine3()
    {
        return text("Line3");
    }
}
