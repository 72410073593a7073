// Stand-in for the SIF ADK: the action of an event.
package com.edustructures.sifworks;

/**
 * The Action of a SIF_EventObject.
 */
public enum EventAction
{
    ADD, CHANGE, DELETE
}
