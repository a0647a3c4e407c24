// Stands in for DBFlow's QueryBuilder: builds SQL text and quotes names.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {
    private final StringBuilder query = new StringBuilder();

    public QueryBuilder append(Object part) {
        query.append(part);
        return this;
    }

    public String getQuery() {
        return query.toString();
    }

    /** Wraps a plain name in backticks; a name already quoted is returned as it is. */
    public static String quoteIfNeeded(String name) {
        if (name != null && !(name.startsWith("`") && name.endsWith("`") && name.length() > 1)) {
            return "`" + name + "`";
        }
        return name;
    }

    public static String stripQuotes(String name) {
        return name != null && name.startsWith("`") && name.endsWith("`") && name.length() > 1
                ? name.substring(1, name.length() - 1) : name;
    }
}
