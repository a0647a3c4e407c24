package com.dorrator.video.ui.mobile.activity;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import android.support.v7.widget.RecyclerView;

import com.dorrator.video.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P10: the user's own lists, viewing history from the drawer and my content from home. */
@RunWith(RobolectricTestRunner.class)
public class UserSpecificListActivityTest {

    private final AppDriver mDriver = new AppDriver();

    @Test
    public void viewingHistoryListsTheServersHistory() {
        // The stand-in starts anew for each test: her history is as its data has it.
        mDriver.start(SplashActivity.class);
        mDriver.signIn("cara@example.com", null, "cara789");
        mDriver.openDrawer().click("Viewing history");
        assertThat(mDriver.screen(), containsString(
                "card_title: Aurora Over Tromso\n  card_description: 25:00\n  card_title: Bridges at Dawn"));
    }

    @Test
    public void myContentListsTheUsersProducts() {
        mDriver.start(SplashActivity.class);
        mDriver.signIn("ann@example.com", "Harbor Films", "harbor123");
        mDriver.click("More");
        assertThat(mDriver.screen(), containsString("-: My content\n  card_title: Northern Lights Expedition"));
    }

    @Test
    public void searchResultsLoadTheNextPageOnScroll() {
        mDriver.start(SplashActivity.class);
        mDriver.signIn("ann@example.com", "Harbor Films", "harbor123");
        // As the search's "More" on its media section opens it: twelve titles hold "Archive Reel".
        mDriver.start(new Intent(mDriver.current(), UserSpecificListActivity.class)
                .putExtra("extra_list_type", 5).putExtra("extra_search_query", "Archive Reel"));
        RecyclerView list = (RecyclerView) mDriver.find("recycler_view");
        assertEquals(10, list.getAdapter().getItemCount());

        list.scrollToPosition(9);
        mDriver.settle();
        assertEquals(12, list.getAdapter().getItemCount());
        list.scrollToPosition(11);
        mDriver.settle();
        assertThat(mDriver.screen(), containsString("card_title: Archive Reel 12"));
    }

    @Test
    public void aRecentlyViewedCardOpensItsMedia() {
        mDriver.start(SplashActivity.class);
        mDriver.signIn("ann@example.com", "Harbor Films", "harbor123");
        // As the home's "More" on its recently viewed row opens it.
        mDriver.start(new Intent(mDriver.current(), UserSpecificListActivity.class).putExtra("extra_list_type", 1));
        assertTrue(mDriver.screen(), mDriver.click("Coral Reef Dive").current() instanceof PlayerActivity);
    }
}
