// Stand-in for the SIF ADK: the CheckoutInfo element.
package com.edustructures.sifworks.library;

import com.edustructures.sifworks.SIFElement;

import java.util.Calendar;

/**
 * The checkout of an item.
 */
public class CheckoutInfo extends SIFElement
{
    /**
     * Creates an empty CheckoutInfo.
     */
    public CheckoutInfo()
    {
        super("CheckoutInfo");
    }

    /**
     * Sets the ReturnBy date, when the item is due.
     * @param value the value
     */
    public void setReturnBy(Calendar value)
    {
        setDate("ReturnBy", value);
    }
}
