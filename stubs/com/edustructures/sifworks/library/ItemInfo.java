// Stand-in for the SIF ADK: the ItemInfo element.
package com.edustructures.sifworks.library;

import com.edustructures.sifworks.SIFElement;
import com.edustructures.sifworks.common.ElectronicId;

import java.math.BigDecimal;

/**
 * The item of a transaction.
 */
public class ItemInfo extends SIFElement
{
    /**
     * Creates an empty ItemInfo.
     */
    public ItemInfo()
    {
        super("ItemInfo");
    }

    /**
     * Sets the Type attribute: Textbook, Asset, Media or LibraryMaterial.
     * @param value the value
     */
    public void setType(String value)
    {
        element.setAttribute("Type", value);
    }

    /**
     * Sets the ElectronicId.
     * @param value the value
     */
    public void setElectronicId(ElectronicId value)
    {
        set(value);
    }

    /**
     * Sets the Title.
     * @param value the value
     */
    public void setTitle(String value)
    {
        setText("Title", value);
    }

    /**
     * Sets the Author.
     * @param value the value
     */
    public void setAuthor(String value)
    {
        setText("Author", value);
    }

    /**
     * Sets the CallNumber.
     * @param value the value
     */
    public void setCallNumber(String value)
    {
        setText("CallNumber", value);
    }

    /**
     * Sets the Price.
     * @param value the value
     */
    public void setPrice(BigDecimal value)
    {
        setText("Price", value);
    }
}
