// Stand-in for the SIF ADK: what StudentPersonal and StaffPersonal share.
package com.edustructures.sifworks.student;

import com.edustructures.sifworks.SIFDataObject;
import com.edustructures.sifworks.common.Demographics;
import com.edustructures.sifworks.common.ElectronicIdList;
import com.edustructures.sifworks.common.EmailList;
import com.edustructures.sifworks.common.Name;
import com.edustructures.sifworks.common.PhoneNumberList;

import org.w3c.dom.Element;

/**
 * A person of a school: a student or a staff member.
 */
abstract class PersonalObject extends SIFDataObject
{
    PersonalObject(Element element)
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
