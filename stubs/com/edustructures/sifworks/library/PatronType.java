// Stand-in for the SIF ADK: the objects a library patron can be.
package com.edustructures.sifworks.library;

/**
 * The object a LibraryPatronStatus refers to.
 */
public enum PatronType
{
    STUDENTPERSONAL("StudentPersonal"), STAFFPERSONAL("StaffPersonal");

    private final String objectName;

    PatronType(String objectName)
    {
        this.objectName = objectName;
    }

    /**
     * Returns the object's name.
     */
    public String toString()
    {
        return objectName;
    }
}
