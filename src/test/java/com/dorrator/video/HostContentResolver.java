package com.dorrator.video;

import android.accounts.Account;
import android.content.ContentResolver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The host's part: Robolectric's content resolver leaves isSyncPending to a sync service it does
 * not have, so here a sync is pending once requested, as Robolectric records requests.
 */
@Implements(ContentResolver.class)
public class HostContentResolver extends ShadowContentResolver {

    @Implementation
    protected static boolean isSyncPending(Account account, String authority) {
        return getStatus(account, authority).syncRequests > 0;
    }
}
