// Stand-in for the SIF ADK: an error with its SIF error category and code.
package com.edustructures.sifworks;

/**
 * An error the zone replies with as a SIF_Error of the given category and code.
 */
public class SIFException extends ADKException
{
    static final long serialVersionUID = 1L;

    final SIFErrorCategory category;
    final int code;
    final String extendedDesc;

    /**
     * @param category SIF_Category
     * @param code SIF_Code
     * @param desc SIF_Desc
     * @param extendedDesc SIF_ExtendedDesc
     * @param zone the zone it was raised in
     */
    public SIFException(SIFErrorCategory category, int code, String desc, String extendedDesc, Zone zone)
    {
        super(desc, zone);
        this.category = category;
        this.code = code;
        this.extendedDesc = extendedDesc;
    }
}
