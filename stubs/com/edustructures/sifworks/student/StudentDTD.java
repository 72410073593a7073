// Stand-in for the SIF ADK: the student objects.
package com.edustructures.sifworks.student;

/**
 * The student objects: object names and element paths.
 */
public class StudentDTD
{
    /** The StudentPersonal object. */
    public static final String STUDENTPERSONAL = "StudentPersonal";

    /** The StaffPersonal object. */
    public static final String STAFFPERSONAL = "StaffPersonal";

    /** The StudentSchoolEnrollment object. */
    public static final String STUDENTSCHOOLENROLLMENT = "StudentSchoolEnrollment";
}
