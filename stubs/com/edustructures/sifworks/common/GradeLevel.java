// Stand-in for the SIF ADK: the GradeLevel element.
package com.edustructures.sifworks.common;

import com.edustructures.sifworks.SIFElement;

import org.w3c.dom.Element;

/**
 * A grade level.
 */
public class GradeLevel extends SIFElement
{
    /**
     * Wraps an element read from a message.
     * @param element the element
     */
    public GradeLevel(Element element)
    {
        super(element);
    }

    /**
     * Returns the grade level.
     */
    public String toString()
    {
        return getValue();
    }
}
