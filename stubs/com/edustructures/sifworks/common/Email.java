// Stand-in for the SIF ADK: the Email element.
package com.edustructures.sifworks.common;

import com.edustructures.sifworks.SIFElement;

import org.w3c.dom.Element;

/**
 * An email address; its value is the element's text.
 */
public class Email extends SIFElement
{
    /**
     * Wraps an element read from a message.
     * @param element the element
     */
    public Email(Element element)
    {
        super(element);
    }
}
