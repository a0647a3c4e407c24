/*
 * Drives the app's authenticator through HostAccountManager. Signing in through the UI creates an
 * account that holds a token. Each test then ages, keeps, invalidates or replaces those
 * credentials and checks what getAuthToken and addAccount return.
 */
package com.dorrator.video.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.content.Intent;
import android.os.Bundle;

import com.dorrator.video.AppDriver;
import com.dorrator.video.BuildConfig;
import com.dorrator.video.ui.mobile.activity.LoginActivity;
import com.dorrator.video.ui.mobile.activity.MainActivity;
import com.dorrator.video.ui.mobile.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountAuthenticatorTest {

    private final AppDriver driver = new AppDriver();
    private final AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());

    /**
     * Starts at the splash screen, signs in through the UI and returns the first account of the
     * app's type. The tests read and change the token and user data of exactly that account.
     */
    private Account signIn() {
        driver.start(SplashActivity.class);
        driver.signIn("ann@example.com", "Harbor Films", "harbor123");
        return accounts.getAccountsByType(BuildConfig.ACCOUNT_TYPE)[0];
    }

    @Test
    public void anExpiredTokenIsRefreshedForTheAppsCalls() {
        Account account = signIn();
        String issued = accounts.peekAuthToken(account, BuildConfig.AUTHORITY);
        long created = Long.parseLong(accounts.getUserData(account, "created_at"));
        // Moves created_at back by 7200 so that the stored token counts as past its lifetime when
        // the main screen's calls ask for it.
        accounts.setUserData(account, "created_at", String.valueOf(created - 7200));

        driver.start(MainActivity.class);

        String refreshed = accounts.peekAuthToken(account, BuildConfig.AUTHORITY);
        // A different cached token after the main screen loads shows the authenticator issued a
        // new one. The catalogue title on screen shows the app's calls went through with it.
        assertNotEquals(issued, refreshed);
        assertTrue(driver.screen(), driver.screen().contains("Northern Lights Expedition"));
    }

    /** What getAuthToken hands out, as a caller gets it once the main thread has run. */
    private Object token(Account account) {
        final Object[] out = new Object[1];
        accounts.getAuthToken(account, BuildConfig.AUTHORITY, null, false, (AccountManagerFuture<Bundle> future) -> {
            try {
                out[0] = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
            } catch (Exception e) {
                out[0] = e;
            }
        }, null);
        driver.settle();
        return out[0];
    }

    @Test
    public void aTokenWithinItsLifetimeIsKeptAndAWrongRefreshTokenGetsNone() {
        Account account = signIn();
        String issued = accounts.peekAuthToken(account, BuildConfig.AUTHORITY);
        driver.start(MainActivity.class);
        assertEquals(issued, accounts.peekAuthToken(account, BuildConfig.AUTHORITY));

        // With the refresh credential replaced and the cached token invalidated, getAuthToken must
        // ask the authenticator. It returns no token, so nothing is cached either.
        accounts.setPassword(account, "not-a-refresh-token");
        accounts.invalidateAuthToken(BuildConfig.ACCOUNT_TYPE, issued);
        assertNull(token(account));
        assertNull(accounts.peekAuthToken(account, BuildConfig.AUTHORITY));
    }

    @Test
    public void addingAnAccountFromSettingsOpensSignIn() {
        final Bundle[] result = new Bundle[1];
        // No activity is passed, so the shadow does not start the sign-in intent itself. The test
        // reads the intent from the result and starts it through the driver.
        accounts.addAccount(BuildConfig.ACCOUNT_TYPE, BuildConfig.AUTHORITY, null, null, null,
                (AccountManagerFuture<Bundle> future) -> {
                    try {
                        result[0] = future.getResult();
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                }, null);
        driver.settle();
        Intent signIn = result[0].getParcelable(AccountManager.KEY_INTENT);
        assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());
        assertTrue(driver.start(signIn) instanceof LoginActivity);
    }
}
