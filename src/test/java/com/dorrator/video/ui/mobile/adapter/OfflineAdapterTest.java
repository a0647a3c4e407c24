/*
 * Follows one downloaded media through its life: downloading a single quality from the player,
 * playing it from the offline list, and deleting it. The test opens media 2 directly, picks the
 * 360p entry in the quality dialog and waits for one complete file in the Movies folder under the
 * app's files dir. It then opens offline media from the drawer and plays the item. It checks that
 * a new player service is used and that the server logs a view_segment with delivery_type
 * download. Removing the item must leave both the list and the folder empty.
 */
package com.dorrator.video.ui.mobile.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.ListView;

import com.dorrator.video.AppDriver;
import com.dorrator.video.R;
import com.dorrator.video.service.IVPlayerService;
import com.dorrator.video.ui.mobile.activity.PlayerActivity;
import com.dorrator.video.ui.mobile.activity.SplashActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OfflineAdapterTest {

    @Test
    public void downloadedQualityIsListedPlayedFromTheFileAndDeleted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver d = new AppDriver();
        d.start(SplashActivity.class);
        d.signIn("ann@example.com", "Harbor Films", "harbor123");
        d.current().startActivity(new Intent(d.current(), PlayerActivity.class).putExtra("extra_media_id", 2));
        d.until(() -> d.current() instanceof PlayerActivity && d.find("video_player").isShown());

        d.press("Download").until(() -> ShadowDialog.getLatestDialog() != null);
        ListView qualities = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // Position 1 of the quality list is 360p; the click below uses the same position and id.
        assertEquals("360p", qualities.getItemAtPosition(1));
        qualities.performItemClick(null, 1, 1);
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Movies");
        // Waits for exactly one file of at least 400 bytes and for the offline toggle's progress
        // view to hide, so the download has finished before the file is read.
        d.until(() -> dir.list() != null && dir.list().length == 1 && dir.listFiles()[0].length() >= 400
                && !d.find("view_offline_toggle").findViewById(R.id.progress_view).isShown());
        File file = dir.listFiles()[0];
        // Downloaded files begin with their source name and a space; this one must be the 360p
        // file.
        assertTrue(new String(Files.readAllBytes(file.toPath())).startsWith("arctic-360p.mp4 "));
        d.back();

        ((NavigationView) d.find("navigation_view")).getMenu().performIdentifierAction(R.id.nav_offline_media, 0);
        d.settle();
        // The service bound before pressing the item, kept to compare with the one bound
        // afterwards.
        IVPlayerService first = d.service(IVPlayerService.class);
        d.press("Crossing the Arctic Circle").until(() -> d.current() instanceof PlayerActivity
                && d.find("video_player").isShown());
        IVPlayerService again = d.service(IVPlayerService.class);
        assertNotSame(first, again); // the first was stopped and unbound
        long start = again.getIVPlayer().getCurrentPosition();
        // The position is read first, so playback must advance a further second from the file.
        d.until(() -> again.getIVPlayer().getCurrentPosition() > start + 1000);
        d.back();
        // delivery_type download tells this playback apart from the streaming case.
        assertTrue(AppDriver.server().events("ann@example.com").toString()
                .matches(".*\"view_segment\"[^}]*\"resource_id\":2,[^}]*\"delivery_type\":\"download\".*"));

        d.click("item_offline_remove_icon");
        // Confirms removal with the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        d.settle();
        assertTrue(d.screen().contains("You have no downloads yet"));
        // An empty array, not null: the folder remains but holds no files.
        assertArrayEquals(new String[0], dir.list());
    }
}
