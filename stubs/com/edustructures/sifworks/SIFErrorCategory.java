// Stand-in for the SIF ADK: a SIF error category.
package com.edustructures.sifworks;

/**
 * The category of a SIF_Error, by its number.
 */
public class SIFErrorCategory
{
    private final int value;

    private SIFErrorCategory(int value)
    {
        this.value = value;
    }

    /**
     * Returns the category of that number.
     * @param value the SIF_Category number
     */
    public static SIFErrorCategory lookup(int value)
    {
        return new SIFErrorCategory(value);
    }

    /**
     * Returns the category number.
     */
    public String toString()
    {
        return Integer.toString(value);
    }
}
