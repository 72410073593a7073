// Stand-in for the SIF ADK: the types of an email address.
package com.edustructures.sifworks.common;

/**
 * The types of an email address; a Type attribute holds the constant's name.
 */
public enum EmailType
{
    PRIMARY
}
