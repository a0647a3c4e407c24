// Stand-in for Novoda's download manager builder (the library isn't served): builds the stand-in
// DownloadManager in lib/, which really downloads over OkHttp. The app builds one per application.
package com.novoda.downloadmanager;

import android.content.Context;

import com.novoda.downloadmanager.lib.DownloadManager;

public class DownloadManagerBuilder {
    private final Context mContext;
    private boolean mVerboseLogging;

    private DownloadManagerBuilder(Context context) {
        mContext = context.getApplicationContext();
    }

    public static DownloadManagerBuilder from(Context context) {
        return new DownloadManagerBuilder(context);
    }

    public DownloadManagerBuilder withVerboseLogging() {
        mVerboseLogging = true;
        return this;
    }

    public DownloadManager build() {
        return new DownloadManager(mContext, mVerboseLogging);
    }
}
