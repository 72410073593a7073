// Stand-in for the SIF ADK: the SIF_Error element.
package com.edustructures.sifworks.infra;

import com.edustructures.sifworks.SIFElement;

import org.w3c.dom.Element;

/**
 * The SIF_Error of a message.
 */
public class SIF_Error extends SIFElement
{
    /**
     * Wraps an element read from a message.
     * @param element the element
     */
    public SIF_Error(Element element)
    {
        super(element);
    }

    /**
     * Returns the SIF_Desc, or null.
     */
    public String getSIF_Desc()
    {
        return text("SIF_Desc");
    }

    /**
     * Returns the SIF_ExtendedDesc, or null.
     */
    public String getSIF_ExtendedDesc()
    {
        return text("SIF_ExtendedDesc");
    }
}
