/*
 * Checks how LCIResponseMessage reads Atriuum's XML replies, and how Atriuum's material and fine
 * types map to SIF types. A reply carrying error messages must raise LCIErrorResponseException,
 * with the messages joined and the errortype if one is given. An empty, malformed or uncompleted
 * reply must raise some other LCIException. Each reply is written by hand, mostly through reply().
 */
package lci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

/**
 * The rules of reading Atriuum's replies and mapping its types to SIF's.
 */
public class LCIResponseTest
{
    /**
     * The smallest well-formed reply: one response with a type, into which each case puts its own
     * elements.
     */
    static String reply(String inner)
    {
        return "<responsemessagelist><response><type>t</type>" + inner + "</response></responsemessagelist>";
    }

    @Test
    public void anErrorReplyRaisesAtriuumsMessagesAndType() throws Exception
    {
        // Atriuum's two error shapes; only the errors/error form carries an errortype.
        String[] errors = {"<errors><error><errormessage>First</errormessage><errormessage>Second</errormessage><errortype>Bad</errortype></error></errors>",
            "<error><text>First</text><text>Second</text></error>"};
        for (String error : errors)
        {
            try
            {
                new LCIResponseMessage(reply(error + "<wascompleted>false</wascompleted>"));
                // Reached only if the constructor accepts the reply instead of throwing.
                fail(error);
            }
            catch (LCIErrorResponseException e)
            {
                // Each message is appended with two spaces before it, giving "...Error.  First
                // Second".
                assertEquals("Atriuum Communication Error.  First  Second", e.getMessage());
                // The text form has no errortype, so the type is the empty string, not null.
                assertEquals(error.startsWith("<errors>") ? "Bad" : "", e.getErrorType());
            }
        }
    }

    @Test
    public void emptyMalformedOrUncompletedRepliesAreRefused() throws Exception
    {
        // In order: empty text, wrong root, a list with no response, a response with no type, two
        // responses, and one response that is uncompleted but has no errors.
        String[] replies = {"", "<other><response><type>t</type></response></other>", "<responsemessagelist/>",
            "<responsemessagelist><response/></responsemessagelist>",
            "<responsemessagelist><response><type>t</type></response><response><type>t</type></response></responsemessagelist>",
            reply("<wascompleted>false</wascompleted>")};
        for (String xml : replies)
        {
            try
            {
                new LCIResponseMessage(xml);
                fail(xml);
            }
            catch (LCIException e)
            {
                // The catch also admits the subclass, so this check ensures that no error
                // exception comes from a reply without error messages.
                assertFalse(xml, e instanceof LCIErrorResponseException);
            }
        }
    }

    @Test
    public void materialAndFineTypesMapToSIFTypes() throws Exception
    {
        LCIHoldingData holding = new LCIHoldingData();
        // "CD" is Media but "CDROM" is LibraryMaterial, and the empty type falls to
        // LibraryMaterial too.
        String[][] materials = {{"Text Book", "Textbook"}, {"BookTracks", "Textbook"}, {"Graphing Calculator", "Asset"}, {"Lab Equipment", "Asset"},
            {"DVD", "Media"}, {"CD", "Media"}, {"Book on CD", "Media"}, {"CD Set", "Media"}, {"Books on Cassette", "Media"}, {"CDROM", "LibraryMaterial"},
            {"Book", "LibraryMaterial"}, {"", "LibraryMaterial"}};
        for (String[] material : materials)
            assertEquals(material[0], material[1], holding.getSIFTypeFromMaterialType(material[0]));

        // An empty holding element is enough to build the object that translateFineType is called
        // on.
        LCIFinesData fine = new LCIFinesData(DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("holding"));
        // Case is ignored ("OVERDUE", "lost"), and a type not listed, such as "processing fee",
        // gives Other.
        String[][] fines = {{"OVERDUE", "Overdue"}, {"lost", "Lost"}, {"Damaged", "Damaged"}, {"refund", "Refund"}, {"processing fee", "Other"}};
        for (String[] type : fines)
            assertEquals(type[1], fine.translateFineType(type[0]));
    }
}
