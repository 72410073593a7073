// Stand-in for the SIF ADK: the StaffPersonal object.
package com.edustructures.sifworks.student;

import com.edustructures.sifworks.SIFDataObject;
import com.edustructures.sifworks.common.AddressList;
import com.edustructures.sifworks.common.Demographics;
import com.edustructures.sifworks.common.ElectronicIdList;
import com.edustructures.sifworks.common.EmailList;
import com.edustructures.sifworks.common.Name;
import com.edustructures.sifworks.common.PhoneNumberList;

import org.w3c.dom.Element;

/**
 * A staff member.
 */
public class StaffPersonal extends SIFDataObject
{
    /**
     * Wraps an element read from a message.
     * @param element the element
     */
    public StaffPersonal(Element element)
    {
        super(element);
    }

    /**
     * Returns the RefId attribute.
     */
    public String getRefId()
    {
        return element.getAttribute("RefId");
    }

    /**
     * Returns the LocalId, or null.
     */
    public String getLocalId()
    {
        return text("LocalId");
    }

    /**
     * Returns the Name, or null.
     */
    public Name getName()
    {
        return wrap(Name::new, find(element, "Name"));
    }

    /**
     * Returns the ElectronicIdList, or null.
     */
    public ElectronicIdList getElectronicIdList()
    {
        return wrap(ElectronicIdList::new, find(element, "ElectronicIdList"));
    }

    /**
     * Returns the Demographics, or null.
     */
    public Demographics getDemographics()
    {
        return wrap(Demographics::new, find(element, "Demographics"));
    }

    /**
     * Returns the AddressList, or null.
     */
    public AddressList getAddressList()
    {
        return wrap(AddressList::new, find(element, "AddressList"));
    }

    /**
     * Returns the PhoneNumberList, or null.
     */
    public PhoneNumberList getPhoneNumberList()
    {
        return wrap(PhoneNumberList::new, find(element, "PhoneNumberList"));
    }

    /**
     * Returns the EmailList, or null.
     */
    public EmailList getEmailList()
    {
        return wrap(EmailList::new, find(element, "EmailList"));
    }
}
