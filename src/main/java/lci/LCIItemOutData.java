package lci;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Specific class for items checked out
 *
 */
public class LCIItemOutData extends LCIHoldingData
{	
	/**
	 * Both stay null when their element is absent, unlike the "" defaults in LCIHoldingData.
	 */
	String status;
	String duedate;
	
	public LCIItemOutData(Node n)
	{
		super();

		NodeList kids = n.getChildNodes();
		Node child;
		
    	for (int j = 0; j < kids.getLength(); j++)
    	{
    		child = kids.item(j);
    		String thisNodeName = child.getNodeName();
    		if (thisNodeName.equalsIgnoreCase("status"))
    			status = getText(child);
    		else if (thisNodeName.equalsIgnoreCase("duedate"))
    			duedate = getText(child);
    		else
    			loadHoldingData(child);
    	}
	}
	
	public String getStatus()
	{
		return this.status;
	}

	public String getDuedate()
	{
		return this.duedate;
	}
    
	//========================================
	//  Become a better web citizen
	//========================================
	
	/**
	 * Validates object contains all required fields
	 * 
	 * @return			True if all required fields present
	 */
    @Override
	public Boolean hasAllRequiredFields()
	{
		// Needs a duedate element plus title and item type. An empty duedate element yields ""
		// rather than null, so it still passes.
		return !(this.getDuedate() == null || !super.hasAllRequiredFields()); 
	}
}
