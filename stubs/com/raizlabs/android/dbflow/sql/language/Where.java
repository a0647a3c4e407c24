// Stands in for DBFlow's Where: a SELECT, COUNT or DELETE on one table with its conditions,
// order and limit, run with the condition values bound as arguments.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.list.FlowCursorList;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Where<T> {
    private static final Executor ASYNC = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "dbflow-async");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final String head;
    private final Class<T> table;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private final List<String> orderBy = new ArrayList<>();
    private int limit = -1;
    private boolean async;

    Where(String head, Class<T> table) {
        this.head = head;
        this.table = table;
    }

    public Where<T> where(SQLOperator... operators) {
        for (SQLOperator operator : operators) {
            conditions.and(operator);
        }
        return this;
    }

    public Where<T> and(SQLOperator operator) {
        conditions.and(operator);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public Where<T> orderBy(OrderBy order) {
        orderBy.add(order.toString());
        return this;
    }

    public Where<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    /** Makes execute run on a background thread. */
    public Where<T> async() {
        // In this stub async only sets a flag, so a later execute runs on one shared daemon
        // thread. DBFlow's async() instead returns a separate AsyncQuery object.
        async = true;
        return this;
    }

    private ModelAdapter<T> adapter() {
        return FlowManager.getModelAdapter(table);
    }

    private String getQuery(List<Object> args) {
        QueryBuilder query = new QueryBuilder().append(head).append(" FROM ").append(adapter().getTableName());
        if (!conditions.isEmpty()) {
            query.append(" WHERE ");
            conditions.appendConditionToQuery(query, args);
        }
        if (!orderBy.isEmpty()) {
            query.append(" ORDER BY ").append(android.text.TextUtils.join(",", orderBy));
        }
        if (limit >= 0) {
            query.append(" LIMIT ").append(limit);
        }
        return query.getQuery();
    }

    public FlowCursor query() {
        return query(adapter().getDatabaseDefinition().getWritableDatabase());
    }

    public FlowCursor query(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        String sql = getQuery(args);
        String[] values = new String[args.size()];
        for (int i = 0; i < values.length; i++) {
            Object arg = args.get(i);
            // Text arguments take the compared column's numeric affinity; a boolean column holds 1/0.
            values[i] = arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : String.valueOf(arg);
        }
        return wrapper.rawQuery(sql, values);
    }

    public List<T> queryList() {
        List<T> list = new ArrayList<>();
        try (FlowCursor cursor = query()) {
            while (cursor.moveToNext()) {
                list.add(adapter().loadFromCursor(cursor));
            }
        }
        return list;
    }

    public T querySingle() {
        if (limit < 0) {
            limit = 1;
        }
        try (FlowCursor cursor = query()) {
            return cursor.moveToFirst() ? adapter().loadFromCursor(cursor) : null;
        }
    }

    public long count() {
        return count(adapter().getDatabaseDefinition().getWritableDatabase());
    }

    private long count(DatabaseWrapper wrapper) {
        try (FlowCursor cursor = query(wrapper)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        return count(wrapper) > 0;
    }

    public FlowCursorList<T> cursorList() {
        return new FlowCursorList.Builder<>(table).modelQueriable(this).build();
    }

    /** Runs a DELETE and tells observers that the table changed. */
    public void execute() {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                List<Object> args = new ArrayList<>();
                String sql = getQuery(args);
                adapter().getDatabaseDefinition().getWritableDatabase().execSQL(sql, args.toArray());
                FlowContentObserver.notifyTableChanged(adapter(), BaseModel.Action.DELETE);
            }
        };
        if (async) {
            ASYNC.execute(run);
        } else {
            run.run();
        }
    }
}
