// Stand-in for the SIF ADK: the EmailList element.
package com.edustructures.sifworks.common;

import com.edustructures.sifworks.SIFElement;

import org.w3c.dom.Element;

/**
 * A list of Email elements.
 */
public class EmailList extends SIFElement
{
    /**
     * Wraps an element read from a message.
     * @param element the element
     */
    public EmailList(Element element)
    {
        super(element);
    }

    /**
     * Returns the first email of the type, or null.
     * @param type the email type
     */
    public Email getEmail(EmailType type)
    {
        return wrap(Email::new, typed("Email", type));
    }
}
