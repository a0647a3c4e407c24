// Stands in for DBFlow's Delete: the DELETE part of a query.
package com.raizlabs.android.dbflow.sql.language;

public class Delete {

    public <T> Where<T> from(Class<T> table) {
        return new Where<>("DELETE", table);
    }
}
