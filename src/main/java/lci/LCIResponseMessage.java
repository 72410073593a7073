package lci;

import java.io.IOException;
import java.io.StringReader;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Parses and checks the common response envelope. Subclasses name their data element in
 * getDataNodeName and read it in parseDataNode.
 */
public class LCIResponseMessage extends LCIBaseObject
{
	String responseXML; 
	Document xmlDocument;
	
	String type;
	Node dataNode;
	
	//========================================
	//  Constructors
	//========================================
	
	/**
	 * Constructor - Parameter is LCI XML response
	 * @param xml		LCI XML response
	 * 
	 * @throws SAXException
	 * @throws IOException
	 * @throws LCIException
	 */
	public LCIResponseMessage(String xml) throws SAXException, IOException, LCIException 
	{
		// Null or empty input fails before any parsing, with the prefixed LCIException message.
		if (xml == null || xml.length() == 0)
			throw new LCIException("Empty Response Message From LCI");
		
		// Retrieve and validate common elements
		this.responseXML = xml;
		// Order matters: validateResponse needs the parsed document, and parseDataNode needs the
		// dataNode that validation stores. Both are overridable and run before any subclass field
		// initialisers.
		parseXML();
	    validateResponse();
	    
	    // Handle the more unique or specific elements
	    parseDataNode();
	}
	
	/**
	 * Loads the DOM document from the response
	 * 
	 * @throws SAXException
	 * @throws IOException
	 */
	void parseXML() throws SAXException, IOException
	{
		DOMParser parser = new DOMParser();
		// Do not resolve external entities or DTDs
		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

		// Load the XML document
		StringReader stringIn = new StringReader(responseXML);
		parser.parse(new InputSource(stringIn));		
		xmlDocument = parser.getDocument();
	}
	
    /**
     * Returns the node name for data 
     */
    String getDataNodeName()
    {
    	// No element is named "", so the base class never sets dataNode.
    	return "";
    }

	/**
	 * Load information from the data node
	 */
    void parseDataNode()
    {
    	// Do nothing by default
    }

	/**
	 * Verifies message root node(s) and that no errors were detected
	 * 
	 * @throws LCIException
	 */
	void validateResponse() throws LCIException
	{
		Node child;
		
		// Extrapolate generic info
		Element root = xmlDocument.getDocumentElement();
		// The root must be responsemessagelist (any case) and have children.
		if (!root.getNodeName().equalsIgnoreCase("responsemessagelist"))
		{
			throw new LCIException("Response message malformed.");
		}
		else if (!root.hasChildNodes())
		{
			throw new LCIException("Response message malformed.");
		}
		
        // getElementsByTagName searches every depth below the root, so exactly one response
        // element may exist anywhere beneath it.
        NodeList allNodes = root.getElementsByTagName("response");
        if (allNodes.getLength() != 1)
        {
        	throw new LCIException("Response message malformed.");
        }
        else
        {
	        NodeList kids = allNodes.item(0).getChildNodes();
	        if (kids.getLength() == 0)
	        	throw new LCIException("Response message malformed.");
	
	    	for (int i = 0; i < kids.getLength(); i++)
	    	{
	    		child = kids.item(i);
	    		String thisNodeName = child.getNodeName();
	    		if (thisNodeName == "type")
	    		{
	    			type = child.getFirstChild().getNodeValue();
	    		}
	    		else if (thisNodeName == "wascompleted")
	    		{
	    			// Any wascompleted text other than "true" (any case) rejects the whole
	    			// response.
	    			if (!child.getFirstChild().getNodeValue().equalsIgnoreCase("true"))
	    				throw new LCIException("Response message was not completed.");
	    		}
	    		else if (thisNodeName == getDataNodeName())
	    		{
	    			dataNode = child;
	    		}
	    		else if (thisNodeName == "errors" || thisNodeName == "error")
	    		{
			        Element elem = (Element) child;
			        String innerName = "";
					// An errors block lists messages under errormessage, while a single error uses
					// text.
					if (thisNodeName == "errors")
						innerName = "errormessage";
					else
						innerName = "text";
			        NodeList elemMsgs = elem.getElementsByTagName(innerName);
			        
			        String message = new String("");
	 			    for (int j = 0; j < elemMsgs.getLength(); j++)
	  				{
	  				   Node elemMsg = elemMsgs.item(j);
	  				   // Messages are joined with two spaces, so "A" and "B" give "A  B".
	  				   if (!message.isEmpty())
	  				      message += "  ";
	  				   message += elemMsg.getFirstChild().getNodeValue();
	  			    }
	 			    
	 			        String errorType = "";
	 			    // Only the first errortype is used. When there is none, or it has no text, the
	 			    // type is "".
	 			    NodeList errorTypes = elem.getElementsByTagName("errortype");
	 			    if (errorTypes.getLength() > 0)
	 			    {
	   				   Node text = errorTypes.item(0).getFirstChild();
	   				   if (text != null)
	   				      errorType = text.getNodeValue();
		 			}
	 			   // Thrown at the first error block, so children after it are never read.
	 			   throw new LCIErrorResponseException(message, errorType);
	    		}
	    	}
        }
    }
}
