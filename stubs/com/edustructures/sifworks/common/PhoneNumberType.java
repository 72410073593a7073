// Stand-in for the SIF ADK: the types of a phone number.
package com.edustructures.sifworks.common;

/**
 * The types of a phone number; a Type attribute holds the constant's name.
 */
public enum PhoneNumberType
{
    PRIMARY, SIF1x_HOME_PHONE, ALT, SIF1x_ALT, FAX, SIF1x_HOME_FAX
}
