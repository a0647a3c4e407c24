/*
 * Runs a download manager query on a background thread and hands the local URI it finds to a
 * callback on the main thread. The callback is held through a WeakReference, so a callback that
 * has been garbage collected just doesn't receive the result. newInstance builds that reference
 * from a plain callback, and only the first Query argument is used.
 */
package com.dorrator.video.network;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.novoda.downloadmanager.lib.DownloadManager;
import com.novoda.downloadmanager.lib.Query;

import java.lang.ref.WeakReference;

public class QueryForDownloadTask extends AsyncTask<Query, Void, Uri> {
    private static final String TAG = QueryForDownloadTask.class.getSimpleName();

    public static QueryForDownloadTask newInstance(DownloadManager downloadManager, QueryForDownloadCallback queryForDownloadCallback) {
        return new QueryForDownloadTask(downloadManager, new WeakReference<>(queryForDownloadCallback));
    }

    public interface QueryForDownloadCallback{
        void onQueryResult(Uri uri);
    }

    private final DownloadManager downloadManager;
    private final WeakReference<QueryForDownloadCallback> weakCallback;

    public QueryForDownloadTask(DownloadManager downloadManager, WeakReference<QueryForDownloadCallback> weakCallback){
        this.downloadManager = downloadManager;
        this.weakCallback = weakCallback;
    }

    @Override
    protected Uri doInBackground(Query... params) {
        Cursor c = downloadManager.query(params[0]);

        String localUri = null;
        try {
            // Every row is read and localUri is overwritten each time, so the result comes from
            // the last row; no rows, or a null local_uri in the last row, gives a null result.
            while (c.moveToNext()) {
                c.getString(c.getColumnIndexOrThrow("batch_title"));
                c.getString(c.getColumnIndexOrThrow("local_filename"));
                c.getInt(c.getColumnIndexOrThrow("status"));
                c.getInt(c.getColumnIndexOrThrow("batch_id"));
                localUri = c.getString(c.getColumnIndexOrThrow("local_uri"));
            }
        } finally {
            // The cursor is closed in finally, even when a column is missing and
            // getColumnIndexOrThrow throws.
            c.close();
        }

        return localUri == null ? null : Uri.parse(localUri);
    }

    @Override
    protected void onPostExecute(Uri uri) {
        super.onPostExecute(uri);

        // A null weak reference is handled the same way as a cleared one: no callback is made.
        QueryForDownloadCallback callback = weakCallback != null ? weakCallback.get() : null;
        if(callback != null)
            callback.onQueryResult(uri);
    }
}
