/*
 * Static helpers copy contact and identity fields from SIF common objects into an LCIPatronData
 * record for Atriuum. Each helper reads one SIF structure, tolerates a null structure or missing
 * entries, and sets only the fields for which a value was found, so fields already on the record
 * are otherwise kept. getAction names the event action, falling back to Query when there is no
 * event.
 */
package agent;

import com.edustructures.sifworks.Event;
import com.edustructures.sifworks.common.ElectronicId;
import com.edustructures.sifworks.common.ElectronicIdList;
import com.edustructures.sifworks.common.ElectronicIdType;
import com.edustructures.sifworks.common.Email;
import com.edustructures.sifworks.common.EmailList;
import com.edustructures.sifworks.common.EmailType;
import com.edustructures.sifworks.common.Name;
import com.edustructures.sifworks.common.PhoneNumber;
import com.edustructures.sifworks.common.PhoneNumberList;
import com.edustructures.sifworks.common.PhoneNumberType;
import com.edustructures.sifworks.common.Street;

import lci.LCIPatronData;

public class PatronSubscriber
{
    public static void setEmailAddress(EmailList emailList, LCIPatronData lciPatronData)
    {
        if (emailList == null)
        {
            return;
        }

        // Only the primary address is copied; other email types are ignored.
        Email email = emailList.getEmail(EmailType.PRIMARY);
        if (email != null)
        {
            if (email.getValue() != null)
            {
                lciPatronData.setEmail(email.getValue());
            }
        }
    }

    public static void setPhoneNumbers(PhoneNumberList phoneNumberList, LCIPatronData lciPatronData)
    {
        // A null or empty list leaves all three phone fields untouched.
        if (phoneNumberList == null || phoneNumberList.size() <= 0)
        {
                return;
        }
        
        PhoneNumber phoneNumber;
        // Each phone field first tries the current type and falls back to the matching SIF 1.x
        // type, e.g. primary then home phone; a primary entry with a null number also triggers the
        // fallback.
        phoneNumber = phoneNumberList.getPhoneNumber(PhoneNumberType.PRIMARY);
        if (phoneNumber != null && phoneNumber.getNumber() != null)
        {
            lciPatronData.setMainPhoneNumber(phoneNumber.getNumber());
        }
        else
        {
            phoneNumber = phoneNumberList.getPhoneNumber(PhoneNumberType.SIF1x_HOME_PHONE);
            if (phoneNumber != null)
            {
                if (phoneNumber.getNumber() != null)
                {
                    lciPatronData.setMainPhoneNumber(phoneNumber.getNumber());
                }
            }
        }

        phoneNumber = phoneNumberList.getPhoneNumber(PhoneNumberType.ALT);
        if (phoneNumber != null && phoneNumber.getNumber() != null)
        {
            lciPatronData.setOtherPhoneNumber(phoneNumber.getNumber());
        }
        else {
            phoneNumber = phoneNumberList.getPhoneNumber(PhoneNumberType.SIF1x_ALT);
            if (phoneNumber != null)
            {
                if (phoneNumber.getNumber() != null)
                {
                    lciPatronData.setOtherPhoneNumber(phoneNumber.getNumber());
                }
            }
        }
        phoneNumber = phoneNumberList.getPhoneNumber(PhoneNumberType.FAX);
        if (phoneNumber != null && phoneNumber.getNumber() != null)
        {
            lciPatronData.setFaxPhoneNumber(phoneNumber.getNumber());
        }
        else {
            phoneNumber = phoneNumberList.getPhoneNumber(PhoneNumberType.SIF1x_HOME_FAX);
            if (phoneNumber != null) {
                if (phoneNumber.getNumber() != null) {
                    lciPatronData.setFaxPhoneNumber(phoneNumber.getNumber());
                }
            }
        }
    }

    public static String getStreet(Street street)
    {
        if (street != null)
        {
            // Without a first line the whole street is treated as absent and null is returned,
            // even if later lines hold text.
            String streetAddress = street.getLine1();
            if (streetAddress != null && !streetAddress.isEmpty())
            {
                String streetLine = street.getLine2();
                if (streetLine != null && !streetLine.isEmpty())
                {
                    // Lines are joined with single spaces: "A", "B", "C" gives "A B C", while "A",
                    // "", "C" gives just "A".
                    streetAddress = streetAddress + " " + streetLine;
                    // line 3 is only used together with line 2
                    streetLine = street.getLine3();
                    if (streetLine != null && !streetLine.isEmpty())
                    {
                        streetAddress = streetAddress + " " + streetLine;
                    }
                }
                return streetAddress;
            } 
        }

        return null;
    }

    public static void setName(Name name, LCIPatronData lciPatronData)
    {
        if (name != null)
        {
            // The Name object may contain null strings for first, middle, preferred and last name.
            String first = name.getFirstName();
            String middle = name.getMiddleName();
            String preferred = name.getPreferredName();
            String last = name.getLastName();

            // The middle name is folded into the first name only when both are non-empty: "X" and
            // "Y" give "X Y".
            if (first != null && !first.isEmpty() && middle != null && !middle.isEmpty() )
                {
                first = first + " " + middle;
                }
            // Set first name, last name and nick name when present.
            if (first != null)
            {
                // An empty first or last name is still written, since only null is checked here.
                lciPatronData.setFirstName(first);
            }
            if (last != null)
            {
                lciPatronData.setLastName(last);
            }
            if (preferred != null)
            {
                lciPatronData.setNickName(preferred);
            }
        }
    }

    public static void setElectronicIds(ElectronicIdList electronicIdList, LCIPatronData lciPatronData)
    {
        if (electronicIdList != null)
        {
            ElectronicId electronicId;

            // Barcode and PIN are looked up independently; each id's value is copied as returned,
            // without the null check applied to emails.
            electronicId = electronicIdList.getElectronicId(ElectronicIdType.BARCODE);
            if (electronicId != null)
            {
                lciPatronData.setBarcode(electronicId.getValue());
            }

            electronicId = electronicIdList.getElectronicId(ElectronicIdType.PIN);
            if (electronicId != null)
            {
                lciPatronData.setPin(electronicId.getValue());
            }
        }
    }
    
    public String getAction(Event event)
    {
        String operation = "Query";
        // Without an event, as when answering a query, the action is reported as Query.
        if (event != null)
                operation = event.getActionString();
        return operation;
    }
    
}
