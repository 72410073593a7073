package lci;

import java.math.BigDecimal;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Specific class for fine data
 *
 */
public class LCIFinesData extends LCIHoldingData
{	
	// Read from XML
	BigDecimal amount = new BigDecimal(0);
	/**
	 * Used when the holding has no finetype child. Types that are given but not recognised become
	 * "Other" instead.
	 */
	String fineType = "Overdue";
	String fineReason = "";
	String assessedOn = "";

	//========================================
	//  Constructors
	//========================================
	
	/**
	 * Constructor - Parameter from LCI XML response
	 * @param n		Node
	 */
	public LCIFinesData(Node n)
	{
		// Children are read in document order, and a repeated element overwrites the earlier
		// value. Names match regardless of case. Any child not listed here, including whitespace
		// text nodes, goes to loadHoldingData, which ignores names it does not know.
		super();
		
		NodeList kids = n.getChildNodes();
		Node child;
		
    	for (int j = 0; j < kids.getLength(); j++)
    	{
    		child = kids.item(j);
    		String thisNodeName = child.getNodeName();
    		if (thisNodeName.equalsIgnoreCase("finetype"))
    			fineType = translateFineType(getText(child));
    		else if (thisNodeName.equalsIgnoreCase("reason"))
    			fineReason = getText(child);
    		else if (thisNodeName.equalsIgnoreCase("amount"))
    			amount = getCost(child);
    		else if (thisNodeName.equalsIgnoreCase("assessedon"))
    			assessedOn = getText(child);
    		else
    			loadHoldingData(child);
    	}
	}
	
	//========================================
	//  Getters and Setters
	//========================================

	/**
	 * Returns the total fine amount
	 */
	public BigDecimal getAmount()
	{
		return amount;
	}
	
	/**
	 * Returns the type of fine
	 */
	public String getFineType()
	{
		return fineType;
	}
	
	/**
	 * Returns the reason for the fine
	 */
	public String getFineReason()
	{
		return fineReason;
	}
	
	/**
	 * Returns the date the fine was issued 
	 */
	public String getAssessedOn()
	{
		return assessedOn;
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
		// A missing amount defaults to 0 and fails this check, as does an explicit zero. A
		// negative amount passes. fineType is never empty here, because its default and every
		// translation are non-empty. Holding fields are not checked; see
		// hasAllRequiredHoldingsFields.
		return (this.getAmount().signum() != 0 && !this.getAssessedOn().isEmpty() && !this.getFineType().isEmpty()); 
	}

	//========================================
	//  Things done behind the scenes
	//========================================
	
	/**
	 * Validates parent object contains all Hold fields
	 * 
	 * @return			True if all required fields present
	 */
	public Boolean hasAllRequiredHoldingsFields()
	{
		// Runs the LCIHoldingData check (title and item type), which this class's own override
		// otherwise hides.
		return super.hasAllRequiredFields(); 
	}
	
	/**
	 * Convert LCI fine type to the matching SIF fine type
	 * 
	 * @param LCIFineType	Text retrieved from LCI
	 * @return		Textual version of Finetype as defined in SIF specification 
	 */
	public String translateFineType(String LCIFineType)
	{
		// Matching ignores case, so "LOST" gives "Lost". Anything unrecognised, including "", maps
		// to "Other".
		String lower = LCIFineType.toLowerCase();
		
		if (lower.equals("overdue"))
			return "Overdue";
		else if (lower.equals("lost"))
			return "Lost";
		else if (lower.equals("damaged"))
			return "Damaged";
		else if (lower.equals("refund"))
			return "Refund";
		else
		{
			return "Other";
		}
	}
}
