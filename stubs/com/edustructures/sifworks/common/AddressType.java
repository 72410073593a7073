// Stand-in for the SIF ADK: the types of an address.
package com.edustructures.sifworks.common;

/**
 * The types of an address; a Type attribute holds the constant's name.
 */
public enum AddressType
{
    MAILING, _0369_MAILING, SIF15_MAILING, SHIPPING, OTHER_HOME, _0369_OTHER, SIF15_OTHER
}
