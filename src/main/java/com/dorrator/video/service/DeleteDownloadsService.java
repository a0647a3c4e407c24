/*
 * Background service that deletes every offline item of one user, named by an int extra. onCreate
 * injects the managers before any intent is handled. onHandleIntent returns quietly when the extra
 * is absent, equals -1, or matches no user. Otherwise it hands the user to
 * OfflineManager.deleteAllMediaForUser.
 */
package com.dorrator.video.service;

import android.app.IntentService;
import android.content.Intent;

import com.dorrator.data.model.User;
import com.dorrator.video.IVApplication;
import com.dorrator.video.managers.OfflineManager;
import com.dorrator.video.managers.UserManager;

import javax.inject.Inject;

public class DeleteDownloadsService extends IntentService {

    @Inject
    OfflineManager mOfflineManager;

    @Inject
    UserManager mUserManager;

    public static final String EXTRA_USER_ID = "extra_user_id";
    private static final int INVALID_USER_ID = -1;
    public DeleteDownloadsService() {
        super("DeleteDownloadsService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must run in onCreate, because onHandleIntent reads both managers.
        IVApplication.get(this).getIvAppComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(!intent.hasExtra(EXTRA_USER_ID)) {
            return;
        }
        // -1 is both the default and the rejected value, so a user whose id is -1 can never be
        // targeted.
        int userId = intent.getIntExtra(EXTRA_USER_ID, INVALID_USER_ID);
        if (userId == INVALID_USER_ID) {
            return;
        }
        User user = mUserManager.getUserForId(userId);
        if (user == null) {
            return;
        }
        deleteDownloads(user);
    }

    private void deleteDownloads(User user) {
        mOfflineManager.deleteAllMediaForUser(user);
    }
}
