/*
 * Checks the TV home rows of a subscription account against the fake server's lists. It uses an
 * account whose home starts directly with the featured rows.
 */
package com.dorrator.video.ui.tv.fragment;

import static org.junit.Assert.assertTrue;

import com.dorrator.video.AppDriver;
import com.dorrator.video.ui.tv.activity.TVSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class SVODRowsFragmentTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void homeRowsHoldTheServersItems() {
        driver.start(TVSplashActivity.class);
        driver.tvSignIn("cara@example.com", "Harbor Films", "cara789"); // no recently viewed row above the featured ones
        String screen = driver.screen();
        for (String text : new String[] {"Featured products", "Northern Lights Expedition", "City of Bridges",
                "Featured media", "Aurora Over Tromso", "Polar Night Live"}) {
            // The ": " prefix and trailing newline make each text match a whole line, not part of
            // a longer title.
            assertTrue(screen, screen.contains(": " + text + "\n"));
        }

        // The recently added media row starts with the newest media, not with the popular ones.
        screen = driver.scroll("Midnight Sun Timelapse").screen();
        // After scrolling to the newest media, the row title must be followed directly by that
        // card, so the row is not led by the popular media.
        assertTrue(screen, screen.contains("-: Recently added media\n  card_title: Midnight Sun Timelapse\n"));
    }
}
