// Stand-in for the SIF ADK: the library objects.
package com.edustructures.sifworks.library;

/**
 * The library objects: object names and element paths.
 */
public class LibraryDTD
{
    /** The LibraryPatronStatus object. */
    public static final String LIBRARYPATRONSTATUS = "LibraryPatronStatus";

    /** The SIF_RefId attribute of LibraryPatronStatus. */
    public static final String LIBRARYPATRONSTATUS_SIF_REFID = "@SIF_RefId";
}
