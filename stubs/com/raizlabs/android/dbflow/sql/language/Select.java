// Stands in for DBFlow's Select: the SELECT part of a query.
package com.raizlabs.android.dbflow.sql.language;

public class Select {
    private final String head;

    public Select() {
        this("SELECT *");
    }

    Select(String head) {
        this.head = head;
    }

    public <T> Where<T> from(Class<T> table) {
        return new Where<>(head, table);
    }
}
