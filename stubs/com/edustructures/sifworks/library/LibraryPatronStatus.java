// Stand-in for the SIF ADK: the LibraryPatronStatus object.
package com.edustructures.sifworks.library;

import com.edustructures.sifworks.SIFDataObject;
import com.edustructures.sifworks.common.ElectronicIdList;

import java.math.BigDecimal;

/**
 * The library status of a patron: its checkouts and fines.
 */
public class LibraryPatronStatus extends SIFDataObject
{
    /**
     * Creates an empty LibraryPatronStatus.
     */
    public LibraryPatronStatus()
    {
        super("LibraryPatronStatus");
    }

    /**
     * Sets the SIF_RefId attribute, the patron's RefId.
     * @param value the value
     */
    public void setSIF_RefId(String value)
    {
        element.setAttribute("SIF_RefId", value);
    }

    /**
     * Sets the SIF_RefObject attribute, the object the patron is.
     * @param value the value
     */
    public void setSIF_RefObject(PatronType value)
    {
        element.setAttribute("SIF_RefObject", value.toString());
    }

    /**
     * Sets the LibraryType.
     * @param value the value
     */
    public void setLibraryType(String value)
    {
        setText("LibraryType", value);
    }

    /**
     * Sets the NumberOfCheckouts.
     * @param value the value
     */
    public void setNumberOfCheckouts(int value)
    {
        setText("NumberOfCheckouts", value);
    }

    /**
     * Sets the NumberOfOverdues.
     * @param value the value
     */
    public void setNumberOfOverdues(int value)
    {
        setText("NumberOfOverdues", value);
    }

    /**
     * Sets the NumberOfFines.
     * @param value the value
     */
    public void setNumberOfFines(int value)
    {
        setText("NumberOfFines", value);
    }

    /**
     * Sets the FineAmount.
     * @param value the value
     */
    public void setFineAmount(BigDecimal value)
    {
        setText("FineAmount", value);
    }

    /**
     * Sets the ElectronicIdList.
     * @param value the value
     */
    public void setElectronicIdList(ElectronicIdList value)
    {
        set(value);
    }

    /**
     * Sets the TransactionList.
     * @param value the value
     */
    public void setTransactionList(TransactionList value)
    {
        set(value);
    }
}
