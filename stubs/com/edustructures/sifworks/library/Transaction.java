// Stand-in for the SIF ADK: the Transaction element.
package com.edustructures.sifworks.library;

import com.edustructures.sifworks.SIFElement;

/**
 * A checkout or a fine of a patron.
 */
public class Transaction extends SIFElement
{
    /**
     * Creates an empty Transaction.
     */
    public Transaction()
    {
        super("Transaction");
    }

    /**
     * Sets the ItemInfo.
     * @param value the value
     */
    public void setItemInfo(ItemInfo value)
    {
        set(value);
    }

    /**
     * Sets the CheckoutInfo.
     * @param value the value
     */
    public void setCheckoutInfo(CheckoutInfo value)
    {
        set(value);
    }

    /**
     * Sets the FineInfoList.
     * @param value the value
     */
    public void setFineInfoList(FineInfoList value)
    {
        set(value);
    }
}
