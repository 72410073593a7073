// Stand-in for the SIF ADK: a query for an object.
package com.edustructures.sifworks;

import java.util.ArrayList;
import java.util.List;

/**
 * A query for the objects of one name, with its conditions.
 */
public class Query
{
    final String objectName;
    final List<Condition> conditions = new ArrayList<>();

    /**
     * @param objectName the object queried, such as StudentDTD.STUDENTPERSONAL
     */
    public Query(String objectName)
    {
        this.objectName = objectName;
    }

    /**
     * Tells whether the query has conditions.
     */
    public boolean hasConditions()
    {
        return !conditions.isEmpty();
    }

    /**
     * Returns the condition on that element, or null.
     * @param element the element path, such as LibraryDTD.LIBRARYPATRONSTATUS_SIF_REFID
     */
    public Condition hasCondition(String element)
    {
        for (Condition condition : conditions)
        {
            if (condition.element.equals(element))
                return condition;
        }
        return null;
    }
}
