package com.dorrator.video.ui.tv.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.dorrator.video.AppDriver;
import com.dorrator.video.ui.mobile.activity.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TVPlayerActivityTest {

    /** Product 101 plays its media one after another: at the end of media 1 comes media 2. */
    @Test
    public void nextUpPlaysWhenTheMediaEnds() {
        AppDriver driver = new AppDriver();
        driver.start(LoginActivity.class);
        driver.signIn("cara@example.com", null, "cara789"); // she has watched none of it: media 1 plays from the start
        driver.launch(new Intent(RuntimeEnvironment.getApplication(), TVPlayerActivity.class)
                .putExtra(TVPlayerActivity.EXTRA_MEDIA_ID, 1)
                .putExtra(TVPlayerActivity.EXTRA_PRODUCT_ID, 101));
        assertTrue(driver.screen(), driver.waitFor("card_title: Crossing the Arctic Circle"));

        for (int i = 0; i < 149; i++) { // the remote's fast forward, to the last ten seconds of the 25:00
            driver.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_R2));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(driver.screen(), driver.waitFor("card_title: Midnight Sun Timelapse"));
        assertTrue(driver.screen(), driver.screen().contains("-: Crossing the Arctic Circle"));
    }

    @Test
    public void aMediaThatFailsToLoadShowsThePlaybackError() {
        AppDriver driver = new AppDriver();
        driver.start(LoginActivity.class);
        driver.signIn("cara@example.com", null, "cara789");
        driver.launch(new Intent(RuntimeEnvironment.getApplication(), TVPlayerActivity.class)
                .putExtra(TVPlayerActivity.EXTRA_MEDIA_ID, 999)); // the server has no such media
        driver.until(() -> driver.dialog().contains("This media could not be played. Please try again later."));
    }
}
