// Stands in for DBFlow's OrderBy: one ORDER BY term.
package com.raizlabs.android.dbflow.sql.language;

public class OrderBy {
    private final String term;

    private OrderBy(String term) {
        this.term = term;
    }

    /** A term written out in SQL, such as RANDOM(). */
    public static OrderBy fromString(String term) {
        return new OrderBy(term);
    }

    @Override
    public String toString() {
        return term;
    }
}
