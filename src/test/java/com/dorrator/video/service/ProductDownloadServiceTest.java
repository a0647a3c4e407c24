/*
 * Checks that downloading a whole product saves one file per playable media, each at the lowest
 * quality offered. After granting storage permission and signing in, the test opens a product,
 * taps Download and confirms the dialog. It then waits for the Movies folder under the app's files
 * dir to hold three complete files. Each file begins with its source file name followed by a
 * space, which the test reads back to learn what was fetched.
 */
package com.dorrator.video.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.dorrator.video.AppDriver;
import com.dorrator.video.ui.mobile.activity.SplashActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProductDownloadServiceTest {

    @Test
    public void downloadingAProductFetchesTheLowestQualityOfEachPlayableMedia() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver d = new AppDriver();
        d.start(SplashActivity.class);
        d.signIn("ann@example.com", "Harbor Films", "harbor123");
        d.click("Northern Lights Expedition").click("Download");
        // button1 is the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Movies");
        // Waits for exactly three files of at least 400 bytes each, so partly written downloads
        // are never read.
        d.until(() -> dir.listFiles() != null && dir.listFiles().length == 3
                && Arrays.stream(dir.listFiles()).allMatch(f -> f.length() >= 400));

        // TreeSet sorts the names, so the comparison does not depend on the order the downloads
        // finished in.
        Set<String> names = new TreeSet<>();
        for (File file : dir.listFiles()) {
            names.add(new String(Files.readAllBytes(file.toPath())).split(" ")[0]);
        }
        assertEquals("[arctic-360p.mp4, aurora-720p.mp4, midnight-sun-720p.mp4]", names.toString());
    }
}
