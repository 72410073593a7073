// Stand-in for the SIF ADK: the TransactionList element.
package com.edustructures.sifworks.library;

import com.edustructures.sifworks.SIFElement;

/**
 * A list of Transaction elements.
 */
public class TransactionList extends SIFElement
{
    /**
     * Creates an empty TransactionList.
     */
    public TransactionList()
    {
        super("TransactionList");
    }

    /**
     * Appends the transaction.
     * @param transaction the transaction
     */
    public void add(Transaction transaction)
    {
        append(transaction);
    }
}
