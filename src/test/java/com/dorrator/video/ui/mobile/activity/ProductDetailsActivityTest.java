/*
 * Tests the product details screen and the product list screen. Before each test, the app signs in
 * and walks Categories, Documentaries and Travel to the product City of Bridges. The first test
 * scrolls the media list and opens a media, checking the product and media ids handed to
 * PlayerActivity. The second opens ProductListActivity and looks for the same product.
 */
package com.dorrator.video.ui.mobile.activity;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.instanceOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import android.support.v7.widget.RecyclerView;

import com.dorrator.video.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P5: a product's details list its media, a media opens the player; the product list. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsActivityTest {

    private final AppDriver mDriver = new AppDriver();

    @Before
    public void openProduct() {
        mDriver.start(SplashActivity.class);
        mDriver.signIn("ann@example.com", "Harbor Films", "harbor123");
        mDriver.click("Categories").click("Documentaries").click("Travel").click("City of Bridges");
    }

    @Test
    public void listsTheProductsMediaAndAMediaOpensThePlayer() {
        RecyclerView list = (RecyclerView) mDriver.find("recycler_view");
        // Scrolling to position 2 and settling lays out the later cards so their titles appear in
        // the screen dump.
        list.scrollToPosition(2);
        mDriver.settle();
        assertThat(mDriver.screen(), containsString("card_title: Bridges at Dawn"));
        assertThat(mDriver.screen(), containsString("card_title: Harbor Walk Live"));

        mDriver.click("Bridges at Dawn");
        assertThat(mDriver.current(), instanceOf(PlayerActivity.class));
        // The intent carries product 103 and media 9; 0 is the default if an extra is missing.
        assertEquals(103, mDriver.current().getIntent().getIntExtra("extra_product_id", 0));
        assertEquals(9, mDriver.current().getIntent().getIntExtra("extra_media_id", 0));
    }

    @Test
    public void theProductListShowsTheAccountsStoredProducts() {
        // Started over the details screen left open by the @Before method; the list must include
        // City of Bridges.
        mDriver.start(ProductListActivity.class);
        assertThat(mDriver.screen(), containsString("card_title: City of Bridges"));
    }
}
