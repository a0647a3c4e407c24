/*
 * Opens the TV Profile header after signing in and checks what its entries show. Focusing an entry
 * shows the viewing history or the account's terms page. Disconnecting the only account leads back
 * to sign-in.
 */
package com.dorrator.video.ui.tv.fragment;

import static org.junit.Assert.assertTrue;

import com.dorrator.video.AppDriver;
import com.dorrator.video.ui.tv.activity.TVLoginActivity;
import com.dorrator.video.ui.tv.activity.TVSplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class ProfileFragmentTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void openProfile() {
        driver.start(TVSplashActivity.class);
        driver.tvSignIn("ann@example.com", "Harbor Films", "harbor123");
        driver.click("Profile");
    }

    @Test
    public void viewingHistoryListsTheUsersHistory() {
        // Uses focus, not click: the entry's content must show as soon as it is focused.
        String screen = driver.focus("Viewing history").screen();
        assertTrue(screen, screen.contains("card_title: Crossing the Arctic Circle\n"));
        assertTrue(screen, screen.contains("card_title: Aurora Over Tromso\n"));
    }

    @Test
    public void termsShowTheAccountsTermsPage() {
        String screen = driver.focus("Terms of use").screen();
        // The description holds the account's terms name, then a blank line, then the page text.
        assertTrue(screen, screen.contains("text_title: Terms of use\n  text_description: harbor-terms\n\nThe account's page harbor-terms.html"));
    }

    @Test
    public void disconnectingTheOnlyAccountReturnsToSignIn() {
        // The confirm dialog must be accepted with OK. With no other account left, the app returns
        // to TV sign-in.
        driver.click("Disconnect account").clickDialog("OK");
        assertTrue(driver.current() instanceof TVLoginActivity);
    }
}
