package lci;

import java.io.IOException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Support Response from LCI - Verify LCI Settings
 *
 */
public class LCISIFSettingsResponseMessage extends LCIResponseMessage
{
	// Generic
	String agentName;
	int agentPort;
	String zisURL;
	String zoneName;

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
	public LCISIFSettingsResponseMessage(String xml) throws SAXException, IOException, LCIException
	{		
		// Parsing happens in the superclass constructor, which is expected to call getDataNodeName
		// and parseDataNode.
		super(xml);
	}
	
    /**
     * Returns the node name for data 
     */
    @Override
    String getDataNodeName()
    {
    	// The children of the element with this name are what parseDataNode reads.
    	return "settings";
    }

	/**
	 * Load settings from the data node
	 */
    @Override
    void parseDataNode()
    {
    	Node child;
    	
    	// Clear object before parsing document
    	agentName = "";
    	// Port 80 is kept when the reply has no SIF_AGENTPORT element.
    	agentPort = 80;
    	zisURL = "";

    	// Names are matched ignoring case and unknown children are skipped. A repeated element
    	// overwrites the earlier one, so the last one wins.
    	NodeList kids = dataNode.getChildNodes();
    	for (int i = 0; i < kids.getLength(); i++)
    	{
    		child = kids.item(i);
    		String thisNodeName = child.getNodeName();
    		if (thisNodeName.equalsIgnoreCase("SIF_AGENTNAME"))
    			agentName = getText(child);
    		else if (thisNodeName.equalsIgnoreCase("SIF_AGENTPORT"))
    			agentPort = getInt(child);
    		else if (thisNodeName.equalsIgnoreCase("SIF_URL"))
    			zisURL = getText(child);
    		else if (thisNodeName.equalsIgnoreCase("SIF_ZONE"))
    			zoneName = getText(child);
    	}
    }

	//========================================
	//  Getters
	//========================================
	
	/**
	 * Returns the name of the agent
	 */
	public String getAgentName()
	{
		return this.agentName;
	}
	
	/**
	 * Returns the port included in settings
	 */
	public int getAgentPort()
	{
		return this.agentPort;
	}

	/**
	 * Returns the URL of ZIS
	 */
	public String getZisURL()
	{
		return this.zisURL;
	}
	
	/**
	 * Returns the Zone Name 
	 */
	public String getZoneName()
	{
		return this.zoneName;
	}
}
