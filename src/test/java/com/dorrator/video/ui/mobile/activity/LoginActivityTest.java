/*
 * Robolectric tests of the sign-in screen, driven through AppDriver from SplashActivity against
 * the server. A successful password sign-in must store exactly one account with an auth token and
 * open MainActivity showing the user's rows. The tests also cover PIN sign-in, empty fields
 * refused locally, server-side errors shown in dialogs, and the forgot-password flow for an
 * account chosen in the spinner. The server's request log and the AccountManager contents show
 * what reached the server and what was stored.
 */
package com.dorrator.video.ui.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrator.video.AppDriver;
import com.dorrator.video.BuildConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final AppDriver driver = new AppDriver();
    /**
     * Tests expect this to hold no account unless a sign-in succeeded.
     */
    private final AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());

    /**
     * Text of the message view in the most recently shown dialog.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    @Config(qualifiers = "h4000dp") // tall enough for the user's own rows wherever the list starts
    public void signInStoresTheAccountAndOpensTheUsersHome() {
        driver.start(SplashActivity.class);
        driver.signIn("ann@example.com", "Harbor Films", "harbor123");

        assertTrue(driver.current() instanceof MainActivity);
        Account[] stored = accounts.getAccounts();
        assertEquals(1, stored.length);
        // startsWith rather than equals: the stored account name only has to begin with the email.
        assertTrue(stored[0].name.startsWith("ann@example.com"));
        // peekAuthToken reads a cached token without prompting, so a non-null value means sign-in
        // stored one under BuildConfig.AUTHORITY.
        assertNotNull(accounts.peekAuthToken(stored[0], BuildConfig.AUTHORITY));
        String screen = driver.screen();
        assertTrue(screen, screen.contains("Harbor Films"));
        // The screen dump lists views line by line with a two-space indent; these checks require
        // each row title to be followed directly by its More button and first card.
        assertTrue(screen, screen.contains("row_title: My content\n  more_btn: More\n  card_title: Northern Lights Expedition"));
        assertTrue(screen, screen.contains("row_title: Recently viewed\n  more_btn: More\n  card_title: Crossing the Arctic Circle"));
    }

    @Test
    public void anEmptyEmailIsRefusedWithoutAskingTheServer() {
        driver.start(SplashActivity.class);
        // Request count taken before tapping Next, so an equal count afterwards proves no request
        // was sent.
        int before = AppDriver.server().requests().size();

        driver.click("btn_next");

        assertEquals("Please enter a valid email address", String.valueOf(((EditText) driver.find("text_username")).getError()));
        assertEquals(before, AppDriver.server().requests().size());
        // The account spinner stays hidden because the email step never succeeded.
        assertFalse(driver.find("spinner_account").isShown());
    }

    @Test
    public void pinSignInPostsThePin() {
        driver.start(SplashActivity.class);
        driver.type("text_username", "ben@example.com").click("btn_next").click("text_switch_login_type");
        // Pulls the first non-space token after "text_password: " in the dump; after switching
        // login type it must read (PIN).
        assertEquals("(PIN)", driver.screen().replaceAll("(?s).*text_password: (\\S+).*", "$1"));

        driver.type("text_password", "5678").click("btn_login");

        assertTrue(driver.current() instanceof MainActivity);
        assertTrue(accounts.getAccounts()[0].name.startsWith("ben@example.com"));
    }

    @Test
    public void wrongCredentialsShowTheirErrorsAndStoreNothing() {
        driver.start(SplashActivity.class);
        driver.type("text_username", "nobody@example.com").click("btn_next");
        assertEquals("No account was found for this email address.", dialogMessage());

        // Same email with a wrong password: the dialog text changes, the activity stays and no
        // account is stored.
        driver.signIn("ann@example.com", "Harbor Films", "harbor124");
        assertEquals("Sign in failed. Check your details and try again.", dialogMessage());
        assertTrue(driver.current() instanceof LoginActivity);
        assertEquals(0, accounts.getAccounts().length);

        // An empty password is rejected on the field itself, not by a dialog.
        driver.type("text_password", "").click("btn_login");
        assertEquals("Please enter your password", String.valueOf(((EditText) driver.find("text_password")).getError()));
    }

    @Test
    public void forgotPasswordPostsTheResetForTheChosenAccount() {
        driver.start(SplashActivity.class);
        // The account chosen in the spinner decides which account the reset is for; the
        // forgot-password form then shows the email and that choice.
        driver.type("text_username", "ann@example.com").click("btn_next").select("spinner_account", "Lumen Academy");
        driver.click("text_forgot_password");
        assertTrue(driver.screen().contains("text_forgot_password_username: ann@example.com\n  text1: Lumen Academy"));

        driver.click("btn_reset_password");

        // requests() holds entries as the method followed by the path.
        assertTrue(AppDriver.server().requests().contains("POST api/apps/v3/password"));
        // After the reset the form is hidden and the sign-in button is visible again.
        assertFalse(driver.find("forgot_password_layout").isShown());
        assertTrue(driver.find("btn_login").isShown());
    }
}
