// Stand-in for the SIF ADK: the ElectronicId element.
package com.edustructures.sifworks.common;

import com.edustructures.sifworks.SIFElement;

import org.w3c.dom.Element;

/**
 * An electronic id, such as a barcode; its value is the element's text.
 */
public class ElectronicId extends SIFElement
{
    /**
     * Wraps an element read from a message.
     * @param element the element
     */
    public ElectronicId(Element element)
    {
        super(element);
    }

    /**
     * Creates an electronic id.
     * @param type its type
     * @param value its value
     */
    public ElectronicId(ElectronicIdType type, String value)
    {
        super("ElectronicId");
        element.setAttribute("Type", type.name());
        element.setTextContent(value);
    }
}
