package agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 2 to 6, 8 and 9, each from AtriuumAgent.main through the provisioned handlers to the Atriuum stand-in.
 */
public class JobsTest
{
    /**
     * Carries every field the student translation maps: a MAILING address with two street lines,
     * PRIMARY, ALT and FAX phones, a barcode and a PIN, and ParentEmail and parent names as
     * extended elements.
     */
    static final String STUDENT = "<StudentPersonal RefId=\"A1B2\"><LocalId>S100</LocalId>"
        + "<Name><LastName>Doe</LastName><FirstName>Jane</FirstName><MiddleName>Q</MiddleName><PreferredName>JJ</PreferredName></Name>"
        + "<ElectronicIdList><ElectronicId Type=\"BARCODE\">P100</ElectronicId><ElectronicId Type=\"PIN\">1234</ElectronicId></ElectronicIdList>"
        + "<Demographics><Gender>F</Gender><BirthDate>2012-03-04</BirthDate></Demographics>"
        + "<MostRecent><HomeroomLocalId>R12</HomeroomLocalId><GradeLevel>05</GradeLevel></MostRecent>"
        + "<AddressList><Address Type=\"MAILING\"><Street><Line1>1 Main St</Line1><Line2>Apt 2</Line2></Street><City>Town</City>"
        + "<StateProvince>OH</StateProvince><Country>US</Country><PostalCode>43001</PostalCode></Address></AddressList>"
        + "<PhoneNumberList><PhoneNumber Type=\"PRIMARY\"><Number>555-0100</Number></PhoneNumber>"
        + "<PhoneNumber Type=\"ALT\"><Number>555-0101</Number></PhoneNumber><PhoneNumber Type=\"FAX\"><Number>555-0102</Number></PhoneNumber></PhoneNumberList>"
        + "<SIF_ExtendedElements><SIF_ExtendedElement Name=\"ParentEmail\">p@example.org</SIF_ExtendedElement>"
        + "<SIF_ExtendedElement Name=\"ParentFirstName\">John</SIF_ExtendedElement><SIF_ExtendedElement Name=\"ParentLastName\">Doe</SIF_ExtendedElement>"
        + "</SIF_ExtendedElements></StudentPersonal>";

    static final String STAFF = "<StaffPersonal RefId=\"C3D4\"><LocalId>T200</LocalId><Name><LastName>Smith</LastName><FirstName>Ann</FirstName></Name>"
        + "<ElectronicIdList><ElectronicId Type=\"BARCODE\">S200</ElectronicId></ElectronicIdList>"
        + "<Demographics><BirthDate>1980-01-02</BirthDate></Demographics>"
        + "<AddressList><Address Type=\"OTHER_HOME\"><Street><Line1>9 Elm St</Line1></Street><City>Ville</City></Address></AddressList>"
        + "<PhoneNumberList><PhoneNumber Type=\"SIF1x_HOME_PHONE\"><Number>555-0200</Number></PhoneNumber></PhoneNumberList>"
        + "<EmailList><Email Type=\"PRIMARY\">asmith@example.org</Email></EmailList></StaffPersonal>";

    /**
     * FirstName joins first and middle name, street lines are joined with a space, BirthDate is
     * rewritten as MM/dd/yyyy, RefId goes to UniqueUserDef1 and LocalId to PatronLinkIdentifier,
     * and the parent names become ParentGuardian.
     */
    static final String STUDENT_IMPORT = "sif_import_patron {FirstName=Jane Q, LastName=Doe, PatronLinkIdentifier=S100, UniqueUserDef1=A1B2, "
        + "PatronBarcode=P100, Birthdate=03/04/2012, Address=1 Main St Apt 2, City=Town, State=OH, Zipcode=43001, HomePhone=555-0100, "
        + "OtherPhone=555-0101, FaxPhone=555-0102, Country=US, EmailAddress=p@example.org, SIFClassification=Student, Grade=05, "
        + "Homeroom=R12, Nickname=JJ, PIN=1234, Gender=F, ParentGuardian=John Doe}";

    /**
     * Fields STAFF lacks (state, zip, other phones, grade, PIN) are left out of the line instead
     * of sent empty; the OTHER_HOME address and SIF1x_HOME_PHONE are used as the only ones
     * present, and the email comes from EmailList.
     */
    static final String STAFF_IMPORT = "sif_import_patron {FirstName=Ann, LastName=Smith, PatronLinkIdentifier=T200, UniqueUserDef1=C3D4, "
        + "PatronBarcode=S200, Birthdate=01/02/1980, Address=9 Elm St, City=Ville, HomePhone=555-0200, EmailAddress=asmith@example.org, "
        + "SIFClassification=Staff}";

    static String atriuum;

    @BeforeClass
    public static void startAtriuum() throws Exception
    {
        atriuum = AgentRun.startAtriuum();
    }

    /** Returns the lines the Atriuum stand-in printed for the library since the last call. */
    static List<String> atriuumSaw(String library)
    {
        // Example: "lib3 delete_patron {...}" yields "delete_patron {...}"; the space after the
        // name keeps "lib8" from matching "lib8a" lines.
        List<String> lines = new ArrayList<>();
        for (String line : AgentRun.console().split("\n"))
        {
            if (line.startsWith(library + " "))
                lines.add(line.substring(library.length() + 1).trim());
        }
        return lines;
    }

    static void assertAcked(String reply)
    {
        // A reply counts as acknowledged only with SIF_Code 0; the reply is the assertion message
        // so a failure shows it.
        assertTrue(reply, reply.contains("<SIF_Status><SIF_Code>0</SIF_Code></SIF_Status>"));
    }

    @Test
    public void libraryPatronStatusIsAnsweredFromAtriuum() throws Exception
    {
        // Zone lines are tab separated: library, zone, then optional fields; with two fields the
        // zone still takes StudentPersonal events.
        AgentRun agent = new AgentRun(atriuum, Arrays.asList("lib2\tzone2"));
        try
        {
            assertAcked(agent.post("zone2", AgentRun.event("StudentPersonal", "Add", STUDENT)));
            String status = agent.post("zone2", AgentRun.statusRequest("A1B2"));
            assertTrue(status, status.contains("<LibraryPatronStatus SIF_RefId=\"A1B2\" SIF_RefObject=\"StudentPersonal\"><LibraryType>Student</LibraryType>"
                + "<NumberOfCheckouts>2</NumberOfCheckouts><NumberOfOverdues>1</NumberOfOverdues><NumberOfFines>1</NumberOfFines>"
                + "<FineAmount>1.50</FineAmount><ElectronicIdList><ElectronicId Type=\"BARCODE\">P100</ElectronicId></ElectronicIdList>"));
            assertTrue(status.contains("<Transaction><CheckoutInfo><ReturnBy>2026-11-02</ReturnBy></CheckoutInfo><ItemInfo Type=\"LibraryMaterial\">"
                + "<Author>White, E. B.</Author><CallNumber>FIC WHI</CallNumber><Title>Charlotte's Web</Title><Price>12.99</Price>"));
            // A second checkout keeps its own item type, Media, rather than the first one's.
            assertTrue(status.contains("<CheckoutInfo><ReturnBy>2099-12-31</ReturnBy></CheckoutInfo><ItemInfo Type=\"Media\">"));
            assertTrue(status.contains("<FineInfoList><FineInfo Type=\"Overdue\"><Amount>1.50</Amount><Assessed>2026-11-20</Assessed>"
                + "<Description>Returned late</Description></FineInfo></FineInfoList></Transaction></TransactionList>"));

            String unknown = agent.post("zone2", AgentRun.statusRequest("NOPE"));
            assertTrue(unknown, unknown.contains("<SIF_Response><SIF_Error>") && unknown.contains("No patron has the ref id NOPE"));
        }
        finally
        {
            agent.stop();
        }
    }

    @Test
    public void studentPersonalEventsAddEditAndDeleteThePatron() throws Exception
    {
        AgentRun agent = new AgentRun(atriuum, Arrays.asList("lib3\tzone3"));
        try
        {
            assertAcked(agent.post("zone3", AgentRun.event("StudentPersonal", "Add", STUDENT)));
            // A Change sends the same full import as an Add, so the expected list holds
            // STUDENT_IMPORT twice.
            assertAcked(agent.post("zone3", AgentRun.event("StudentPersonal", "Change", STUDENT)));
            assertAcked(agent.post("zone3", AgentRun.event("StudentPersonal", "Delete", STUDENT)));
            // A delete sends only the two identifiers, not the rest of the patron.
            assertEquals(Arrays.asList(STUDENT_IMPORT, STUDENT_IMPORT, "delete_patron {PatronLinkIdentifier=S100, UniqueUserDef1=A1B2}"), atriuumSaw("lib3"));

            String again = agent.post("zone3", AgentRun.event("StudentPersonal", "Delete", STUDENT));
            assertTrue(again, again.contains("Delete Failed:  Atriuum Communication Error.  Patron not found: A1B2"));
        }
        finally
        {
            agent.stop();
        }
    }

    @Test
    public void staffPersonalEventsAddAndDeleteThePatron() throws Exception
    {
        // The third field "staff" makes this zone take StaffPersonal events.
        AgentRun agent = new AgentRun(atriuum, Arrays.asList("lib4\tzone4\tstaff"));
        try
        {
            assertAcked(agent.post("zone4", AgentRun.event("StaffPersonal", "Add", STAFF)));
            assertAcked(agent.post("zone4", AgentRun.event("StaffPersonal", "Delete", STAFF)));
            assertEquals(Arrays.asList(STAFF_IMPORT, "delete_patron {PatronLinkIdentifier=T200, UniqueUserDef1=C3D4}"), atriuumSaw("lib4"));
        }
        finally
        {
            agent.stop();
        }
    }

    @Test
    public void onlyAnEndedEnrollmentDeletesTheStudent() throws Exception
    {
        // The template's first placeholder is the TimeFrame, the second an optional ExitDate
        // element.
        AgentRun agent = new AgentRun(atriuum, Arrays.asList("lib5\tzone5\tstudent"));
        String enrollment = "<StudentSchoolEnrollment RefId=\"E1\" StudentPersonalRefId=\"A1B2\" TimeFrame=\"%s\"><EntryDate>2025-08-20</EntryDate>%s</StudentSchoolEnrollment>";
        try
        {
            assertAcked(agent.post("zone5", AgentRun.event("StudentPersonal", "Add", STUDENT)));
            // A Current enrollment, a Historical one without ExitDate, and an Add even with
            // ExitDate are each acknowledged yet send nothing; only the student's own import shows
            // below.
            assertAcked(agent.post("zone5", AgentRun.event("StudentSchoolEnrollment", "Change", String.format(enrollment, "Current", ""))));
            assertAcked(agent.post("zone5", AgentRun.event("StudentSchoolEnrollment", "Change", String.format(enrollment, "Historical", ""))));
            assertAcked(agent.post("zone5", AgentRun.event("StudentSchoolEnrollment", "Add", String.format(enrollment, "Historical", "<ExitDate>2026-06-01</ExitDate>"))));
            assertEquals(Arrays.asList(STUDENT_IMPORT), atriuumSaw("lib5"));

            // Only a Change that is Historical and has an ExitDate deletes, and the delete carries
            // just UniqueUserDef1, taken from StudentPersonalRefId, since the enrollment holds no
            // LocalId.
            assertAcked(agent.post("zone5", AgentRun.event("StudentSchoolEnrollment", "Change", String.format(enrollment, "Historical", "<ExitDate>2026-06-01</ExitDate>"))));
            assertEquals(Arrays.asList("delete_patron {UniqueUserDef1=A1B2}"), atriuumSaw("lib5"));
        }
        finally
        {
            agent.stop();
        }
    }

    @Test
    public void syncOnStartImportsTheObjectsOfTheResponses() throws Exception
    {
        // "/sync true" makes the agent query the zone for its objects once it starts.
        AgentRun agent = new AgentRun(atriuum, Arrays.asList("lib6\tzone6"), "/sync", "true");
        try
        {
            // Captures the message id and object name of each SIF_Query the agent logs as it sends
            // it.
            Pattern sent = Pattern.compile("<SIF_MsgId>(\\w+)</SIF_MsgId></SIF_Header><SIF_Query><SIF_QueryObject ObjectName=\"(\\w+)\"");
            String log = "";
            // Polls up to 50 times at 50 ms, about 2.5 seconds, appending each drained chunk until
            // the StaffPersonal query has been logged.
            for (int i = 0; i < 50 && !log.contains("ObjectName=\"StaffPersonal\""); i++)
            {
                Thread.sleep(50);
                log += AgentRun.console();
            }
            Matcher m = sent.matcher(log);
            // The StudentPersonal query is expected first and StaffPersonal second; after the
            // second find, m.group(1) holds the staff query's id, which the staff responses below
            // reuse.
            assertTrue(log, m.find() && m.group(2).equals("StudentPersonal"));
            String students = m.group(1);
            assertTrue(m.find() && m.group(2).equals("StaffPersonal"));

            // SIF_RequestMsgId ties the response to the student query; its two objects, the second
            // with RefId B2C3, are imported in the order given.
            assertAcked(agent.post("zone6", "<SIF_Message><SIF_Response><SIF_RequestMsgId>" + students + "</SIF_RequestMsgId><SIF_ObjectData>"
                + STUDENT + STUDENT.replace("A1B2", "B2C3") + "</SIF_ObjectData></SIF_Response></SIF_Message>"));
            assertEquals(Arrays.asList(STUDENT_IMPORT, STUDENT_IMPORT.replace("A1B2", "B2C3")), atriuumSaw("lib6"));
            assertAcked(agent.post("zone6", "<SIF_Message><SIF_Response><SIF_RequestMsgId>" + m.group(1) + "</SIF_RequestMsgId><SIF_ObjectData>"
                + STAFF + "</SIF_ObjectData></SIF_Response></SIF_Message>"));
            assertEquals(Arrays.asList(STAFF_IMPORT), atriuumSaw("lib6"));

            // A record Atriuum rejects is reported, and the records after it are still imported.
            String rejected = "sif_import_patron {LastName=Nobody, SIFClassification=%s} -> error: The patron has neither UniqueUserDef1 nor PatronLinkIdentifier";
            String reply = agent.post("zone6", "<SIF_Message><SIF_Response><SIF_RequestMsgId>" + students + "</SIF_RequestMsgId><SIF_ObjectData>"
                + "<StudentPersonal><Name><LastName>Nobody</LastName></Name></StudentPersonal>" + STUDENT + "</SIF_ObjectData></SIF_Response></SIF_Message>");
            assertTrue(reply, reply.contains("<SIF_Error>") && reply.contains("Query Failed:  Atriuum Communication Error.  The patron has neither"));
            assertEquals(Arrays.asList(String.format(rejected, "Student"), STUDENT_IMPORT), atriuumSaw("lib6"));
            reply = agent.post("zone6", "<SIF_Message><SIF_Response><SIF_RequestMsgId>" + m.group(1) + "</SIF_RequestMsgId><SIF_ObjectData>"
                + "<StaffPersonal><Name><LastName>Nobody</LastName></Name></StaffPersonal>" + STAFF + "</SIF_ObjectData></SIF_Response></SIF_Message>");
            assertTrue(reply, reply.contains("<SIF_Error>") && reply.contains("The patron has neither"));
            assertEquals(Arrays.asList(String.format(rejected, "Staff"), STAFF_IMPORT), atriuumSaw("lib6"));
        }
        finally
        {
            agent.stop();
        }
    }

    @Test
    public void inAZoneOfSeveralLibrariesAnObjectGoesToItsEntityOnly() throws Exception
    {
        // Both libraries share zone8; the fourth to sixth fields are patronimport, PI and the
        // entity each library stands for.
        AgentRun agent = new AgentRun(atriuum, Arrays.asList("lib8a\tzone8\tboth\tpatronimport\tPI\tSCHOOL_A",
            "lib8b\tzone8\tboth\tpatronimport\tPI\tSCHOOL_B"));
        String entity = "<SIF_ExtendedElements><SIF_ExtendedElement Name=\"EntityID\">SCHOOL_B</SIF_ExtendedElement></SIF_ExtendedElements>";
        try
        {
            // The object naming SCHOOL_B as EntityID goes to lib8b only; the one with no EntityID
            // is acknowledged but imported nowhere.
            assertAcked(agent.post("zone8", AgentRun.event("StaffPersonal", "Add", STAFF.replace("</StaffPersonal>", entity + "</StaffPersonal>"))));
            assertAcked(agent.post("zone8", AgentRun.event("StaffPersonal", "Add", STAFF)));
            String printed = AgentRun.console();
            assertTrue(printed, printed.contains("lib8b " + STAFF_IMPORT));
            // Splitting on the command name and subtracting one counts its occurrences, so exactly
            // one import was printed.
            assertEquals(1, printed.split("sif_import_patron").length - 1);

            // A status request in a zone of two libraries is still answered without error.
            String status = agent.post("zone8", AgentRun.statusRequest("C3D4"));
            assertTrue(status, status.contains("<LibraryPatronStatus SIF_RefId=\"C3D4\"") && !status.contains("<SIF_Error>"));
        }
        finally
        {
            agent.stop();
        }
    }

    @Test
    public void logOnlySendsNothingToAtriuum() throws Exception
    {
        AgentRun agent = new AgentRun(atriuum, Arrays.asList("lib9\tzone9"), "/logOnly", "true");
        try
        {
            assertAcked(agent.post("zone9", AgentRun.event("StudentPersonal", "Add", STUDENT)));
            String printed = AgentRun.console();
            assertTrue(printed, printed.contains("Received a Add event for StudentPersonal at zone9"));
            assertTrue(printed, printed.contains("<LocalId>S100</LocalId>") && !printed.contains("lib9 "));
        }
        finally
        {
            agent.stop();
        }
    }
}
