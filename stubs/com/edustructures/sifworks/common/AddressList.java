// Stand-in for the SIF ADK: the AddressList element.
package com.edustructures.sifworks.common;

import com.edustructures.sifworks.SIFElement;

import org.w3c.dom.Element;

/**
 * A list of Address elements.
 */
public class AddressList extends SIFElement
{
    /**
     * Wraps an element read from a message.
     * @param element the element
     */
    public AddressList(Element element)
    {
        super(element);
    }

    /**
     * Returns the number of addresses.
     */
    public int size()
    {
        return children(element, "Address").size();
    }

    /**
     * Returns the address at the index.
     * @param index from 0
     */
    public Address get(int index)
    {
        return new Address(children(element, "Address").get(index));
    }

    /**
     * Returns the first address of the type, or null.
     * @param type the address type
     */
    public Address getAddress(AddressType type)
    {
        return wrap(Address::new, typed("Address", type));
    }
}
