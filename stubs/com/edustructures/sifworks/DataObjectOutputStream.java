// Stand-in for the SIF ADK: the objects that answer a request.
package com.edustructures.sifworks;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the objects a publisher answers with; the zone sends them in the SIF_Response.
 */
public class DataObjectOutputStream
{
    final List<SIFDataObject> objects = new ArrayList<>();

    /**
     * @param object an object of the answer
     */
    public void write(SIFDataObject object)
    {
        objects.add(object);
    }
}
