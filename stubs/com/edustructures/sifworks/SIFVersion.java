// Stand-in for the SIF ADK: a SIF version.
package com.edustructures.sifworks;

/**
 * A version of the SIF specification, such as 2.0r1.
 */
public class SIFVersion
{
    private final String version;

    /**
     * @param version the version text
     */
    public SIFVersion(String version)
    {
        this.version = version;
    }

    /**
     * Returns the version text.
     */
    public String toString()
    {
        return version;
    }
}
