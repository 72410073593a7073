// Stand-in for the SIF ADK: the handler of SIF_Events for an object.
package com.edustructures.sifworks;

/**
 * Handles the SIF_Events for the object it is set for in a zone.
 */
public interface Subscriber
{
    /**
     * @param event the event
     * @param zone the zone it came from
     * @param info the message
     * @throws ADKException sent back as a SIF_Error
     */
    void onEvent(Event event, Zone zone, MessageInfo info) throws ADKException;
}
