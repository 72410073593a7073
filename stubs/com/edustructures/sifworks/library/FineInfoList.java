// Stand-in for the SIF ADK: the FineInfoList element.
package com.edustructures.sifworks.library;

import com.edustructures.sifworks.SIFElement;

/**
 * A list of FineInfo elements.
 */
public class FineInfoList extends SIFElement
{
    /**
     * Creates an empty FineInfoList.
     */
    public FineInfoList()
    {
        super("FineInfoList");
    }

    /**
     * Appends the fine.
     * @param fine the fine
     */
    public void add(FineInfo fine)
    {
        append(fine);
    }
}
