/*
 * Signs in, opens the TV search screen, and types a query into the Search field. It then checks
 * that each matching card comes after its section header.
 */
package com.dorrator.video.ui.tv.activity;

import static org.junit.Assert.assertTrue;

import com.dorrator.video.AppDriver;
import com.dorrator.video.ui.mobile.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TVSearchActivityTest {

    @Test
    public void aQueryShowsMatchingProductsAndMedia() {
        AppDriver driver = new AppDriver();
        driver.start(LoginActivity.class);
        driver.signIn("ann@example.com", "Harbor Films", "harbor123");
        driver.start(TVSearchActivity.class);
        driver.type("Search", "bridges").settle();
        String screen = driver.screen();
        // Compares positions in the screen text, so the product card must appear after the
        // Products header and the media card after the Media header.
        assertTrue(screen, screen.indexOf("Products") < screen.indexOf("card_title: City of Bridges"));
        assertTrue(screen, screen.indexOf("Media") < screen.indexOf("card_title: Bridges at Dawn"));
    }
}
