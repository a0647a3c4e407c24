// Stands in for DBFlow's BaseContentProvider: a ContentProvider over one database whose bulk
// insert runs the provider's single-row insert for each row in one transaction.
package com.raizlabs.android.dbflow.runtime;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public abstract class BaseContentProvider extends ContentProvider {

    public abstract String getDatabaseName();

    protected abstract int bulkInsert(Uri uri, ContentValues values);

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        DatabaseWrapper database = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase();
        int count = 0;
        database.beginTransaction();
        try {
            for (ContentValues row : values) {
                count += bulkInsert(uri, row);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return count;
    }
}
