// Stand-in for the SIF ADK: the handler of SIF_Responses to the zone's queries.
package com.edustructures.sifworks;

import com.edustructures.sifworks.infra.SIF_Error;

/**
 * Handles the SIF_Responses to the queries the zone sent for an object.
 */
public interface QueryResults
{
    /**
     * Called when a query is sent.
     * @param info the message
     * @param zone the zone
     * @throws ADKException on failure
     */
    void onQueryPending(MessageInfo info, Zone zone) throws ADKException;

    /**
     * @param data the objects of the response
     * @param error the response's SIF_Error, or null
     * @param zone the zone it came from
     * @param info the message
     * @throws ADKException sent back as a SIF_Error
     */
    void onQueryResults(DataObjectInputStream data, SIF_Error error, Zone zone, MessageInfo info) throws ADKException;
}
