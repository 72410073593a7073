// Stand-in for the SIF ADK: the Name element.
package com.edustructures.sifworks.common;

import com.edustructures.sifworks.SIFElement;

import org.w3c.dom.Element;

/**
 * A person's name.
 */
public class Name extends SIFElement
{
    /**
     * Wraps an element read from a message.
     * @param element the element
     */
    public Name(Element element)
    {
        super(element);
    }

    /**
     * Returns the FirstName, or null.
     */
    public String getFirstName()
    {
        return text("FirstName");
    }

    /**
     * Returns the MiddleName, or null.
     */
    public String getMiddleName()
    {
        return text("MiddleName");
    }

    /**
     * Returns the PreferredName, or null.
     */
    public String getPreferredName()
    {
        return text("PreferredName");
    }

    /**
     * Returns the LastName, or null.
     */
    public String getLastName()
    {
        return text("LastName");
    }
}
