// Stand-in for Play services' cast UIMediaController: binds an activity's views to a cast session's
// player. No session ever starts here, so it only holds the listener it is given.
package com.google.android.gms.cast.framework.media.uicontroller;

import android.app.Activity;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class UIMediaController {
    private Activity mActivity;
    private RemoteMediaClient.Listener mListener;

    public UIMediaController(Activity activity) {
        mActivity = activity;
    }

    public void setPostRemoteMediaClientListener(RemoteMediaClient.Listener listener) {
        mListener = listener;
    }

    public void dispose() {
        mActivity = null;
        mListener = null;
    }
}
