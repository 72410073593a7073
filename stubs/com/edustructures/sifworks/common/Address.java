// Stand-in for the SIF ADK: the Address element.
package com.edustructures.sifworks.common;

import com.edustructures.sifworks.SIFElement;

import org.w3c.dom.Element;

/**
 * A postal address.
 */
public class Address extends SIFElement
{
    /**
     * Wraps an element read from a message.
     * @param element the element
     */
    public Address(Element element)
    {
        super(element);
    }

    /**
     * Returns the Street, or null.
     */
    public Street getStreet()
    {
        return wrap(Street::new, find(element, "Street"));
    }

    /**
     * Returns the City, or null.
     */
    public String getCity()
    {
        return text("City");
    }

    /**
     * Returns the StateProvince, or null.
     */
    public String getStateProvince()
    {
        return text("StateProvince");
    }

    /**
     * Returns the Country, or null.
     */
    public String getCountry()
    {
        return text("Country");
    }

    /**
     * Returns the PostalCode, or null.
     */
    public String getPostalCode()
    {
        return text("PostalCode");
    }
}
