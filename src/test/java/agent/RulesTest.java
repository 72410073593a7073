package agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.edustructures.sifworks.SIFElement;
import com.edustructures.sifworks.library.LibraryPatronStatus;
import com.edustructures.sifworks.student.StudentPersonal;

import java.util.Map;

import lci.LCILibraryStatusResponseMessage;
import lci.LCIPatronData;

import org.junit.Test;

/**
 * The rules the jobs rest on: translating SIF objects to patrons, building the library status, and the
 * command line.
 */
public class RulesTest
{
    static StudentPersonal student(String children) throws Exception
    {
        // Parses the text and wraps its document element, so the XML must be well formed.
        return new StudentPersonal(SIFElement.parse("<StudentPersonal RefId=\"R\">" + children + "</StudentPersonal>").getDocumentElement());
    }

    static String address(String type, String line1)
    {
        return "<Address Type=\"" + type + "\"><Street><Line1>" + line1 + "</Line1></Street></Address>";
    }

    @Test
    public void theMostPreferredAddressIsChosenElseTheFirst() throws Exception
    {
        // The _0369_MAILING address wins though listed last; when no address has a preferred type,
        // as with BUSINESS and OTHER, the first one is used.
        StudentPersonal preferred = student("<AddressList>" + address("OTHER_HOME", "home") + address("SHIPPING", "ship") + address("_0369_MAILING", "mail") + "</AddressList>");
        assertEquals("mail", StudentPersonalSubscriber.translateSIFToLCI(preferred).getAddress());
        StudentPersonal untyped = student("<AddressList>" + address("BUSINESS", "first") + address("OTHER", "second") + "</AddressList>");
        assertEquals("first", StudentPersonalSubscriber.translateSIFToLCI(untyped).getAddress());
    }

    @Test
    public void streetLineThreeCountsOnlyAfterLineTwo() throws Exception
    {
        String lines = "<AddressList><Address Type=\"MAILING\"><Street>%s</Street></Address></AddressList>";
        // Line3 is dropped without a Line2, all three lines are joined by spaces when present, and
        // without a Line1 the address stays null even with a Line2.
        assertEquals("1 Main", StudentPersonalSubscriber.translateSIFToLCI(student(String.format(lines, "<Line1>1 Main</Line1><Line3>Rear</Line3>"))).getAddress());
        assertEquals("1 Main Apt 2 Rear", StudentPersonalSubscriber.translateSIFToLCI(student(String.format(lines,
            "<Line1>1 Main</Line1><Line2>Apt 2</Line2><Line3>Rear</Line3>"))).getAddress());
        assertNull(StudentPersonalSubscriber.translateSIFToLCI(student(String.format(lines, "<Line2>Apt 2</Line2>"))).getAddress());
    }

    @Test
    public void phonesEmailGradeHomeroomAndParentFallBackInOrder() throws Exception
    {
        // The PRIMARY phone has no Number, so the main phone falls to SIF1x_HOME_PHONE; the
        // student's own email beats ParentEmail; an empty MostRecent sends grade and homeroom to
        // the extended elements; a middle name alone leaves the first name null.
        LCIPatronData data = StudentPersonalSubscriber.translateSIFToLCI(student(
            "<Name><LastName>Doe</LastName><MiddleName>Q</MiddleName></Name>"
            + "<PhoneNumberList><PhoneNumber Type=\"PRIMARY\"/><PhoneNumber Type=\"SIF1x_HOME_PHONE\"><Number>1</Number></PhoneNumber>"
            + "<PhoneNumber Type=\"SIF1x_ALT\"><Number>2</Number></PhoneNumber><PhoneNumber Type=\"SIF1x_HOME_FAX\"><Number>3</Number></PhoneNumber></PhoneNumberList>"
            + "<EmailList><Email Type=\"PRIMARY\">kid@example.org</Email></EmailList><MostRecent/>"
            + "<SIF_ExtendedElements><SIF_ExtendedElement Name=\"ParentEmail\">p@example.org</SIF_ExtendedElement>"
            + "<SIF_ExtendedElement Name=\"GradeLevel\">07</SIF_ExtendedElement><SIF_ExtendedElement Name=\"HomeroomID\">H9</SIF_ExtendedElement>"
            + "<SIF_ExtendedElement Name=\"ParentLastName\">Doe</SIF_ExtendedElement></SIF_ExtendedElements>"));
        assertEquals("1 2 3", data.getMainPhoneNumber() + " " + data.getOtherPhoneNumber() + " " + data.getFaxPhoneNumber());
        assertEquals("kid@example.org", data.getEmail());
        assertEquals("07", data.getGrade());
        assertEquals("H9", data.getHomeroom());
        assertEquals("Doe", data.getParentsName());
        assertNull(data.getFirstName());
        assertEquals("Doe", data.getLastName());
    }

    @Test
    public void libraryStatusKeepsOnlyCompleteItemsAndFines() throws Exception
    {
        // The first checked-out holding has a due date and is kept; the second has none and is
        // dropped. Of the fines, the lost one without an item is kept with its dollar sign
        // stripped, and the $0.00 one with an item is left out.
        String holding = "<title>T</title><barcode>B</barcode><matType>Textbook</matType>";
        LCILibraryStatusResponseMessage reply = new LCILibraryStatusResponseMessage("<responsemessagelist><response><type>t</type><librarystatus>"
            + "<barcode>P</barcode><patronLinkIdentifier>R</patronLinkIdentifier><patronCircClass>Faculty Staff</patronCircClass>"
            + "<materialsout><holding>" + holding + "<duedate>01/02/2026</duedate></holding><holding>" + holding + "</holding></materialsout>"
            + "<fines><holding><finetype>lost</finetype><amount>$20.00</amount><assessedon>01/05/2026</assessedon></holding>"
            + "<holding>" + holding + "<amount>$0.00</amount><assessedon>01/05/2026</assessedon></holding></fines>"
            + "</librarystatus><wascompleted>true</wascompleted></response></responsemessagelist>");
        // No agent is passed; building the status from the reply alone is enough here.
        LibraryPatronStatus status = new LibraryStatusProvider(null).getSIFResponse(reply);
        // The Faculty Staff class makes the object StaffPersonal, and MM/dd/yyyy dates become
        // yyyy-MM-dd.
        assertEquals("<LibraryPatronStatus SIF_RefId=\"R\" SIF_RefObject=\"StaffPersonal\"><NumberOfCheckouts>0</NumberOfCheckouts>"
            + "<NumberOfOverdues>0</NumberOfOverdues><NumberOfFines>0</NumberOfFines><FineAmount>0</FineAmount>"
            + "<ElectronicIdList><ElectronicId Type=\"BARCODE\">P</ElectronicId></ElectronicIdList><TransactionList>"
            + "<Transaction><CheckoutInfo><ReturnBy>2026-01-02</ReturnBy></CheckoutInfo><ItemInfo Type=\"Textbook\"><Author/><CallNumber/>"
            + "<Title>T</Title><Price>0</Price><ElectronicId Type=\"BARCODE\">B</ElectronicId></ItemInfo></Transaction>"
            + "<Transaction><FineInfoList><FineInfo Type=\"Lost\"><Amount>20.00</Amount><Assessed>2026-01-05</Assessed><Description/>"
            + "</FineInfo></FineInfoList></Transaction></TransactionList></LibraryPatronStatus>", status.toXML());
    }

    @Test
    public void theCommandLineIsReadAsNameValuePairs() throws Exception
    {
        // "stray" follows no /name and is skipped; /reg, followed by /ver, and /unreg, given last,
        // each become "true".
        Map<String, String> options = CommandLineParser.parseCL(null, new String[] {"/zis_url", "http://zis/", "stray", "/reg", "/ver", "2.1",
            "/maxbuffersize", "1000", "/unreg"});
        // The TreeMap sorts the keys, so the expected string does not depend on HashMap order.
        assertEquals("{maxbuffersize=1000, reg=true, unreg=true, ver=2.1, zis_url=http://zis/}", new java.util.TreeMap<>(options).toString());
        assertTrue(CommandLineParser.Reg && CommandLineParser.Unreg && CommandLineParser.OnlySupportVersion);
        assertEquals("2.1 1000", CommandLineParser.Version + " " + CommandLineParser.MaxBufferSize);
    }
}
