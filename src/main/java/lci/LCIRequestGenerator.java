package lci;

import java.io.IOException;
import java.io.StringWriter;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * This is a helper class that generates common messages sent to LCI
 *
 */
public class LCIRequestGenerator
{
	//========================================
	//  Constructors
	//========================================
	
	/**
	 * Constructor
	 */
	public LCIRequestGenerator()
	{
	}

	//========================================
	//  Create Library Status Message
	//========================================
	
	public static Element baseSetup(Document xmlDoc, String requestType)
	{
		// Builds actionmessagelist/action/type, with requestType as the text of type, and returns
		// the action element where callers append request fields. Appending base makes it the
		// document root, and a DOM document allows only one root, so call this once per document.
		Element base, elem, elem2;
		
		// Begin setting up primary elements of XML
		base = xmlDoc.createElement("actionmessagelist");
		elem = xmlDoc.createElementNS(null,"action");
		elem2 = xmlDoc.createElementNS(null,"type");
		elem2.appendChild(xmlDoc.createTextNode(requestType));
		elem.appendChild(elem2);
		base.appendChild(elem);
		xmlDoc.appendChild(base);
		// End setting up primary elements
		
		return elem;
	}

	/**
	 * Generates the Message to request library status
	 * 
	 * @param id		RefId of the patron
	 * @return			XML that can be sent to ZIS
	 * @throws IOException
	 */
	public static String queryLibraryStatusMessage(String id) throws IOException
	{
	
		// Example for id "abc": action holds type "query_librarystatus_by_refid" followed by an id
		// element with text "abc". Unlike addTextNode, this always writes the id element, even for
		// an empty id.
		Document xmlDoc = new DocumentImpl();
		Element elem = baseSetup(xmlDoc, "query_librarystatus_by_refid");

		// Start Adding to actionmessagelist/action
	
		Element idElem = xmlDoc.createElementNS(null,"id");
		idElem.appendChild(xmlDoc.createTextNode(id));
		elem.appendChild(idElem);
		
		// End Adding to actionmessagelist/action
	
    	// Serialize the document
		StringWriter stringOut = new StringWriter ();
		OutputFormat    format    = new OutputFormat(xmlDoc);           
		XMLSerializer serial = new XMLSerializer(stringOut, format);
		
		// The serializer writes the whole document into stringOut, which is returned as the
		// message text.
		serial.asDOMSerializer();            
		serial.serialize(xmlDoc);
		
		return stringOut.toString();
	}
	
	/**
	 * Generates the Message to request SIF Connection Info
	 * 
	 * @return			XML that can be sent to ZIS
	 * @throws Exception
	 */
	public static String querySIFSettingsMessage() throws Exception
	{
		DocumentImpl xmlDoc = new DocumentImpl();
		// The request carries only its type element and no parameters.
		baseSetup(xmlDoc, "query_sif_settings");
	
    	// Serialize the document
		StringWriter stringOut = new StringWriter ();
		OutputFormat    format    = new OutputFormat(xmlDoc);           
		XMLSerializer serial = new XMLSerializer(stringOut, format);
		
		serial.asDOMSerializer();            
		serial.serialize(xmlDoc);
		
		return stringOut.toString();
	}
	
	//========================================
	//  Create Add/Edit Patron
	//========================================
	
	/**
	 * Helper function to add a new TextElement into a Node
	 * 
	 * @param nodeName	name of node
	 * @param text		text to place into node
	 * @param parent	parent element of the new node
	 * @param doc		parent document document
	 */
	private static void addTextNode(String nodeName, String text, Element parent, Document doc)
	{
            // A null or empty value adds no element at all, so the field is left out rather than
            // sent blank.
            if (text != null && !text.isEmpty())
            {
            	Text txt = doc.createTextNode(text);
            	Element elem = doc.createElementNS(null,nodeName);
            	elem.appendChild(txt);
            	parent.appendChild(elem);
            }
	}
	
	/**
	 * Generates the LCI Message to request Patron creation or update
	 * 
	 * @param p			Patron information
	 * @param isStudent	True for a student, false for staff
	 * @return		XML to send to LCI
	 * @throws IOException
	 */
	public static String requestAddEditPatron(LCIPatronData p, Boolean isStudent) throws IOException
	{
		// isStudent is unboxed here, so a null value throws NullPointerException.
		String classification = "Student";
		if (!isStudent)
			classification = "Staff";
		
		DocumentImpl xmlDoc = new DocumentImpl();
		Element elem = baseSetup(xmlDoc, "sif_import_patron");

		// Start Adding to actionmessagelist/action
		addTextNode("FirstName", p.getFirstName(), elem, xmlDoc);
		addTextNode("LastName", p.getLastName(), elem, xmlDoc);
		addTextNode("PatronLinkIdentifier", p.getLinkId(), elem, xmlDoc);
		addTextNode("UniqueUserDef1", p.getRefId(), elem, xmlDoc);
		addTextNode("PatronBarcode", p.getBarcode(), elem, xmlDoc);
		addTextNode("Birthdate", p.getBirthday(), elem, xmlDoc);
		addTextNode("Address", p.getAddress(), elem, xmlDoc);
		addTextNode("City", p.getCity(), elem, xmlDoc);
		addTextNode("State", p.getState(), elem, xmlDoc);
		addTextNode("Zipcode", p.getZip(), elem, xmlDoc);
		addTextNode("HomePhone", p.getMainPhoneNumber(), elem, xmlDoc);
		addTextNode("OtherPhone", p.getOtherPhoneNumber(), elem, xmlDoc);
		addTextNode("FaxPhone", p.getFaxPhoneNumber(), elem, xmlDoc);
		addTextNode("Country", p.getCountry(), elem, xmlDoc);
		addTextNode("EmailAddress", p.getEmail(), elem, xmlDoc);
			
		// Always present, since classification is never empty.
		addTextNode("SIFClassification", classification, elem, xmlDoc);
		addTextNode("Grade", p.getGrade(), elem, xmlDoc);
		addTextNode("Homeroom", p.getHomeroom(), elem, xmlDoc);

		addTextNode("Nickname", p.getNickName(), elem, xmlDoc);
		addTextNode("PIN", p.getPin(), elem, xmlDoc);
		addTextNode("Gender", p.getGender(), elem, xmlDoc);
		addTextNode("ParentGuardian", p.getParentsName(), elem, xmlDoc);
		// End Adding to actionmessagelist/action
	
		// Serialize the document
		StringWriter stringOut = new StringWriter ();
		OutputFormat format = new OutputFormat(xmlDoc);           
		XMLSerializer serial = new XMLSerializer(stringOut, format);
		
		serial.asDOMSerializer();            
		serial.serialize(xmlDoc);
		
		return stringOut.toString();
	}
	
	/**
	 * Generates the LCI Message to request Patron deletion
	 * 
	 * @param p		Patron to delete
	 * @return			XML to send to LCI
	 * @throws IOException
	 */
	public static String requestDeletePatron(LCIPatronData p) throws IOException
	{
		DocumentImpl xmlDoc = new DocumentImpl();
		Element elem = baseSetup(xmlDoc, "delete_patron");

		// Only link id and RefId identify the patron. If both are empty, the action carries just
		// its type.
		addTextNode("PatronLinkIdentifier", p.getLinkId(), elem, xmlDoc);
		addTextNode("UniqueUserDef1", p.getRefId(), elem, xmlDoc);

		// End Adding to actionmessagelist/action
	
		// Serialize the document
		StringWriter stringOut = new StringWriter ();
		OutputFormat format = new OutputFormat(xmlDoc);           
		XMLSerializer serial = new XMLSerializer(stringOut, format);
		
		serial.asDOMSerializer();            
		serial.serialize(xmlDoc);
		
		return stringOut.toString();
	}
}
