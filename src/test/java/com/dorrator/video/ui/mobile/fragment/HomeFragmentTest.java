/*
 * Drives the mobile home list after sign-in and reads it back as screen text. home() scrolls the
 * RecyclerView to the top and settles before reading, so every check sees the rows from the start.
 * sync() does the sync framework's job by running the sync for the first account. The SVOD test
 * shows that favourites rows appear only after a sync. The TVOD test shows that products come as
 * cards and that the refresh menu item fetches the user again.
 */
package com.dorrator.video.ui.mobile.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorrator.video.AppDriver;
import com.dorrator.video.R;
import com.dorrator.video.ui.mobile.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A screen tall enough for every row of the home list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class HomeFragmentTest {

    private final AppDriver driver = new AppDriver();

    /** The home rows from the top, as the screen shows them. */
    private String home() {
        // scrollToPositionWithOffset(0, 0) puts the first row flush at the top, whatever an
        // earlier check scrolled. settle() then lets layout run before screen() reads the result.
        RecyclerView list = (RecyclerView) driver.find("recycler_view");
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        driver.settle();
        return driver.screen();
    }

    /** Runs the periodic sync that sign-in registers, as the sync framework does (this host has none). */
    private void sync() {
        // Takes index 0, so sign-in must already have added an account. With no accounts the array
        // access throws.
        driver.sync(AccountManager.get(RuntimeEnvironment.getApplication()).getAccounts()[0], new Bundle());
    }

    @Test
    public void svodHomeShowsTheServersListsAndTheSyncedFavorites() throws Exception {
        driver.start(SplashActivity.class);
        driver.signIn("ann@example.com", "Harbor Films", "harbor123");

        String home = home();
        // Each assertion passes the whole screen as its message, so a failure prints what was
        // shown. The newline-joined string also fixes the order: row title, then the first card
        // and its description, then the next card.
        assertTrue(home, home.contains("row_title: Featured products\n  card_title: Northern Lights Expedition\n"
                + "  card_description: 5 items\n  card_title: City of Bridges"));
        assertTrue(home, home.contains("row_title: Featured media\n  card_title: Aurora Over Tromso"));
        assertTrue(home, home.contains("row_title: Popular products\n  card_title: Deep Ocean Secrets"));
        assertTrue(home, home.contains("row_title: Recently added media\n  card_live_flag: LIVE\n  card_title: Harbor Walk Live"));
        // No favourites row yet, because favourites reach the home list only through the sync
        // below.
        assertFalse(home, home.contains("My favorites"));

        sync();
        home = home();
        // The row must show its More button before its first card.
        assertTrue(home, home.contains("row_title: My favorites\n  more_btn: More\n  card_title: Deep Ocean Secrets"));
        assertTrue(home, home.contains("row_title: Based on your favorites"));
    }

    @Test
    public void tvodAccountGetsItsProductsAsCardsAndRefreshReloadsThem() {
        driver.start(SplashActivity.class);
        driver.signIn("ann@example.com", "Lumen Academy", "harbor123");

        String home = home();
        assertTrue(home, home.contains("card_title: Watercolor Basics\n  card_description: 3 items\n"
                + "  card_title: Guitar for Beginners"));
        // This account's home has no featured rows, and the navigation drawer hides the My content
        // item.
        assertFalse(home, home.contains("Featured products"));
        assertFalse(((NavigationView) driver.find("navigation_view")).getMenu().findItem(R.id.nav_my_content).isVisible());

        // lastIndexOf finds the newest user request before refresh, so a later index afterwards
        // proves refresh sent a new one, even if sign-in sent several. If none had been sent yet
        // it is -1, and any request then passes.
        int before = AppDriver.server().requests().lastIndexOf("GET api/apps/v3/user");
        shadowOf(driver.current()).clickMenuItem(R.id.menu_refresh);
        driver.settle();
        assertTrue(AppDriver.server().requests().lastIndexOf("GET api/apps/v3/user") > before);
        assertTrue(home().contains("card_title: Watercolor Basics"));
    }
}
