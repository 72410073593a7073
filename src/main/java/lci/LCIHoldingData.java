package lci;

import java.math.BigDecimal;

import org.w3c.dom.Node;

/**
 * Generic class for holdings
 *
 */
public class LCIHoldingData extends LCIBaseObject
{	
	// Read from XML
	protected String title = "";
	protected String barcode = "";
	protected String callnumber = "";
	/**
	 * Zero when the holding has no cost element.
	 */
	protected BigDecimal cost = new BigDecimal(0);
	protected String author = "";
	/**
	 * Kept when no matType child is present; this matches what an empty matType maps to.
	 */
	protected String itemType = "LibraryMaterial";

	//========================================
	//  Constructors
	//========================================
	
	/**
	 * Constructor
	 */
	public LCIHoldingData()
	{
		super();
	}

	//========================================
	//  Setters
	//========================================
	
	/**
	 * Load Holding Data from node
	 * @param n		Node to parse
	 */
    public void loadHoldingData(Node n)
    {
    	// Called once for each child node. Matching ignores case, and names not listed here are
    	// ignored. A repeated element replaces the earlier value.
    	String thisNodeName = n.getNodeName();
		
		if (thisNodeName.equalsIgnoreCase("title"))
			title = getText(n);
		else if (thisNodeName.equalsIgnoreCase("barcode"))
			barcode = getText(n);
		else if (thisNodeName.equalsIgnoreCase("callnumber"))
			callnumber = getText(n);
		else if (thisNodeName.equalsIgnoreCase("cost"))
			cost = getCost(n);
		else if (thisNodeName.equalsIgnoreCase("author"))
			author = getText(n);
		else if (thisNodeName.equalsIgnoreCase("matType"))
			itemType = getSIFTypeFromMaterialType(getText(n));
    }
    
	/**
	 * Maps an LCI material type to a SIF item type
	 * 
	 * @param LCIMatType    Material type retrieved from LCI
	 * @return		Textbook, Asset, Media or LibraryMaterial
	 */
    public String getSIFTypeFromMaterialType(String LCIMatType)
    {
    	String lowerMatType;
    	
    	// Groups are tested in order and the first match wins, so "Textbook Video" is a Textbook,
    	// not Media. "cd" counts only as the whole text, at the start followed by a space, or
    	// after a space. So "audio cd" and "cd rom" are Media, while "cd-rom" falls through to
    	// LibraryMaterial.
    	if (!LCIMatType.isEmpty())
    	{
    		lowerMatType = LCIMatType.toLowerCase();
    		
    		if ((lowerMatType.contains("textbook") || (lowerMatType.contains("text book"))) || (lowerMatType.contains("booktracks")))
    		{
    			return "Textbook";
    		}
    		else if (lowerMatType.contains("equipment") || lowerMatType.contains("calculator"))
    		{
    			return "Asset";
    		}
    		else if (lowerMatType.contains("media") || lowerMatType.contains("video") || lowerMatType.contains("dvd") || lowerMatType.equals("cd") || lowerMatType.contains(" cd") || (lowerMatType.indexOf("cd ") == 0) || lowerMatType.contains("vhs") || lowerMatType.contains("audio") || lowerMatType.contains("compact disc") || lowerMatType.contains("cassette"))
    		{
    			return "Media";
    		}
    		else
    		{
    			return "LibraryMaterial";
    		}
    	}
    	else
    		return "LibraryMaterial";
    }

	//========================================
	//  Getters
	//========================================

	/**
	 * Returns the title of the holding
	 */
    public String getTitle() 
    {
        return this.title;
    }

	/**
	 * Returns the barcode of the holding
	 */
    public String getBarcode() 
    {
        return this.barcode;
    }

	/**
	 * Returns the call number of the holding
	 */
    public String getCallnumber() 
    {
        return this.callnumber;
    }

	/**
	 * Returns the fee associated with the holding
	 */
    public BigDecimal getCost() 
    {
    	return this.cost;
    }

	/**
	 * Returns the holding's author
	 */
    public String getAuthor() 
    {
    	return this.author;
    }
    
	/**
	 * Returns the item's material type
	 */
    public String getItemType() 
    {
    	return this.itemType;
    }
    
	//========================================
	//  Become a better web citizen
	//========================================
	
	/**
	 * Validates object contains all required fields
	 * 
	 * @return			True if all required fields present
	 */
	public Boolean hasAllRequiredFields()
	{
		// Only title and item type are required. Parsing never leaves itemType empty, since every
		// mapping result is non-empty, so for parsed holdings this effectively checks the title.
		return !(this.getTitle().isEmpty() || this.getItemType().isEmpty()); 
	}
}
