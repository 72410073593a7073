// Stand-in for the SIF ADK: the types of an electronic id.
package com.edustructures.sifworks.common;

/**
 * The types of an electronic id; a Type attribute holds the constant's name.
 */
public enum ElectronicIdType
{
    BARCODE, PIN
}
