// Stand-in for the SIF ADK: an agent's properties.
package com.edustructures.sifworks;

/**
 * The properties an agent is started with.
 */
public class AgentProperties
{
    String zisVersion;
    String overrideSifVersions;
    int maxBufferSize;

    /**
     * @param version the SIF version of the ZIS
     */
    public void setZisVersion(String version)
    {
        zisVersion = version;
    }

    /**
     * @param versions the only SIF versions the agent accepts
     */
    public void setOverrideSifVersions(String versions)
    {
        overrideSifVersions = versions;
    }

    /**
     * @param size the largest message, in bytes, the agent takes
     */
    public void setMaxBufferSize(int size)
    {
        maxBufferSize = size;
    }
}
