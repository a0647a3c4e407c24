/*
 * Tests two TV grid screens, each opened with EXTRA_VIEW_TYPE. The viewing history grid pages its
 * content: focusing the last card of the first page must load the rest. The favourites grid
 * observes the favourites table through the content resolver. Robolectric's shadow resolver counts
 * the observers before opening, while shown, and after closing.
 */
package com.dorrator.video.ui.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v17.leanback.widget.VerticalGridView;
import android.support.v7.widget.GridLayoutManager;

import com.dorrator.data.model.Favorite;
import com.dorrator.video.AppDriver;
import com.dorrator.video.BuildConfig;
import com.dorrator.video.ui.mobile.activity.LoginActivity;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TVUserCollectionsGridActivityTest {

    /** Cara's viewing history holds 22 media: a page of 21, and the rest when the grid nears its end. */
    @Test
    public void theViewingHistoryGridLoadsItsSecondPageAsItScrolls() {
        AppDriver driver = new AppDriver();
        driver.start(LoginActivity.class);
        driver.signIn("cara@example.com", null, "cara789");
        driver.start(new Intent(RuntimeEnvironment.getApplication(), TVUserCollectionsGridActivity.class)
                .putExtra(TVUserCollectionsGridActivity.EXTRA_VIEW_TYPE, TVUserCollectionsGridActivity.TYPE_VIEWING_HISTORY));
        VerticalGridView grid = driver.first(VerticalGridView.class);
        // Before any scrolling, only the first page of 21 is in the adapter.
        assertEquals(21, grid.getAdapter().getItemCount());

        // Position 20 is the last card of the first page. Scrolling it into view gives it a view
        // holder, and focusing it must bring the count to 22. Each settle lets the pending work
        // finish.
        grid.scrollToPosition(20);
        driver.settle();
        grid.findViewHolderForAdapterPosition(20).itemView.requestFocus();
        driver.settle();
        // 21 + 1 = 22, so the second page added one item.
        assertEquals(22, grid.getAdapter().getItemCount());
        // The grid is sized by all the cards it shows, not by the page that came last.
        assertEquals(3, ((GridLayoutManager) driver.first(VerticalGridView.class).getLayoutManager()).getSpanCount());
        // Position 21 is the card that came with the second page.
        grid.scrollToPosition(21);
        driver.settle();
        assertTrue(driver.screen(), driver.screen().contains("card_title: Archive Reel 1"));
    }

    /** The favorites grid watches the favorites table while it shows, and no longer once closed. */
    @Test
    public void theFavoritesGridStopsWatchingItsTableWhenClosed() {
        AppDriver driver = new AppDriver();
        driver.start(LoginActivity.class);
        driver.signIn("ann@example.com", "Harbor Films", "harbor123");
        // Builds the content URI from the build's authority and the table name DBFlow reports,
        // with quotes stripped. This way the observer count is taken for exactly that URI.
        Uri favorites = Uri.parse("content://" + BuildConfig.AUTHORITY + "/"
                + QueryBuilder.stripQuotes(FlowManager.getTableName(Favorite.class)));
        // Counts observers before the grid opens, so the checks hold however many observers were
        // already registered.
        int watching = shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getContentObservers(favorites).size();
        driver.start(new Intent(RuntimeEnvironment.getApplication(), TVUserCollectionsGridActivity.class)
                .putExtra(TVUserCollectionsGridActivity.EXTRA_VIEW_TYPE, TVUserCollectionsGridActivity.TYPE_FAVORITES));
        assertTrue(driver.screen(), driver.screen().contains("card_title: Bridges at Dawn"));
        // Exactly one more observer while the grid shows.
        assertEquals(watching + 1, shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getContentObservers(favorites).size());
        driver.back();
        // Closing with back must return to the starting count.
        assertEquals(watching, shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getContentObservers(favorites).size());
    }
}
