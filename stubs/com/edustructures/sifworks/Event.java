// Stand-in for the SIF ADK: a SIF_Event.
package com.edustructures.sifworks;

import java.util.List;

/**
 * A SIF_Event: an action on one object.
 */
public class Event
{
    private final SIFDataObject data;
    private final EventAction action;

    Event(SIFDataObject data, String action)
    {
        this.data = data;
        this.action = EventAction.valueOf(action.toUpperCase());
    }

    /**
     * Returns a stream holding the event's object.
     */
    public DataObjectInputStream getData()
    {
        return new DataObjectInputStream(List.of(data));
    }

    /**
     * Returns the action.
     */
    public EventAction getAction()
    {
        return action;
    }

    /**
     * Returns the action as SIF writes it: Add, Change or Delete.
     */
    public String getActionString()
    {
        return action.name().charAt(0) + action.name().substring(1).toLowerCase();
    }
}
