/*
 * Tests PlayerActivity opened from a product's media and directly by intent. Playback must start
 * and be recorded locally and on the server, and cast controls must stay hidden without a cast
 * device. Document, live and on-air media must each show the right view. Every test starts signed
 * in through the @Before method. playing() and open() both poll with until(): the first for
 * playback past one second, the second for the loading view to disappear.
 */
package com.dorrator.video.ui.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dorrator.data.model.RecentlyViewed;
import com.dorrator.data.model.RecentlyViewed_Table;
import com.dorrator.video.AppDriver;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    private final AppDriver d = new AppDriver();

    @Before
    public void signIn() {
        d.start(SplashActivity.class);
        d.signIn("ann@example.com", "Harbor Films", "harbor123");
    }

    /**
     * True only when the current activity is a PlayerActivity with a bound service whose player
     * has passed 1000 ms.
     */
    private boolean playing() {
        return d.current() instanceof PlayerActivity && ((PlayerActivity) d.current()).mIVPlayerService != null
                && ((PlayerActivity) d.current()).mIVPlayerService.getIVPlayer().getCurrentPosition() > 1000;
    }

    /** Opens the media as a product's media card does, without waiting for the screen to settle. */
    private PlayerActivity open(int mediaId) {
        // Product 101 is fixed; mediaId picks the media.
        d.current().startActivity(new Intent(d.current(), PlayerActivity.class)
                .putExtra("extra_product_id", 101).putExtra("extra_media_id", mediaId));
        // Waits only until the loading view is hidden, not for playback to begin.
        d.until(() -> d.current() instanceof PlayerActivity && !d.find("loading_player").isShown());
        return (PlayerActivity) d.current();
    }

    @Test
    public void mediaOpenedFromProductDetailsPlaysAndIsRecorded() {
        d.click("Northern Lights Expedition");
        ((RecyclerView) d.find("recycler_view")).scrollToPosition(3);
        // settle() after scrolling to position 3 lets the list lay out that item so press() can
        // find its title.
        d.settle();
        d.press("Midnight Sun Timelapse").until(this::playing);

        assertTrue(d.find("video_player").isShown());
        assertTrue(d.screen().contains("item_title: Midnight Sun Timelapse"));
        // A RecentlyViewed row for media 3 must exist once it has played.
        assertNotNull(SQLite.select().from(RecentlyViewed.class)
                .where(RecentlyViewed_Table.media_resourceId.eq(3)).querySingle());
        d.back();
        // After leaving the player, the server must hold a view_segment event for resource 3 with
        // delivery_type streaming.
        assertTrue(AppDriver.server().events("ann@example.com").toString()
                .matches(".*\"view_segment\"[^}]*\"resource_id\":3,.*\"delivery_type\":\"streaming\".*"));
    }

    @Test
    public void withNoCastDeviceTheCastButtonIsHiddenAndPlaybackIsLocal() {
        // Checked on the home screen before any player opens: the mini controller container holds
        // one child.
        assertEquals(1, ((ViewGroup) d.find("cast_mini_controller_container")).getChildCount());
        PlayerActivity player = open(1);
        d.until(this::playing);

        assertFalse(player.getMediaRouteMenuItem().isVisible());
        // 0 is the playback location expected when no cast device exists.
        assertEquals(0, player.getMediaPlaybackLocation());
        assertFalse(d.find("cast_controls").isShown());
    }

    @Test
    public void documentShowsInDocumentViewAndLiveInLiveViewWithThePlayerOnlyOnAir() {
        // Media 4 shows the document view without the video player.
        open(4);
        assertTrue(d.find("document_player").isShown());
        assertFalse(d.find("video_player").isShown());
        d.back();

        // Media 5 shows the live view with the video player; media 10 below shows the live view
        // with neither player.
        open(5);
        assertTrue(d.find("live_player").isShown());
        assertTrue(d.find("video_player").isShown());
        d.back();

        open(10);
        assertTrue(d.find("live_player").isShown());
        assertFalse(d.find("video_player").isShown());
        assertFalse(d.find("document_player").isShown());
    }
}
