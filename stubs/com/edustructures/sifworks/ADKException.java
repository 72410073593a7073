// Stand-in for the SIF ADK: an error raised in a zone.
package com.edustructures.sifworks;

/**
 * An error raised while handling a message of a zone; the zone replies with it as a SIF_Error.
 */
public class ADKException extends Exception
{
    static final long serialVersionUID = 1L;

    /**
     * @param message the error's description
     * @param zone the zone it was raised in
     */
    public ADKException(String message, Zone zone)
    {
        super(message);
    }
}
