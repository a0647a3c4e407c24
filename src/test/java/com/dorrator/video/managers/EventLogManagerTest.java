/*
 * Checks when the event log manager sends stored events to the driver's server and when it keeps
 * them. Sign-in stores a login event. Stored events are sent when the app opens again or once ten
 * are stored, and they stay stored when the server refuses them. Server counts are read before
 * each action and compared with the counts after it.
 */
package com.dorrator.video.managers;

import static org.junit.Assert.assertEquals;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.dorrator.data.model.Media;
import com.dorrator.data.model.User;
import com.dorrator.video.AppDriver;
import com.dorrator.video.BuildConfig;
import com.dorrator.video.IVApplication;
import com.dorrator.video.ui.mobile.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventLogManagerTest {

    private static final String BEN = "ben@example.com";

    private final AppDriver driver = new AppDriver();
    private final EventLogManager events = IVApplication.getApp().getIvAppComponent().exposeEventLogManager();

    private User signIn() {
        driver.start(SplashActivity.class);
        driver.signIn(BEN, null, "lumen456");
        return IVApplication.getApp().getIvAppComponent().exposeUserManager().getCurrentUser();
    }

    @Test
    public void storedEventsReachTheStandInWhenTheAppIsOpenedAgain() {
        int sent = AppDriver.server().events(BEN).size();
        User ben = signIn();
        // Sign-in leaves one stored event, the login, which the next app start sends.
        assertEquals(1, events.getTotalEventLogsForUser(ben));

        driver.start(SplashActivity.class);

        // The first event past the earlier count is the login sent on the second start.
        assertEquals("login", AppDriver.server().events(BEN).get(sent).getAsJsonObject().get("type").getAsString());
        assertEquals(0, events.getTotalEventLogsForUser(ben));
    }

    @Test
    public void anEventStoredWhileOthersAreSentIsKept() {
        User ben = signIn();
        Media media = new Media();
        media.setResourceId(11);
        // The post starts and the favourite event is stored before the looper runs. After settle
        // the new event is still stored, so finishing the post did not drop it.
        events.postEvents(ben);
        events.createFavoriteMediaEvent(ben, media);
        driver.settle();
        assertEquals(1, events.getTotalEventLogsForUser(ben));
    }

    @Test
    public void eventsWaitUntilTenAreStoredAndStayWhenTheStandInRefusesThem() {
        User ben = signIn();
        int sent = AppDriver.server().events(BEN).size();
        Media media = new Media();
        media.setResourceId(11);
        // The loop runs eight times. With the stored login that makes nine events, one short of
        // the ten that trigger sending, so the server count stays the same.
        for (int i = 1; i < 9; i++) {
            events.createFavoriteMediaEvent(ben, media);
        }
        driver.settle();
        assertEquals(sent, AppDriver.server().events(BEN).size());

        events.createUnFavoriteMediaEvent(ben, media);
        driver.settle();
        // The tenth stored event triggers the send: all ten reach the server and none stay stored.
        assertEquals(sent + 10, AppDriver.server().events(BEN).size());
        assertEquals(0, events.getTotalEventLogsForUser(ben));

        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        Account account = accounts.getAccountsByType(BuildConfig.ACCOUNT_TYPE)[0];
        // Replaces the cached token with one the server refuses. The new event and the explicit
        // post then leave the server count unchanged and the event stored.
        accounts.setAuthToken(account, BuildConfig.ACCOUNT_TYPE, "not-a-token");
        events.createFavoriteMediaEvent(ben, media);
        events.postEvents(ben);
        driver.settle();
        assertEquals(sent + 10, AppDriver.server().events(BEN).size());
        assertEquals(1, events.getTotalEventLogsForUser(ben));
    }
}
