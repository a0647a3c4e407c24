/*
 * Covers the TV sign-in flow on a landscape television configuration, with each test starting from
 * the TV splash screen. Sign-in goes in steps: email, then the choice of account, then a password
 * or PIN. Refusals show up as field errors or dialogs, and the test dismisses each dialog with OK
 * before trying again.
 */
package com.dorrator.video.ui.tv.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dorrator.video.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class TVLoginActivityTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void launch() {
        driver.start(TVSplashActivity.class);
    }

    @Test
    public void signInReachesTheBrowseScreenWithItsHeaders() {
        // tvSignIn returns the activity the flow ends on, and that must be the TV main screen.
        assertTrue(driver.tvSignIn("ann@example.com", "Harbor Films", "harbor123") instanceof TVMainActivity);
        String screen = driver.screen();
        // Each header is matched with its label prefix and trailing newline, so only a whole line
        // passes.
        for (String header : new String[] {"Home", "Categories", "Favorites", "Profile", "Switch account"}) {
            assertTrue(screen, screen.contains("header_label: " + header + "\n"));
        }
    }

    @Test
    public void emptyFieldsUnknownEmailAndWrongPinAreRefused() {
        // Next with an empty email field must set an error on that field.
        driver.click("btn_username_next");
        assertNotNull(((TextView) driver.find("text_username")).getError());
        driver.type("text_username", "nobody@example.com").click("btn_username_next");
        assertTrue(driver.dialog().contains("No account was found for this email address."));
        driver.clickDialog("OK").type("text_username", "ann@example.com").click("btn_username_next");
        // Harbor Films picks the account. Signing in with an empty password must then set an error
        // on the password field.
        driver.click("Harbor Films").click("btn_login");
        assertNotNull(((TextView) driver.find("text_password")).getError());
        // Switches to PIN sign-in. 1111 is refused, and afterwards 1234 still succeeds.
        driver.click("btn_login_with_pin").type("text_password", "1111").click("btn_login");
        assertTrue(driver.dialog().contains("Sign in failed."));
        driver.clickDialog("OK").type("text_password", "1234").click("btn_login");
        assertTrue(driver.current() instanceof TVMainActivity);
    }

    @Test
    public void forgotPasswordAsksTheServerForAReset() {
        driver.type("text_username", "ann@example.com").click("btn_username_next").click("Lumen Academy");
        driver.click("btn_forgot_password");
        // The forgot-password screen names the account chosen on the step before.
        assertTrue(driver.screen().contains("text_forgot_password_account: Lumen Academy"));
        driver.click("btn_reset_password");
        assertTrue(driver.dialog().contains("we have sent you an email"));
        // After the reset dialog, the sign-in button is shown again.
        assertTrue(driver.screen().contains("btn_login: Sign in"));
    }
}
