/*
 * Drives the TV video player from one shared intent, mPlay, which names media 1 within product
 * 101; each test signs in before starting or launching it. The tests cover four cases: reaching
 * ready with a next-up card and a recorded viewing, a load failure, D-pad control handling, and
 * resuming after the player is covered. Time moves forward by idling Robolectric's main looper,
 * which is how the hiding controls and the advancing position are observed.
 */
package com.dorrator.video.ui.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dorrator.video.AppDriver;
import com.dorrator.video.ui.mobile.activity.LoginActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TVVideoPlayerActivityTest {

    private final AppDriver mDriver = new AppDriver();
    /**
     * Built once per test instance. The failure test copies it and overrides only the media id.
     */
    private final Intent mPlay = new Intent(RuntimeEnvironment.getApplication(), TVVideoPlayerActivity.class)
            .putExtra(TVVideoPlayerActivity.EXTRA_MEDIA_ID, 1)
            .putExtra(TVVideoPlayerActivity.EXTRA_PRODUCT_ID, 101);

    @Before
    public void signIn() {
        mDriver.start(LoginActivity.class);
        mDriver.signIn("ann@example.com", "Harbor Films", "harbor123");
    }

    @Test
    public void playsToReadyOffersNextUpAndRecordsTheViewing() {
        Activity player = mDriver.start(mPlay);
        // The duration is read straight from the control view once start() returns.
        assertEquals("25:00", ((TextView) mDriver.find("control_media_duration_text")).getText().toString());
        assertTrue(mDriver.screen(), mDriver.screen().contains("card_title: Crossing the Arctic Circle"));

        // Only onPause is called here. The settle that follows lets the viewing report reach the
        // fake server.
        new Instrumentation().callActivityOnPause(player); // leaving the player, as Android pauses it
        mDriver.settle();
        // The server's events are turned into text and searched for the quoted view_segment key.
        assertTrue(AppDriver.server().events("ann@example.com").toString().contains("\"view_segment\""));
        // The recently viewed grid must then list the media just played.
        mDriver.start(new Intent(RuntimeEnvironment.getApplication(), TVUserCollectionsGridActivity.class)
                .putExtra(TVUserCollectionsGridActivity.EXTRA_VIEW_TYPE, TVUserCollectionsGridActivity.TYPE_RECENTLY_VIEWED));
        assertTrue(mDriver.screen(), mDriver.screen().contains("card_title: Aurora Over Tromso"));
    }

    @Test
    public void aMediaThatFailsToLoadShowsThePlaybackError() {
        // new Intent(mPlay) copies the intent, so the field keeps media 1; 999 replaces it only in
        // the copy.
        mDriver.start(new Intent(mPlay).putExtra(TVVideoPlayerActivity.EXTRA_MEDIA_ID, 999)); // the server has no such media
        assertTrue(mDriver.dialog(), mDriver.dialog().contains("This media could not be played. Please try again later."));
        // The loading spinner must be hidden once the error shows.
        assertFalse(mDriver.find("progress_bar").isShown());
    }

    /** The TV player's own controls answer the D-pad; the player view's controller stays out. */
    @Test
    public void dpadCenterShowsTheTvControlsWithoutPausing() {
        Activity player = mDriver.launch(mPlay);
        // Waits until the controls show the 25:00 duration before moving the clock.
        assertTrue(mDriver.screen(), mDriver.waitFor("control_media_duration_text: 25:00"));
        // Four idle seconds on the main looper let the controls hide, so the duration text leaves
        // the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(mDriver.screen(), mDriver.screen().contains("control_media_duration_text"));

        // Sends a full key press, down then up. After one more idle second the position reads
        // 00:05, which is 4 + 1 seconds of play, so the press did not pause the media.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(mDriver.screen(), mDriver.screen().contains("control_media_position_text: 00:05"));
    }

    /** Back on the player after another screen covered it, the media plays again. */
    @Test
    public void thePlayerPlaysAgainWhenItComesBack() {
        Activity player = mDriver.launch(mPlay);
        assertTrue(mDriver.screen(), mDriver.waitFor("control_media_duration_text: 25:00"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Drives the lifecycle by hand in the order Android uses when another screen covers the
        // player and then leaves: pause, stop, restart, start, resume.
        Instrumentation android = new Instrumentation();
        android.callActivityOnPause(player);
        android.callActivityOnStop(player);
        android.callActivityOnRestart(player);
        android.callActivityOnStart(player);
        android.callActivityOnResume(player);
        // Once playback is back, the controls show 25:00 again.
        assertTrue(mDriver.screen(), mDriver.waitFor("control_media_duration_text: 25:00"));
    }
}
