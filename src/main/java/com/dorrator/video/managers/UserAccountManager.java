/*
 * Wraps Android's AccountManager for one account type, keeping per account a password (returned as
 * the refresh token), a cached auth token, and the token's creation time and lifetime as user-data
 * strings. createAccount either adds a new account or updates the existing one with the same name,
 * and account names are matched case-insensitively throughout. verifyCredentials asks the platform
 * for a token, and its callback hands the resulting future to RetrieveAuthTokenTask, which blocks
 * for the result off the main thread and reports through AuthCallback. isTokenExpired combines the
 * stored times with the current clock.
 */
package com.dorrator.video.managers;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;

import javax.inject.Inject;

public class UserAccountManager {

    /**
     * Package-private platform manager that every account operation goes through.
     */
    AccountManager manager;

    private String accountType;
    /**
     * Passed as the token type to getAuthTokenByFeatures; the other token calls use accountType
     * instead.
     */
    private String authority;

    /**
     * User-data keys; values are stored as decimal strings and parsed back with Long.valueOf, so
     * both must be set before the getters below are used.
     */
    private static final String USER_DATA_EXPIRES_AT = "expires_at";
    private static final String USER_DATA_CREATED_AT = "created_at";

    @Inject
    public UserAccountManager(AccountManager accountManager, String accountType, String authority ) {
        manager = accountManager;
        this.accountType = accountType;
        this.authority = authority;
    }

    /**
     * The platform may pick an account or prompt for one using the activity; the callback is
     * delivered through a Handler created on the calling thread, which therefore needs a Looper,
     * and it starts a task because reading the future blocks.
     */
    public void verifyCredentials(final Activity activity, final AuthCallback authCallback ) {

        AccountManagerCallback<Bundle> callback = new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                new RetrieveAuthTokenTask(future, authCallback).execute();
            }
        };


        // The nulls are the required features, the add-account options and the get-token options.
        manager.getAuthTokenByFeatures(getAccountType(), getAuthority(), null, activity, null, null, callback, new Handler());
    }

    /**
     * Because accountExists ignores case, "Bob" and "bob" update the same account instead of
     * creating a second one.
     */
    public Account createAccount(String username, String token, String password, long tokenCreatedAt, long tokenExpiresAt ) {


        Account account;

        // An existing account only gets its credentials updated.
        if (accountExists(username)) {

            account = updateAccountCredentials(username, token, password, tokenCreatedAt, tokenExpiresAt);

        }
        else {

            account = new Account(username, getAccountType());
            // The account is added without user data; the token and both times are set right
            // after, so a new account is only complete once all three calls have run.
            manager.addAccountExplicitly(account, password, null);

            manager.setAuthToken(account, getAccountType(), token);
            manager.setUserData(account, USER_DATA_EXPIRES_AT, String.valueOf(tokenExpiresAt));
            manager.setUserData(account, USER_DATA_CREATED_AT, String.valueOf(tokenCreatedAt));
        }

        return account;
    }

    public Account updateAccountCredentials(String username, String token, String password, long tokenCreatedAt, long tokenExpiresAt) {

        // Expects the account to exist; createAccount calls this only after accountExists returned
        // true.
        Account account = getAccountForAccountName(username);
        manager.setPassword(account, password);

        manager.setAuthToken(account, getAccountType(), token);
        manager.setUserData(account, USER_DATA_EXPIRES_AT, String.valueOf(tokenExpiresAt));
        manager.setUserData(account, USER_DATA_CREATED_AT, String.valueOf(tokenCreatedAt));

        return account;
    }

    /**
     * Null or empty names report false, so an unselected account never counts as existing.
     */
    public boolean accountExists(String username) {
        // Null username indicates no accountName selected.
        // Don't say such an account exists
        if (TextUtils.isEmpty(username))
            return false;

        Account accounts[] =  getAccounts();

        for (Account a : accounts) {

            if (a.name.equalsIgnoreCase(username)) {
                return true;
            }
        }

        return false;
    }

    public Account getAccountForAccountName(String accountName) {

        Account[] accounts = getAccounts();

        for (Account a : accounts) {

            // Accounts with a null name are skipped, and a null accountName matches nothing,
            // giving null.
            if (a.name != null && a.name.equalsIgnoreCase(accountName)) {
                return a;
            }
        }

        return null;
    }

    public Account[] getAccounts() {

        return manager.getAccountsByType(getAccountType());
    }

    public Bundle asBundle(String username, String token, String password) {

        Bundle b = new Bundle();
        b.putString(AccountManager.KEY_ACCOUNT_NAME, username);
        b.putString(AccountManager.KEY_PASSWORD, password);

        b.putString(AccountManager.KEY_AUTHTOKEN, token);
        b.putString(AccountManager.KEY_ACCOUNT_TYPE, getAccountType());

        return b;
    }

    public String getAuthToken(Account account) throws AuthenticatorException, OperationCanceledException, IOException {

        // peekAuthToken returns only the cached token without contacting the authenticator, so it
        // yields null once the token has been invalidated or was never set.
        return manager.peekAuthToken(account, getAccountType());
    }

    public String getBlockingAuthToken(Account account) throws AuthenticatorException, OperationCanceledException, IOException {
        // blockingGetAuthToken can block while the authenticator works, so this must not run on
        // the main thread; true requests a failure notification if the user must sign in.
        return manager.blockingGetAuthToken(account, getAccountType(), true);
    }

    public String getRefreshToken(Account account) {

        return manager.getPassword(account);
    }

    public long getTokenExpiresAt(Account account) {

        // Long.valueOf throws NumberFormatException if the user-data value is missing.
        return Long.valueOf(manager.getUserData(account, USER_DATA_EXPIRES_AT));
    }

    public long getTokenCreatedAt(Account account) {

        return Long.valueOf(manager.getUserData(account, USER_DATA_CREATED_AT));
    }

    public boolean isTokenExpired(Account account) {

        // Expired is the default, so a null account counts as expired.
        boolean isExpired = true;

        if (account == null) {
            return isExpired;
        }
        long expiresSeconds = getTokenExpiresAt(account);
        long createdSeconds = getTokenCreatedAt(account);


        // Add expiration seconds to created seconds to get expiration date in seconds
        long expires = expiresSeconds + createdSeconds;

        long now = System.currentTimeMillis() / 1000;

        // Example: created 1000 with lifetime 3600 gives 4600; at now 4599 the token is valid, at
        // 4600 it is expired.
        if (now < expires) {
            isExpired = false;
        }

        return isExpired;
    }

    /**
     * Removes the token from the cache, so a later getAuthToken for that account returns null.
     */
    public void invalidateToken(String token) {

        manager.invalidateAuthToken(getAccountType(), token);
    }

    public void deleteAccount(String accountName) {
        Account account = getAccountForAccountName(accountName);

        if (account != null) {
            // removeAccountExplicitly needs API 22, just above LOLLIPOP; older versions use
            // removeAccount with no callback, so the removal may finish after this method returns.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                manager.removeAccountExplicitly(account);
            } else {
                manager.removeAccount(account, null, null);
            }
        }
    }

    /**
     * Removes every account of this type with the same per-version choice as deleteAccount.
     */
    public void deleteAllAccounts() {
        Account[] accounts = getAccounts();

        for (Account account : accounts) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                manager.removeAccountExplicitly(account);
            } else {
                manager.removeAccount(account, null, null);
            }
        }
    }

    public String getAccountType() {
        return accountType;
    }

    public String getAuthority() {
        return authority;
    }

    /**
     * doInBackground blocks on the future until the platform flow finishes; cancellation, I/O and
     * authenticator errors are logged and leave the token null, and onPostExecute then reports on
     * the main thread.
     */
    public class RetrieveAuthTokenTask extends AsyncTask<Void, Void, String> {

        private AccountManagerFuture<Bundle> result;
        private AuthCallback callback;

        public RetrieveAuthTokenTask(AccountManagerFuture<Bundle> future, AuthCallback authCallback) {
            result = future;
            callback = authCallback;
        }

        @Override
        protected String doInBackground(Void... userInfo) {

            String token = null;

            try {
                Bundle bnd = result.getResult();
                token = bnd.getString(AccountManager.KEY_AUTHTOKEN);

            } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                e.printStackTrace();
            }

            return token;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // A null or empty token, including any failure in doInBackground, is reported as no
            // valid token.
            if (TextUtils.isEmpty(s)) {
                callback.noValidTokenFound();
            } else {
                callback.validTokenFound();
            }
        }
    }

    /**
     * Exactly one of the two methods is called per RetrieveAuthTokenTask.
     */
    public interface AuthCallback {
        void validTokenFound();
        void noValidTokenFound();
    }
}
