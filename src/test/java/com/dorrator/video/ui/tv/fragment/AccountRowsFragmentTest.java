/*
 * Signs a second account in on TV through the Switch account header's Add account entry. It then
 * switches back to the first account by choosing its name, and checks that the browse rows follow
 * the chosen account each time.
 */
package com.dorrator.video.ui.tv.fragment;

import static org.junit.Assert.assertTrue;

import com.dorrator.video.AppDriver;
import com.dorrator.video.ui.tv.activity.TVLoginActivity;
import com.dorrator.video.ui.tv.activity.TVSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class AccountRowsFragmentTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void addAnAccountThenSwitchBack() {
        driver.start(TVSplashActivity.class);
        driver.tvSignIn("ann@example.com", "Harbor Films", "harbor123");
        // Add account must open the TV sign-in screen again.
        assertTrue(driver.click("Switch account").click("Add account").current() instanceof TVLoginActivity);
        driver.tvSignIn("ben@example.com", "Lumen Academy", "lumen456");
        // The main screen now shows the second account's content.
        assertTrue(driver.screen().contains("card_title: Baking Sourdough at Home\n"));
        // Choosing Harbor Films under Switch account must bring back that account's Categories
        // header and its products.
        String screen = driver.click("Switch account").click("Harbor Films").screen();
        assertTrue(screen, screen.contains("header_label: Categories\n"));
        assertTrue(screen, screen.contains("card_title: Northern Lights Expedition\n"));
    }
}
