/*
 * Checks that starting SplashActivity leads to LoginActivity with no account and to MainActivity
 * once a user is signed in; start() and signIn() return the activity shown afterwards.
 */
package com.dorrator.video.ui.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;

import com.dorrator.video.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P1: the phone launcher routes by whether a user is signed in. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final AppDriver driver = new AppDriver();

    @Test
    public void withoutAnAccountOpensSignIn() {
        assertEquals(LoginActivity.class, driver.start(SplashActivity.class).getClass());
    }

    @Test
    public void withASignedInUserOpensMain() {
        driver.start(SplashActivity.class);
        Activity main = driver.signIn("ann@example.com", "Harbor Films", "harbor123");
        assertEquals(MainActivity.class, main.getClass());

        Activity again = driver.start(SplashActivity.class);
        assertEquals(MainActivity.class, again.getClass());
        // A second start must yield a new MainActivity instance, not the one left by sign-in.
        assertNotSame(main, again);
    }
}
