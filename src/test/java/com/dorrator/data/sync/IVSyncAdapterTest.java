/*
 * Tests the app's sync adapter end to end: each test signs a user in through the real sign-in
 * screens, runs one sync with at most one boolean extra, then compares the local database with the
 * in-process server's data. Favorites and recently viewed rows are turned into sorted "media/<id>"
 * or "product/<id>" keys, so sets compare by content and print in a fixed order. Any local change
 * a test makes before a sync is what the upload must carry.
 */
package com.dorrator.data.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.os.Bundle;

import com.dorrator.data.model.Favorite;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.RecentlyViewed;
import com.dorrator.data.model.RecentlyViewed_Table;
import com.dorrator.data.model.User;
import com.dorrator.video.AppDriver;
import com.dorrator.video.BuildConfig;
import com.dorrator.video.IVApplication;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.ui.mobile.activity.SplashActivity;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IVSyncAdapterTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own driver, which restarts the
     * server and clears the sync adapter held between tests.
     */
    private final AppDriver driver = new AppDriver();

    /**
     * Returns the user the user manager holds once sign-in has settled; a null account skips
     * choosing one from the spinner.
     */
    private User signIn(String email, String account, String password) {
        driver.start(SplashActivity.class);
        driver.signIn(email, account, password);
        return IVApplication.getApp().getIvAppComponent().exposeUserManager().getCurrentUser();
    }

    /**
     * A null extra sends an empty bundle, which is a full sync that both uploads and fetches. The
     * first account of the app's type is used, so a user must be signed in first or the array
     * index fails.
     */
    private void sync(String extra) {
        Bundle extras = new Bundle();
        if (extra != null) {
            extras.putBoolean(extra, true);
        }
        driver.sync(AccountManager.get(RuntimeEnvironment.getApplication())
                .getAccountsByType(BuildConfig.ACCOUNT_TYPE)[0], extras);
    }

    private static TreeSet<String> favorites(User user) {
        TreeSet<String> keys = new TreeSet<>();
        for (Favorite f : IVApplication.getApp().getIvAppComponent().exposeFavoritesManager().getAllFavoritesForUser(user)) {
            // A favorite with media becomes, say, "media/3"; any other becomes its product key,
            // the same form the server's list uses.
            keys.add(f.getMedia() != null ? "media/" + f.getMediaId() : "product/" + f.getProductId());
        }
        return keys;
    }

    private static TreeSet<String> recentlyViewed(User user) {
        TreeSet<String> keys = new TreeSet<>();
        // Reads the table directly for this user's id rather than through a manager.
        for (RecentlyViewed r : SQLite.select().from(RecentlyViewed.class)
                .where(RecentlyViewed_Table.userId.eq(user.getUserId().longValue())).queryList()) {
            keys.add("media/" + r.getMediaId());
        }
        return keys;
    }

    @Test
    public void aFavoritesOnlySyncBringsTheStandInsFavoritesIntoTheDatabase() throws Exception {
        User cara = signIn("cara@example.com", null, "cara789");
        assertTrue(favorites(cara).isEmpty());

        sync(IVSyncHelper.SYNC_FAVORITES_ONLY);

        // Wrapping the server's list in a TreeSet ignores its order and duplicates.
        assertEquals(new TreeSet<>(AppDriver.server().favorites("cara@example.com")), favorites(cara));
        assertTrue(recentlyViewed(cara).isEmpty());
    }

    @Test
    public void anUploadSyncSendsLocalChangesWithoutFetchingAndAFullSyncFetches() throws Exception {
        User cara = signIn("cara@example.com", null, "cara789");
        FavoritesManager favorites = IVApplication.getApp().getIvAppComponent().exposeFavoritesManager();
        Media media = new Media();
        media.setResourceId(3);
        favorites.favoriteMedia(cara, media, null);

        // Upload only: the server gains media/3, yet nothing is fetched, so the local set stays
        // exactly [media/3].
        sync(ContentResolver.SYNC_EXTRAS_UPLOAD);
        assertTrue(AppDriver.server().favorites("cara@example.com").contains("media/3"));
        assertEquals("[media/3]", favorites(cara).toString());

        sync(null);
        assertEquals(new TreeSet<>(AppDriver.server().favorites("cara@example.com")), favorites(cara));
        // More than one favorite shows that the full sync brought in the server's own favorites
        // too.
        assertTrue(favorites(cara).size() > 1);

        favorites.unfavoriteMedia(cara, media);
        sync(ContentResolver.SYNC_EXTRAS_UPLOAD);
        assertFalse(AppDriver.server().favorites("cara@example.com").contains("media/3"));
    }

    @Test
    public void aFailedFetchKeepsTheFavoritesNotYetSentAndAFavoriteAddedAgainCounts() throws Exception {
        User cara = signIn("cara@example.com", null, "cara789");
        FavoritesManager favorites = IVApplication.getApp().getIvAppComponent().exposeFavoritesManager();
        Media media = new Media();
        media.setResourceId(3);
        favorites.favoriteMedia(cara, media, null);
        favorites.unfavoriteMedia(cara, media);
        // Favorite, unfavorite, favorite again: the change still pending must be an add, not a
        // removal.
        favorites.favoriteMedia(cara, media, null);
        assertTrue(favorites.mediaIsFavorite(cara, media));

        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        // A bad token makes the fetch fail; the not-yet-sent favorite must still be in the
        // database afterwards.
        accounts.setAuthToken(accounts.getAccountsByType(BuildConfig.ACCOUNT_TYPE)[0], BuildConfig.AUTHORITY, "not-a-token");
        sync(null);

        assertEquals("[media/3]", favorites(cara).toString());
    }

    @Test
    public void aRecentlyViewedOnlySyncLeavesFavoritesAlone() throws Exception {
        // This user picks the account by name on the sign-in screen.
        User ann = signIn("ann@example.com", "Harbor Films", "harbor123");

        sync(IVSyncHelper.SYNC_RECENTLY_VIEWED_ONLY);

        assertEquals(new TreeSet<>(AppDriver.server().recentlyViewed("ann@example.com")), recentlyViewed(ann));
        assertTrue(favorites(ann).isEmpty());
    }
}
