// Stand-in for the SIF ADK: the SIF_ExtendedElement element.
package com.edustructures.sifworks.common;

import com.edustructures.sifworks.SIFElement;

import org.w3c.dom.Element;

/**
 * An extended element, named by its Name attribute; its value is the element's text.
 */
public class SIF_ExtendedElement extends SIFElement
{
    /**
     * Wraps an element read from a message.
     * @param element the element
     */
    public SIF_ExtendedElement(Element element)
    {
        super(element);
    }
}
