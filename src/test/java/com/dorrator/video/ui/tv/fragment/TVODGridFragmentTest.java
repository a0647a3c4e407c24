/*
 * Checks, under Robolectric with a 960x540 landscape television configuration, that signing in
 * from the TV splash screen leads to a home screen that shows a product card but no
 * featured-products row and no Categories header.
 */
package com.dorrator.video.ui.tv.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorrator.video.AppDriver;
import com.dorrator.video.ui.tv.activity.TVSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class TVODGridFragmentTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void aTvodAccountsHomeIsAGridOfItsProductsWithoutCategories() {
        driver.start(TVSplashActivity.class);
        driver.tvSignIn("ben@example.com", "Lumen Academy", "lumen456");
        String screen = driver.screen();
        // The trailing newline makes the match end with the title's own line, so a longer title
        // that only starts with these words would fail; the screen dump is the failure message.
        assertTrue(screen, screen.contains("card_title: Baking Sourdough at Home\n"));
        assertFalse(screen, screen.contains("Featured products"));
        assertFalse(screen, screen.contains("header_label: Categories"));
    }
}
