// Stands in for DBFlow's Operator: a column compared for equality with a value.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.List;

public class Operator implements SQLOperator {
    private final String columnName;
    private final Object value;

    public Operator(String columnName, Object value) {
        this.columnName = columnName;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(QueryBuilder query, List<Object> args) {
        if (value == null) {
            query.append(columnName).append(" IS NULL");
        } else {
            // Values are bound as ? arguments in this stub, unlike DBFlow's Operator, which writes
            // each value into the SQL text as an escaped literal.
            query.append(columnName).append("=?");
            args.add(value);
        }
    }
}
