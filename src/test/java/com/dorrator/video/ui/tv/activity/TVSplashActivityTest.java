/*
 * Checks where the TV splash screen sends the user: to sign-in when no account exists, and to
 * browsing once one does. start() returns the activity the app ends on.
 */
package com.dorrator.video.ui.tv.activity;

import static org.junit.Assert.assertTrue;

import com.dorrator.video.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class TVSplashActivityTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void routesToSignInWithoutAnAccount() {
        assertTrue(driver.start(TVSplashActivity.class) instanceof TVLoginActivity);
    }

    @Test
    public void routesToBrowseOnceSignedIn() {
        driver.start(TVSplashActivity.class);
        driver.tvSignIn("cara@example.com", "Harbor Films", "cara789");
        // A second start of the splash screen now finds the account that the sign-in above added.
        assertTrue(driver.start(TVSplashActivity.class) instanceof TVMainActivity);
    }
}
