// Stand-in for the SIF ADK: the base of a SIF agent.
package com.edustructures.sifworks;

import org.apache.log4j.Logger;

/**
 * A SIF agent: its properties, its zones and its log.
 */
public class Agent
{
    private static final Logger log = Logger.getLogger("ADK.Agent");

    final String id;
    private final AgentProperties properties = new AgentProperties();
    private final ZoneFactory zoneFactory = new ZoneFactory(this);
    private boolean initialized;

    /**
     * @param id the agent's SIF_SourceId
     */
    public Agent(String id)
    {
        this.id = id;
    }

    /**
     * Initializes the agent.
     * @throws Exception on failure
     */
    public void initialize() throws Exception
    {
        initialized = true;
    }

    /**
     * Tells whether the agent is initialized and not shut down.
     */
    public boolean isInitialized()
    {
        return initialized;
    }

    /**
     * Returns the agent's properties.
     */
    public AgentProperties getProperties()
    {
        return properties;
    }

    /**
     * Returns the factory of the agent's zones.
     */
    public ZoneFactory getZoneFactory()
    {
        return zoneFactory;
    }

    /**
     * Returns the agent's log.
     */
    public static Logger getLog()
    {
        return log;
    }

    /**
     * Stops serving every zone; flag 2 unregisters the agent from them first.
     * @param flags provisioning flags
     * @throws ADKException on failure
     */
    public void shutdown(int flags) throws ADKException
    {
        zoneFactory.shutdown((flags & 2) != 0);
        initialized = false;
    }
}
