// Stand-in for Novoda's download manager (the library isn't served). It does the real work: each
// enqueued Request is downloaded over OkHttp, one at a time on a background thread, to the file the
// request names; its status and progress are kept in a small SQLite table that query() reads, with
// the library's column names; removeDownloads deletes rows and files. It sends the library's
// broadcasts (to this app only) and, when the manifest names a NotificationInitialiser, shows
// progress notifications whose click is broadcast back. Downloads left unfinished when the process
// ended start again the next time a manager is built.
package com.novoda.downloadmanager.lib;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.novoda.downloadmanager.notifications.NotificationInitialiser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Response;

public class DownloadManager {
    private static final String TAG = "DownloadManager";

    public static final String ACTION_DOWNLOAD_COMPLETE = "com.novoda.downloadmanager.DOWNLOAD_COMPLETE";
    public static final String ACTION_NOTIFICATION_CLICKED = "com.novoda.downloadmanager.DOWNLOAD_NOTIFICATION_CLICKED";
    public static final String ACTION_DOWNLOAD_INSUFFICIENT_SPACE = "com.novoda.downloadmanager.DOWNLOAD_INSUFFICIENT_SPACE";
    public static final String ACTION_BATCH_COMPLETE = "com.novoda.downloadmanager.action.BATCH_COMPLETE";
    public static final String EXTRA_DOWNLOAD_ID = "extra_download_id";
    public static final String EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS = "extra_click_download_ids";
    public static final String EXTRA_BATCH_ID = "com.novoda.downloadmanager.extra.BATCH_ID";
    public static final String META_DATA_NOTIFICATION_INITIALISER = "com.novoda.downloadmanager.NotificationInitialiser";

    /**
     * No paused status exists in this stub, so a download is only ever pending, running,
     * successful or failed. The library also has a paused status (4) for a download that is
     * waiting, for example for a network.
     */
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_SUCCESSFUL = 8;
    public static final int STATUS_FAILED = 16;

    /** Shown while running, gone when done. */
    public static final int VISIBILITY_VISIBLE = 0;
    public static final int VISIBILITY_VISIBLE_NOTIFY_COMPLETED = 1;
    public static final int VISIBILITY_HIDDEN = 2;
    public static final int VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION = 3;

    private static final long PROGRESS_INTERVAL_MS = 500;
    // One download is one batch here, so its id is also its batch id and its title the batch title.
    private static final String COLUMNS = "_id, _id AS batch_id, title, title AS batch_title, status,"
            + " 'file://' || local_filename AS local_uri, local_filename, total_size, bytes_so_far";

    private final Context mContext;
    private final boolean mVerbose;
    private final SQLiteDatabase mDb;
    private final OkHttpClient mClient = new OkHttpClient();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final NotificationManager mNotificationManager;
    private final NotificationInitialiser mNotificationInitialiser;

    public DownloadManager(Context context, boolean verboseLogging) {
        mContext = context.getApplicationContext();
        mVerbose = verboseLogging;
        mDb = new SQLiteOpenHelper(mContext, "novoda_downloads.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE downloads (_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT,"
                        + " headers TEXT, title TEXT, local_filename TEXT, status INTEGER, total_size INTEGER,"
                        + " bytes_so_far INTEGER, visibility INTEGER, resume INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationInitialiser = loadNotificationInitialiser();

        Cursor unfinished = mDb.rawQuery("SELECT _id FROM downloads WHERE status IN (?, ?)",
                new String[]{String.valueOf(STATUS_PENDING), String.valueOf(STATUS_RUNNING)});
        try {
            while (unfinished.moveToNext()) {
                submit(unfinished.getLong(0));
            }
        } finally {
            unfinished.close();
        }
    }

    private NotificationInitialiser loadNotificationInitialiser() {
        try {
            Bundle metaData = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String className = metaData == null ? null : metaData.getString(META_DATA_NOTIFICATION_INITIALISER);
            return className == null ? null : (NotificationInitialiser) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load the notification initialiser", e);
        }
    }

    /** Returns the new download's id; the file the request names is reserved at once. */
    public long enqueue(Request request) {
        File dir = new File(mContext.getFilesDir(), request.mDirType);
        File file = new File(dir, request.mSubPath);
        try {
            dir.mkdirs();
            // Like any download manager, an existing file is never overwritten: a number is added.
            for (int n = 1; !file.createNewFile(); n++) {
                file = new File(dir, request.mSubPath + "-" + n);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot create " + file, e);
        }
        ContentValues values = new ContentValues();
        values.put("uri", request.mUri.toString());
        values.put("headers", request.mHeaders.toString());
        values.put("title", request.mTitle);
        values.put("local_filename", file.getAbsolutePath());
        values.put("status", STATUS_PENDING);
        values.put("total_size", -1);
        values.put("bytes_so_far", 0);
        values.put("visibility", request.mNotificationVisibility);
        values.put("resume", request.mAlwaysAttemptResume ? 1 : 0);
        long id = mDb.insert("downloads", null, values);
        if (mVerbose) {
            Log.d(TAG, "enqueued " + id + ": " + request.mUri + " -> " + file);
        }
        submit(id);
        return id;
    }

    public Cursor query(Query query) {
        if (query.mIds == null) {
            // Rows come back in id order, oldest first, and carry only these columns. The
            // library's query orders by last change, newest first, and its cursor has more
            // columns, such as the failure reason.
            return mDb.rawQuery("SELECT " + COLUMNS + " FROM downloads ORDER BY _id", null);
        }
        String[] args = new String[query.mIds.length];
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(query.mIds[i]);
        }
        String marks = TextUtils.join(", ", Collections.nCopies(args.length, "?"));
        return mDb.rawQuery("SELECT " + COLUMNS + " FROM downloads WHERE _id IN (" + marks + ") ORDER BY _id", args);
    }

    /** Removes the downloads' rows and files, stopping any that is running; returns how many were removed. */
    public int removeDownloads(long... ids) {
        int removed = 0;
        for (long id : ids) {
            Cursor c = mDb.rawQuery("SELECT local_filename FROM downloads WHERE _id = ?", new String[]{String.valueOf(id)});
            try {
                if (!c.moveToFirst()) {
                    continue;
                }
                removed += mDb.delete("downloads", "_id = ?", new String[]{String.valueOf(id)});
                new File(c.getString(0)).delete();
                mNotificationManager.cancel(TAG, (int) id);
            } finally {
                c.close();
            }
        }
        if (mVerbose) {
            Log.d(TAG, "removed " + removed + " of " + Arrays.toString(ids));
        }
        return removed;
    }

    private void submit(final long id) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                download(id);
            }
        });
    }

    private void download(long id) {
        String uri, headers, title, fileName;
        int visibility;
        boolean resume;
        Cursor c = mDb.rawQuery("SELECT uri, headers, title, local_filename, visibility, resume FROM downloads WHERE _id = ?",
                new String[]{String.valueOf(id)});
        try {
            if (!c.moveToFirst()) {
                return; // removed before it started
            }
            uri = c.getString(0);
            headers = c.getString(1);
            title = c.getString(2);
            fileName = c.getString(3);
            visibility = c.getInt(4);
            resume = c.getInt(5) == 1;
        } finally {
            c.close();
        }
        File file = new File(fileName);
        long existing = resume && file.exists() ? file.length() : 0;
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(uri);
        for (String line : headers.split("\n")) {
            int colon = line.indexOf(": ");
            if (colon > 0) {
                builder.addHeader(line.substring(0, colon), line.substring(colon + 2));
            }
        }
        if (existing > 0) {
            builder.header("Range", "bytes=" + existing + "-");
        }
        update(id, STATUS_RUNNING, -1, existing);
        try (Response response = mClient.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + uri);
            }
            boolean append = response.code() == 206;
            long done = append ? existing : 0;
            long length = response.body().contentLength();
            long total = length < 0 ? -1 : done + length;
            if (length > file.getParentFile().getUsableSpace()) {
                update(id, STATUS_FAILED, total, done);
                notifyDone(id, title, visibility, false);
                broadcast(new Intent(ACTION_DOWNLOAD_INSUFFICIENT_SPACE).putExtra(EXTRA_DOWNLOAD_ID, id));
                return;
            }
            long lastUpdate = 0;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (now - lastUpdate >= PROGRESS_INTERVAL_MS) {
                        lastUpdate = now;
                        if (update(id, STATUS_RUNNING, total, done) == 0) {
                            file.delete(); // removed while running
                            return;
                        }
                        notifyProgress(id, title, visibility, total, done);
                    }
                }
            }
            if (update(id, STATUS_SUCCESSFUL, done, done) == 0) {
                file.delete();
                return;
            }
            if (mVerbose) {
                Log.d(TAG, "download " + id + " complete, " + done + " bytes");
            }
            notifyDone(id, title, visibility, true);
            broadcast(new Intent(ACTION_DOWNLOAD_COMPLETE).putExtra(EXTRA_DOWNLOAD_ID, id));
            broadcast(new Intent(ACTION_BATCH_COMPLETE).putExtra(EXTRA_BATCH_ID, id));
        } catch (IOException e) {
            Log.w(TAG, "download " + id + " failed", e);
            if (update(id, STATUS_FAILED, -1, file.length()) > 0) {
                notifyDone(id, title, visibility, false);
                broadcast(new Intent(ACTION_DOWNLOAD_COMPLETE).putExtra(EXTRA_DOWNLOAD_ID, id));
            }
        }
    }

    /** Returns the number of rows changed: 0 once the download has been removed. */
    private int update(long id, int status, long total, long done) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("total_size", total);
        values.put("bytes_so_far", done);
        return mDb.update("downloads", values, "_id = ?", new String[]{String.valueOf(id)});
    }

    private void broadcast(Intent intent) {
        mContext.sendBroadcast(intent.setPackage(mContext.getPackageName()));
    }

    private void notifyProgress(long id, String title, int visibility, long total, long done) {
        if (mNotificationInitialiser == null
                || (visibility != VISIBILITY_VISIBLE && visibility != VISIBILITY_VISIBLE_NOTIFY_COMPLETED)) {
            return;
        }
        int percent = total > 0 ? (int) (done * 100 / total) : 0;
        mNotificationManager.notify(TAG, (int) id, builder(id, title)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setOngoing(true)
                .setProgress(100, percent, total <= 0)
                .build());
    }

    private void notifyDone(long id, String title, int visibility, boolean success) {
        if (mNotificationInitialiser == null) {
            return;
        }
        if (visibility != VISIBILITY_VISIBLE_NOTIFY_COMPLETED && visibility != VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION) {
            mNotificationManager.cancel(TAG, (int) id);
            return;
        }
        mNotificationManager.notify(TAG, (int) id, builder(id, title)
                .setSmallIcon(success ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_notify_error)
                .setContentText(success ? "Download complete" : "Download failed")
                .setAutoCancel(true)
                .build());
    }

    private NotificationCompat.Builder builder(long id, String title) {
        Intent click = new Intent(ACTION_NOTIFICATION_CLICKED).setPackage(mContext.getPackageName())
                .putExtra(EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS, new long[]{id});
        return mNotificationInitialiser.initNotificationBuilder(mContext, mNotificationManager)
                .setContentTitle(title)
                .setContentIntent(PendingIntent.getBroadcast(mContext, (int) id, click, PendingIntent.FLAG_UPDATE_CURRENT));
    }
}
