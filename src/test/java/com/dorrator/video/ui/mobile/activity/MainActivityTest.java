/*
 * Tests the navigation drawer of MainActivity after sign-in: disconnecting the account, and the
 * items that open web pages, support and the user's lists. tap() triggers a menu item directly and
 * returns the next activity intent recorded by the application shadow. This lets tests check the
 * URL a browser intent carries without a browser present.
 */
package com.dorrator.video.ui.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;

import com.dorrator.data.model.User;
import com.dorrator.data.model.User_Table;
import com.dorrator.video.AppDriver;
import com.dorrator.video.R;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zendesk.sdk.support.SupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final AppDriver driver = new AppDriver();

    /** Taps a drawer item (the drawer opens with an animation this host does not draw). */
    private Intent tap(int item) {
        ((NavigationView) driver.find("navigation_view")).getMenu().performIdentifierAction(item, 0);
        // Read before settle() so the intent returned is the one this item launched.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        driver.settle();
        return started;
    }

    @Test
    public void disconnectReturnsToSignInWithTheAccountGone() {
        driver.start(SplashActivity.class);
        driver.signIn("cara@example.com", null, "cara789");

        tap(R.id.nav_disconnect_account);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the disconnect finish after confirming; the app must then be back at LoginActivity
        // with no stored account and no User row for this email.
        driver.settle();

        assertTrue(driver.current() instanceof LoginActivity);
        assertEquals(0, AccountManager.get(RuntimeEnvironment.getApplication()).getAccounts().length);
        assertNull(SQLite.select().from(User.class).where(User_Table.email.eq("cara@example.com")).querySingle());
    }

    @Test
    public void drawerItemsOpenTheAccountsPagesSupportAndLists() {
        driver.start(SplashActivity.class);
        driver.signIn("ann@example.com", "Harbor Films", "harbor123");
        driver.openDrawer();
        // The drawer header must show the organisation line directly above the email.
        assertTrue(driver.screen().contains("-: Harbor Films\n  -: ann@example.com"));

        String server = AppDriver.server().url();
        // The privacy and terms items start an intent whose data is a file URL on the server.
        assertEquals(server + "files/harbor-privacy.html", tap(R.id.nav_privacy).getDataString());
        assertEquals(server + "files/harbor-terms.html", tap(R.id.nav_terms).getDataString());
        tap(R.id.nav_contact);
        assertTrue(driver.current() instanceof SupportActivity);
        // back() returns to MainActivity, so the next tap is made from the drawer again.
        driver.back();
        tap(R.id.nav_my_content);
        // My content opens a list with extra_list_type 3 and viewing history one with 6; -1 is the
        // default when the extra is missing.
        assertEquals(3, driver.current().getIntent().getIntExtra("extra_list_type", -1));
        driver.back();
        tap(R.id.nav_viewing_history);
        assertTrue(driver.current() instanceof UserSpecificListActivity);
        assertEquals(6, driver.current().getIntent().getIntExtra("extra_list_type", -1));
    }
}
