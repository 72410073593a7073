// Stand-in for the SIF ADK: the Demographics element.
package com.edustructures.sifworks.common;

import com.edustructures.sifworks.SIFElement;

import java.util.Calendar;

import org.w3c.dom.Element;

/**
 * A person's demographics.
 */
public class Demographics extends SIFElement
{
    /**
     * Wraps an element read from a message.
     * @param element the element
     */
    public Demographics(Element element)
    {
        super(element);
    }

    /**
     * Returns the BirthDate, or null.
     */
    public Calendar getBirthDate()
    {
        return date("BirthDate");
    }

    /**
     * Returns the Gender, or null.
     */
    public String getGender()
    {
        return text("Gender");
    }
}
