/*
 * Picks one of four IVSyncHelper routines from boolean flags in the sync extras. The flags are
 * checked in a fixed priority: "upload" first, then "sync_favorites_only", then
 * "sync_recently_viewed_only". A full sync runs when none is set. If several flags are set, only
 * the first in that order takes effect.
 */
package com.dorrator.data.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.util.Log;

/**
 * Dispatches each sync to a fresh IVSyncHelper. The constructor installs a process-wide default
 * uncaught-exception handler that logs and then delegates to any earlier one.
 */
public class IVSyncAdapter extends AbstractThreadedSyncAdapter {

    private static final String TAG = IVSyncAdapter.class.getSimpleName();

    private final Context mContext;

    public IVSyncAdapter(final Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        mContext = context;
        // Uncaught exceptions are logged, then passed to the previously installed handler
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                Log.e(TAG, "Uncaught exception in thread " + thread.getName(), ex);
                if (previousHandler != null) {
                    previousHandler.uncaughtException(thread, ex);
                }
            }
        });
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {
        // Missing keys default to false, so a sync requested with empty extras runs the full sync;
        // extras with both "upload" and "sync_favorites_only" true run only the upload sync.
        boolean isUploadSync = extras.getBoolean("upload", false);
        boolean isFavoriteOnlySync = extras.getBoolean("sync_favorites_only", false);
        boolean isRecentlyViewedOnlySync = extras.getBoolean("sync_recently_viewed_only", false);

        if (isUploadSync) {
            new IVSyncHelper(mContext, authority).onPerformUploadSync(account);
        } else if (isFavoriteOnlySync) {
            new IVSyncHelper(mContext, authority).onPerformFavoritesSync(account);
        } else if(isRecentlyViewedOnlySync){
            new IVSyncHelper(mContext, authority).onPerformRecentlyViewedSync(account);
        }else {
            // This is the fallback when no flag is set, and it runs the helper's general
            // onPerformSync.
            new IVSyncHelper(mContext, authority).onPerformSync(account);
        }

    }}
