// Stands in for DBFlow's FlowContentObserver: listens through the content resolver for the
// changes models make to their tables (content://<authority>/<table>?action=...) and passes them
// on to its listeners. The savers and deletes notify every authority an observer has registered
// under; while an observer of an authority holds a transaction, that authority's changes wait for
// endTransactionAndNotify.
package com.raizlabs.android.dbflow.runtime;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class FlowContentObserver extends ContentObserver {

    public interface OnModelStateChangedListener {
        void onModelStateChanged(Class<?> table, BaseModel.Action action, SQLOperator[] primaryKeyValues);
    }

    private static final String ACTION = "action";
    private static final Set<String> AUTHORITIES = new CopyOnWriteArraySet<>();
    /** Uris held per authority while a transaction is open on it. */
    private static final Map<String, Set<Uri>> HELD = new HashMap<>();

    private final String authority;
    private final Set<OnModelStateChangedListener> listeners = new CopyOnWriteArraySet<>();
    private boolean notifyAllUris = true;

    public FlowContentObserver(String authority) {
        this(null, authority);
    }

    public FlowContentObserver(Handler handler, String authority) {
        super(handler);
        this.authority = authority;
    }

    public void addModelChangeListener(OnModelStateChangedListener listener) {
        listeners.add(listener);
    }

    public void removeModelChangeListener(OnModelStateChangedListener listener) {
        listeners.remove(listener);
    }

    public void registerForContentChanges(Context context, Class<?> table) {
        AUTHORITIES.add(authority);
        Uri uri = new Uri.Builder().scheme("content").authority(authority)
                .appendPath(QueryBuilder.stripQuotes(FlowManager.getTableName(table))).build();
        context.getContentResolver().registerContentObserver(uri, true, this);
    }

    public void unregisterForContentChanges(Context context) {
        context.getContentResolver().unregisterContentObserver(this);
    }

    /** With false, the changes held by a transaction are sent once per table, without their action. */
    public void setNotifyAllUris(boolean notifyAllUris) {
        this.notifyAllUris = notifyAllUris;
    }

    public void beginTransaction() {
        synchronized (HELD) {
            if (!HELD.containsKey(authority)) {
                HELD.put(authority, new LinkedHashSet<Uri>());
            }
        }
    }

    public void endTransactionAndNotify() {
        Set<Uri> held;
        synchronized (HELD) {
            held = HELD.remove(authority);
        }
        if (held == null) {
            return;
        }
        Set<Uri> toSend = new LinkedHashSet<>();
        for (Uri uri : held) {
            toSend.add(notifyAllUris ? uri : uri.buildUpon().clearQuery().build());
        }
        for (Uri uri : toSend) {
            FlowManager.getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        onChange(selfChange, null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        Class<?> table = null;
        BaseModel.Action action = BaseModel.Action.CHANGE;
        if (uri != null && !uri.getPathSegments().isEmpty()) {
            table = FlowManager.getTableClassForName(uri.getPathSegments().get(0));
            String name = uri.getQueryParameter(ACTION);
            if (name != null) {
                action = BaseModel.Action.valueOf(name);
            }
        }
        for (OnModelStateChangedListener listener : listeners) {
            // Listeners here always get an empty primary-key array. DBFlow's own observer reads
            // the changed row's primary-key values from the uri's query.
            listener.onModelStateChanged(table, action, new SQLOperator[0]);
        }
    }

    /** Tells the observers of every registered authority that the adapter's table changed. */
    public static void notifyTableChanged(ModelAdapter<?> adapter, BaseModel.Action action) {
        String table = QueryBuilder.stripQuotes(adapter.getTableName());
        for (String authority : AUTHORITIES) {
            Uri uri = new Uri.Builder().scheme("content").authority(authority).appendPath(table)
                    .appendQueryParameter(ACTION, action.name()).build();
            // This stub holds a change on the sending side, per authority, for every observer of
            // that authority. DBFlow's own observer holds only the changes it receives while its
            // own transaction is open, and hands them to its listeners when that transaction ends.
            synchronized (HELD) {
                Set<Uri> held = HELD.get(authority);
                if (held != null) {
                    held.add(uri);
                    continue;
                }
            }
            FlowManager.getContext().getContentResolver().notifyChange(uri, null);
        }
    }
}
