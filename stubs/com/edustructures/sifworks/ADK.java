// Stand-in for the SIF ADK: the library's global settings.
package com.edustructures.sifworks;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

/**
 * Global settings of the ADK.
 */
public class ADK
{
    /** Above 0, zones log every message they receive. */
    public static int debug = 0;

    /**
     * Initializes the ADK: the log prints to the console.
     * @param version the SIF version the agent speaks
     * @param sdoLibraries the SIF data object libraries to load
     */
    public static void initialize(SIFVersion version, int sdoLibraries)
    {
        if (!Logger.getRootLogger().getAllAppenders().hasMoreElements())
            BasicConfigurator.configure();
        Logger.getLogger("ADK").info("ADK initialized for SIF " + version);
    }
}
