// Stand-in for Novoda's download manager Request: what the stand-in DownloadManager downloads, with
// which headers, to which file, and how it is shown.
package com.novoda.downloadmanager.lib;

import android.net.Uri;

public class Request {
    final Uri mUri;
    final StringBuilder mHeaders = new StringBuilder();
    String mTitle;
    String mDirType;
    String mSubPath;
    int mNotificationVisibility = DownloadManager.VISIBILITY_VISIBLE;
    boolean mAlwaysAttemptResume;

    public Request(Uri uri) {
        mUri = uri;
    }

    public Request addRequestHeader(String header, String value) {
        mHeaders.append(header).append(": ").append(value).append('\n');
        return this;
    }

    public Request setTitle(CharSequence title) {
        mTitle = title == null ? null : title.toString();
        return this;
    }

    /** The type the server sends is kept as it comes; this one is not used. */
    public Request setMimeType(String mimeType) {
        return this;
    }

    /** The stand-in's notifications are plain, with no picture. */
    public Request setBigPictureUrl(String url) {
        return this;
    }

    /** The file is subPath in the dirType folder of the app's internal files dir. */
    public Request setDestinationInInternalFilesDir(String dirType, String subPath) {
        mDirType = dirType;
        mSubPath = subPath;
        return this;
    }

    public Request setNotificationVisibility(int visibility) {
        mNotificationVisibility = visibility;
        return this;
    }

    /** The stand-in's notifications carry only the download id. */
    public Request setNotificationExtra(String extra) {
        return this;
    }

    /** No caller reads extra data back from the stand-in. */
    public Request setExtraData(String extraData) {
        return this;
    }

    /** A download cut off by the app's process ending resumes from the bytes already written. */
    public Request alwaysAttemptResume() {
        mAlwaysAttemptResume = true;
        return this;
    }
}
