/*
 * Exercises the mobile Search tab. Setup signs in and opens the tab. search() types a query into
 * the search field and presses enter on it. One test checks that a matching query lists both a
 * product and a media; the other checks that an unmatched query shows the no-results text.
 */
package com.dorrator.video.ui.mobile.fragment;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertThat;

import com.dorrator.video.AppDriver;
import com.dorrator.video.ui.mobile.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P7: the Search tab sends a query and lists the matching products and media. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    private final AppDriver mDriver = new AppDriver();

    @Before
    public void signIn() {
        mDriver.start(SplashActivity.class);
        mDriver.signIn("ann@example.com", "Harbor Films", "harbor123");
        mDriver.click("Search");
    }

    private void search(String query) {
        mDriver.type("edit_text_search", query).enter("edit_text_search");
    }

    @Test
    public void aQueryListsMatchingProductsAndMedia() {
        search("bridges");
        assertThat(mDriver.screen(), containsString("card_title: City of Bridges"));
        // Scrolls until the media card is on screen, so the check does not depend on how much of
        // the list fits.
        mDriver.scroll("Bridges at Dawn");
        assertThat(mDriver.screen(), containsString("card_title: Bridges at Dawn"));
    }

    @Test
    public void noMatchShowsTheNoResultsView() {
        search("zzzz");
        assertThat(mDriver.screen(), containsString("No results found"));
    }
}
