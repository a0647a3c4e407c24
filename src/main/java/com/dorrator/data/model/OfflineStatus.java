package com.dorrator.data.model;

import android.database.Cursor;

/**
 * The state of one download, read from a row of the download manager's cursor. downloadStatus
 * holds the manager's status code (1 pending, 2 running, 4 paused, 8 successful, 16 failed);
 * bytesTotal is -1 while the size is unknown.
 */
public class OfflineStatus {

    private static final int STATUS_PENDING = 1;
    private static final int STATUS_RUNNING = 2;
    private static final int STATUS_PAUSED = 4;
    private static final int STATUS_SUCCESSFUL = 8;

    public int downloadStatus;
    public long bytesDownloaded;
    public long bytesTotal;

    /**
     * Reads the cursor's current row.
     */
    public static OfflineStatus fromCursor(Cursor cursor) {
        OfflineStatus status = new OfflineStatus();
        status.downloadStatus = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
        status.bytesDownloaded = cursor.getLong(cursor.getColumnIndexOrThrow("bytes_so_far"));
        status.bytesTotal = cursor.getLong(cursor.getColumnIndexOrThrow("total_size"));
        return status;
    }

    public boolean isDownloaded() {
        return downloadStatus == STATUS_SUCCESSFUL;
    }

    public boolean isLoading() {
        return downloadStatus == STATUS_PENDING || downloadStatus == STATUS_RUNNING
                || downloadStatus == STATUS_PAUSED;
    }

    /**
     * Whole percent downloaded, 0 while the size is unknown, 100 once downloaded.
     */
    public int getDownloadPercentage() {
        if (isDownloaded()) {
            return 100;
        }
        return bytesTotal > 0 ? (int) (bytesDownloaded * 100 / bytesTotal) : 0;
    }
}
