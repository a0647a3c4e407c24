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
public class FavoritesGridFragmentTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void favouritesGridListsTheSyncedFavourites() {
        driver.start(TVSplashActivity.class);
        driver.tvSignIn("ann@example.com", "Harbor Films", "harbor123");
        String screen = driver.click("Favorites").screen();
        assertTrue(screen, screen.contains("card_title: Bridges at Dawn\n"));
        assertTrue(screen, screen.contains("card_title: Deep Ocean Secrets\n"));
    }

    @Test
    public void noFavouritesShowTheEmptyText() {
        driver.start(TVSplashActivity.class);
        driver.tvSignIn("ben@example.com", "Lumen Academy", "lumen456");
        assertTrue(driver.click("Favorites").screen().contains("You have no favorites yet"));
    }
}
