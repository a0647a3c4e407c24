/*
 * Checks the mobile favourite toggle end to end under Robolectric. The @Before method starts at
 * the splash screen, signs in, and taps the favourite label on one live media, so each test begins
 * with that media already favourited. Each test then checks two things: the fake server's
 * favourites for the account, and the text of the Favourites tab.
 */
package com.dorrator.video.ui.mobile.fragment;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertThat;

import com.dorrator.video.AppDriver;
import com.dorrator.video.ui.mobile.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P6: a favourite toggled on a media shows in the Favourites tab and reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesFragmentTest {

    private final AppDriver mDriver = new AppDriver();

    @Before
    public void favoriteAMedia() {
        mDriver.start(SplashActivity.class);
        mDriver.signIn("ann@example.com", "Harbor Films", "harbor123");
        mDriver.click("Categories").click("Live").click("Polar Night Live").click("favorite_label");
    }

    @Test
    public void theFavoritesTabListsItAndTheServerGetsIt() {
        // This check runs before any navigation, so the server already holds "media/5" right after
        // the tap in setup.
        assertThat(AppDriver.server().favorites("ann@example.com"), hasItem("media/5"));

        // Goes back twice from the media screen that setup opened, then opens the Favorites tab.
        mDriver.back().back().click("Favorites");
        assertThat(mDriver.screen(), containsString("card_title: Polar Night Live"));
    }

    @Test
    public void unfavoritingRemovesItFromTheTabAndTheServer() {
        // A second tap on the same label toggles the favourite off again, undoing the setup.
        mDriver.click("favorite_label");
        assertThat(AppDriver.server().favorites("ann@example.com"), not(hasItem("media/5")));

        mDriver.back().back().click("Favorites");
        // With the only favourite removed, the tab falls back to its empty text.
        assertThat(mDriver.screen(), containsString("You have no favorites yet"));
    }
}
