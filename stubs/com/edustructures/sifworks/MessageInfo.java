// Stand-in for the SIF ADK: information about the message being handled.
package com.edustructures.sifworks;

/**
 * Information about the message being handled; the handlers here read none of it.
 */
public class MessageInfo
{
}
