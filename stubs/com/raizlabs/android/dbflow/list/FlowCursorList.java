// Stands in for DBFlow's FlowCursorList: models read one at a time from a live cursor over a
// query.
package com.raizlabs.android.dbflow.list;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public class FlowCursorList<T> {
    private final Where<T> query;
    private final ModelAdapter<T> adapter;
    private FlowCursor cursor;

    private FlowCursorList(Builder<T> builder) {
        query = builder.query;
        adapter = FlowManager.getModelAdapter(builder.table);
        cursor = query.query();
    }

    public int getCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    public T getItem(long position) {
        if (cursor != null && cursor.moveToPosition((int) position)) {
            return adapter.loadFromCursor(cursor);
        }
        return null;
    }

    /** Runs the query again, so the list shows the table as it is now. */
    public void refresh() {
        close();
        cursor = query.query();
    }

    public void close() {
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }

    public static class Builder<T> {
        private final Class<T> table;
        private Where<T> query;

        public Builder(Class<T> table) {
            this.table = table;
        }

        public Builder<T> modelQueriable(Where<T> query) {
            this.query = query;
            return this;
        }

        public FlowCursorList<T> build() {
            return new FlowCursorList<>(this);
        }
    }
}
