// Stand-in for the SIF ADK: a condition of a query.
package com.edustructures.sifworks;

/**
 * One SIF_Condition of a query: an element, an operator and a value.
 */
public class Condition
{
    final String element;
    final String operator;
    final String value;

    Condition(String element, String operator, String value)
    {
        this.element = element;
        this.operator = operator;
        this.value = value;
    }

    /**
     * Returns the SIF_Value.
     */
    public String getValue()
    {
        return value;
    }
}
