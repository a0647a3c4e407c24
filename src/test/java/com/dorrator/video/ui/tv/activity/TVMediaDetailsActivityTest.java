/*
 * Opens the TV media details screen directly from an intent, after signing in through the mobile
 * login screen so the account exists before the details load. The tests check the title and the
 * related row, then check that the play button opens the TV player on that media with its
 * duration.
 */
package com.dorrator.video.ui.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorrator.video.AppDriver;
import com.dorrator.video.ui.mobile.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TVMediaDetailsActivityTest {

    private final AppDriver mDriver = new AppDriver();

    @Before
    public void signIn() {
        mDriver.start(LoginActivity.class);
        mDriver.signIn("ann@example.com", "Harbor Films", "harbor123");
        // EXTRA_MEDIA_ID carries the id the details screen loads; the tests expect media 1's title
        // and related items.
        mDriver.start(new Intent(RuntimeEnvironment.getApplication(), TVMediaDetailsActivity.class)
                .putExtra(TVMediaDetailsActivity.EXTRA_MEDIA_ID, 1));
    }

    @Test
    public void detailsShowTheMediaAndItsRelatedItems() {
        String screen = mDriver.screen();
        assertTrue(screen, screen.contains("media_title: Aurora Over Tromso"));
        assertTrue(screen, screen.contains("Related Content"));
        assertTrue(screen, screen.contains("card_title: Crossing the Arctic Circle"));
    }

    @Test
    public void playFromDetailsPlaysTheMediaToReady() {
        mDriver.click("btn_media_play");
        // The play button must open the TV player itself, compared by exact class.
        assertEquals(TVPlayerActivity.class, mDriver.current().getClass());
        String screen = mDriver.screen();
        // The title is matched with the "-: " prefix screen() gives that line, and the duration as
        // the text after the slash.
        assertTrue(screen, screen.contains("-: Aurora Over Tromso"));
        assertTrue(screen, screen.contains("/ 25:00"));
    }
}
