// Stand-in for the SIF ADK: the FineInfo element.
package com.edustructures.sifworks.library;

import com.edustructures.sifworks.SIFElement;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * A fine.
 */
public class FineInfo extends SIFElement
{
    /**
     * Creates an empty FineInfo.
     */
    public FineInfo()
    {
        super("FineInfo");
    }

    /**
     * Sets the Type attribute: Overdue, Lost, Damaged, Refund or Other.
     * @param value the value
     */
    public void setType(String value)
    {
        element.setAttribute("Type", value);
    }

    /**
     * Sets the Assessed date.
     * @param value the value
     */
    public void setAssessed(Calendar value)
    {
        setDate("Assessed", value);
    }

    /**
     * Sets the Description.
     * @param value the value
     */
    public void setDescription(String value)
    {
        setText("Description", value);
    }

    /**
     * Sets the Amount.
     * @param value the value
     */
    public void setAmount(BigDecimal value)
    {
        setText("Amount", value);
    }
}
