package com.dorrator.video.ui.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v17.leanback.widget.VerticalGridView;
import android.support.v7.widget.GridLayoutManager;

import com.dorrator.video.AppDriver;
import com.dorrator.video.ui.mobile.activity.LoginActivity;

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
        assertEquals(21, grid.getAdapter().getItemCount());

        grid.scrollToPosition(20);
        driver.settle();
        grid.findViewHolderForAdapterPosition(20).itemView.requestFocus();
        driver.settle();
        assertEquals(22, grid.getAdapter().getItemCount());
        // The grid is sized by all the cards it shows, not by the page that came last.
        assertEquals(3, ((GridLayoutManager) driver.first(VerticalGridView.class).getLayoutManager()).getSpanCount());
        grid.scrollToPosition(21);
        driver.settle();
        assertTrue(driver.screen(), driver.screen().contains("card_title: Archive Reel 1"));
    }
}
