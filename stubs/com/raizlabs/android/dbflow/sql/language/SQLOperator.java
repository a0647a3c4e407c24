// Stands in for DBFlow's SQLOperator: one part of a WHERE clause, whose values are bound as
// arguments.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.List;

public interface SQLOperator {
    /** Appends this condition to query, with a ? for each value added to args. */
    void appendConditionToQuery(QueryBuilder query, List<Object> args);
}
