// Stand-in for the SIF ADK: the ElectronicIdList element.
package com.edustructures.sifworks.common;

import com.edustructures.sifworks.SIFElement;

import org.w3c.dom.Element;

/**
 * A list of ElectronicId elements.
 */
public class ElectronicIdList extends SIFElement
{
    /**
     * Wraps an element read from a message.
     * @param element the element
     */
    public ElectronicIdList(Element element)
    {
        super(element);
    }

    /**
     * Creates a list holding the electronic id.
     * @param id the electronic id
     */
    public ElectronicIdList(ElectronicId id)
    {
        super("ElectronicIdList");
        append(id);
    }

    /**
     * Returns the first electronic id of the type, or null.
     * @param type the electronic id type
     */
    public ElectronicId getElectronicId(ElectronicIdType type)
    {
        return wrap(ElectronicId::new, typed("ElectronicId", type));
    }
}
