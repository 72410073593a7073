package lci;

import java.math.BigDecimal;

import org.w3c.dom.Node;

/**
 * Class that provides basic XML parsing support
 *
 */
public class LCIBaseObject
{
	/** Retrieve text from node
	 * 
	 */
    protected String getText(Node node)
    {
        // Only the first child's value is read; a node with no children yields "".
        String text = "";
        Node textNode = null;
        
        textNode = node.getFirstChild();
        if (textNode != null)
        	text = textNode.getNodeValue(); 
        return text;
    }
   
	/** Retrieve integer from node
	 * 
	 */
    protected int getInt(Node node)
    {
    	String text = getText(node);
    	
    	// Empty text reads as 0; any other text that is not a whole number throws
    	// NumberFormatException.
    	if (text.isEmpty())
    		return 0;
    	else
    		return Integer.parseInt(text);
    }
    
	/** Retrieve cost from node
	 * 
	 */
    protected BigDecimal getCost(Node node)
    {
    	String text = getText(node);
    	String costText;
    	
    	// Empty text reads as zero. Example: "$12.50" becomes " 12.50", then trims to "12.50".
    	if (text.isEmpty())
    		costText = "0";
    	else
    		costText = text.replace('$', ' ').trim();
    	
		return new BigDecimal(costText);
    }
}
