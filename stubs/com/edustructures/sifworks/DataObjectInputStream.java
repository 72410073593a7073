// Stand-in for the SIF ADK: the objects of a message, read one by one.
package com.edustructures.sifworks;

import java.util.Iterator;
import java.util.List;

/**
 * Reads the objects of an event or a response.
 */
public class DataObjectInputStream
{
    private final Iterator<SIFDataObject> objects;

    DataObjectInputStream(List<SIFDataObject> objects)
    {
        this.objects = objects.iterator();
    }

    /**
     * Tells whether an object is left to read.
     */
    public boolean available()
    {
        return objects.hasNext();
    }

    /**
     * Returns the next object, or null when none is left.
     */
    public SIFDataObject readDataObject()
    {
        return objects.hasNext() ? objects.next() : null;
    }
}
