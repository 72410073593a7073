package lci;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Class to support a Get Student Status Response from LCI
 *
 */
public class LCILibraryStatusResponseMessage extends LCIResponseMessage
{
	// Generic
	String patronId;
	/**
	 * Keep these fields without initialisers. parseDataNode runs inside the superclass
	 * constructor, before this class's initialisers would run, so any initialiser would overwrite
	 * the parsed values.
	 */
	String patronBarcode;
	String patronLinkIdentifier;
	String patronReportClass;
	String patronCircClass;
	int numberItemsOut;
	int totalOverdue;
	int numberOfFines;
	BigDecimal totalFines;
	
	Vector<LCIItemOutData> itemsOut;
	Vector<LCIFinesData> fines;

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
	public LCILibraryStatusResponseMessage(String xml) throws SAXException, IOException, LCIException
	{		
		// The superclass parses and validates the XML, then calls parseDataNode, which fills every
		// field below.
		super(xml);
	}
    /**
     * Returns the node name for data 
     */
    @Override
    String getDataNodeName()
    {
    	return "librarystatus";
    }
	/**
	 * Load information from the data node
	 */
    @Override
    void parseDataNode()
    {
    	Node child;
    	
    	// Clear object before parsing document
    	patronId = new String();
    	patronBarcode = new String();
    	patronLinkIdentifier = new String();
    	
    	// The counts and the total are taken as reported in the response. They are not computed
    	// from the holding lists, so they need not equal itemsOut.size() or fines.size().
    	numberItemsOut = 0;
    	totalOverdue = 0;
    	numberOfFines = 0;
    	totalFines = new BigDecimal(0);
    	itemsOut = new Vector<LCIItemOutData>();
    	fines = new Vector<LCIFinesData>();

    	// Relies on validateResponse having stored the librarystatus element in dataNode.
    	NodeList kids = dataNode.getChildNodes();
    	for (int i = 0; i < kids.getLength(); i++)
    	{
    		child = kids.item(i);
    		String thisNodeName = child.getNodeName();
    		if (thisNodeName.equalsIgnoreCase("id"))
    			patronId = getText(child);
    		else if (thisNodeName.equalsIgnoreCase("barcode"))
    			patronBarcode = getText(child);
    		else if (thisNodeName.equalsIgnoreCase("patronLinkIdentifier"))
    			patronLinkIdentifier = getText(child);
    		else if (thisNodeName.equalsIgnoreCase("patronReportClass"))
    			patronReportClass = getText(child);
    		else if (thisNodeName.equalsIgnoreCase("patronCircClass"))
    			patronCircClass = getText(child);
    		else if (thisNodeName.equalsIgnoreCase("numberItemsOut"))
    			numberItemsOut = getInt(child);
    		else if (thisNodeName.equalsIgnoreCase("totalOverdue"))
    			totalOverdue = getInt(child);
    		else if (thisNodeName.equalsIgnoreCase("numberOfFines"))
    			numberOfFines = getInt(child);
    		else if (thisNodeName.equalsIgnoreCase("totalFines"))
    			totalFines = getCost(child);
    		else if (thisNodeName.equalsIgnoreCase("materialsout"))
    			loadHoldings(child, true);
    		else if (thisNodeName.equalsIgnoreCase("fines"))
    			loadHoldings(child, false);
    	}
    }
    
    /**
     * Must run after parseDataNode has created the lists. Only children named holding (any case)
     * are read, and the flag picks the target list. Several materialsout or fines elements all
     * append to the same list.
     */
    void loadHoldings(Node n, Boolean isItemsOut)
    {
    	Node child;
    	
    	NodeList kids = n.getChildNodes();
    	for (int i = 0; i < kids.getLength(); i++)
    	{
    		child = kids.item(i);
    		if (child.getNodeName().equalsIgnoreCase("holding"))
    		{
    			if (isItemsOut)
    				itemsOut.add(new LCIItemOutData(child));
    			else
    				fines.add(new LCIFinesData(child));
    		}
    	}
    }

	//========================================
	//  Getters
	//========================================
	
	/**
	 * Returns the Library's id number for the student
	 */
	public String getPatronId()
	{
		return this.patronId;
	}
	
	/**
	 * Returns the barcode for the patron
	 */
	public String getPatronBarcode()
	{
		return this.patronBarcode;
	}

	/**
	 * Returns the RefId for the student
	 */
	public String getPatronLinkIdentifier()
	{
		return this.patronLinkIdentifier;
	}
	
	/**
	 * Returns the patron's report class
	 */
	public String getPatronReportClass()
	{
		return this.patronReportClass;
	}

	/**
	 * Returns the patron's circ class
	 */
	public String getPatronCircClass()
	{
		return this.patronCircClass;
	}

	/**
	 * Returns the number of items the student has checked out
	 */
	public int getNumberItemsOut()
	{
		return this.numberItemsOut;
	}

	/**
	 * Returns the number of overdue items
	 */
	public int getTotalOverdue()
	{
		return this.totalOverdue;
	}

	/**
	 * Returns the number of fines
	 */
	public int getNumberOfFines()
	{
		return this.numberOfFines;
	}

	/**
	 * Returns the total of all fines
	 */
	public BigDecimal getTotalFines()
	{
		return this.totalFines;
	}

	/**
	 * Returns a Vector of LCIFinesData for the current student
	 */
	public Vector<LCIFinesData> getFines()
	{
		// Returns the internal Vector, so changes made by the caller are seen by this object.
		return this.fines;
	}
	
	/**
	 * Returns a Vector of LCIItemOutData for the current student
	 */
	public Vector<LCIItemOutData> getItemsOut()
	{
		return this.itemsOut;
	}
}
