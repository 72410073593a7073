// Stand-in for the SIF ADK: the handler of SIF_Requests for an object.
package com.edustructures.sifworks;

/**
 * Answers the SIF_Requests for the object it is set for in a zone.
 */
public interface Publisher
{
    /**
     * Writes the objects that answer the query.
     * @param out where the answer goes
     * @param query the query
     * @param zone the zone it came from
     * @param msgInfo the message
     * @throws ADKException sent back as a SIF_Error
     */
    void onRequest(DataObjectOutputStream out, Query query, Zone zone, MessageInfo msgInfo) throws ADKException;
}
