/*
 * Keeps the signed-in User and its auth token in memory and keeps them consistent with stored User
 * rows from the repository, platform accounts from UserAccountManager and the saved selection in
 * SharedPreferencesManager. The constructor immediately runs validateLoggedIn, which prefers the
 * user for the saved account name, falls back to a random stored user, and selects one only if its
 * platform account still exists. Stored users without an account are deleted and the search
 * repeats. setCurrentUser writes the selection preferences, caches the token and sets the Zendesk
 * support identity. logoutCurrentUser removes the account and stored rows, then reselects.
 */
package com.dorrator.video.managers;

import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.text.TextUtils;

import com.dorrator.data.model.Config;
import com.dorrator.data.model.User;
import com.dorrator.data.model.User_Table;
import com.dorrator.data.model.repository.IVDataRepository;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zendesk.sdk.model.access.AnonymousIdentity;
import com.zendesk.sdk.network.impl.ZendeskConfig;

import java.io.IOException;
import java.util.List;

/*
 * Class meant to Interface with and publicly expose methods relating to the
 * usage of User within the application
 */
public class UserManager {

    private static final String TAG = UserManager.class.getSimpleName();

    private UserAccountManager mAccountManager;
    private IVDataRepository mRepo;
    private SharedPreferencesManager mPreferencesManager;

    /**
     * Null means no user is selected.
     */
    private User mCurrentUser;
    /**
     * Cached from peekAuthToken when the user is selected; only setCurrentUserToken changes it
     * afterwards.
     */
    private String mCurrentUserToken;

    public UserManager(UserAccountManager accountManager, SharedPreferencesManager preferencesManager, IVDataRepository repo) {
        mAccountManager = accountManager;
        mPreferencesManager = preferencesManager;
        mRepo = repo;

        validateLoggedIn();
    }

    public User getCurrentUser() {
        return mCurrentUser;
    }

    public void setCurrentUserToken(String token) {
        mCurrentUserToken = token;
    }

    public void setCurrentUser(User user) {
        mCurrentUser = user;


        if (mCurrentUser != null) {
            // The email is saved as the user name, while the account name saved next is what
            // validateLoggedIn reads back.
            mPreferencesManager.setSelectedUserName(mCurrentUser.getEmail());
            mPreferencesManager.setSelectedAccountName(mCurrentUser.getAccountName());

            // May be null when the account has no cached token.
            setCurrentUserToken(getAuthTokenForUser(mCurrentUser));

            // Zendesk sees the email as both name and email identifier and the user id as the
            // external identifier.
            ZendeskConfig.INSTANCE.setIdentity(new AnonymousIdentity.Builder()
                    .withNameIdentifier(mCurrentUser.getEmail())
                    .withEmailIdentifier(mCurrentUser.getEmail())
                    .withExternalIdentifier(String.valueOf(mCurrentUser.getUserId()))
                    .build());
        } else {
            mPreferencesManager.setSelectedUserName(null);
            mPreferencesManager.setSelectedAccountName(null);
            setCurrentUserToken(null);

            ZendeskConfig.INSTANCE.setIdentity(new AnonymousIdentity.Builder().build());
        }
    }

    public Config getCurrentUserConfig() {

        return (mCurrentUser != null) ? mCurrentUser.getConfig() : null;
    }

    /*
     * Will select a user for the current app context to maintain. Initial load
     * necessitates a check within SharedPreferences to pull a User from the
     * database and select that User for access
     */
    public void validateLoggedIn() {
        // With a null or empty list nothing is selected and the current user is left unchanged.
        List<User> users = mRepo.getAllUsers();

        if (users != null && users.size() > 0) {
            User cur = null;

            String accountName = mPreferencesManager.getSelectedAccountName();

            if (!TextUtils.isEmpty(accountName)) {
                cur = mRepo.getUser(accountName);
            }

            // if User is effectively null when they are attempting to select a particular account then account needs deletion
            if (cur == null) {
                // The saved account name has no stored user, so its platform account is removed
                // before falling back.
                if (!TextUtils.isEmpty(accountName) && mAccountManager.accountExists(accountName)) {
                    mAccountManager.deleteAccount(accountName);
                }

                cur = mRepo.getRandomUser();
            }

            // Example: saved account "a" has no user row, so random user B is tried; if B's
            // account exists B is selected, otherwise B's row is deleted and the search repeats
            // over the remaining users.
            if (cur != null && mAccountManager.accountExists(cur.getAccountName())) {

                setCurrentUser(cur);
            }
            else {
                if (cur != null) {
                    try {
                        // Delete failures are swallowed so the selection is still cleared and the
                        // retry still runs.
                        cur.delete();
                    } catch (Exception ex) {
                    }
                }

                setCurrentUser(null);

                // Retry with the remaining users.
                validateLoggedIn();
            }
        }
    }

    /**
     * Returns null when no stored user has this id.
     */
    public User getUserForId(int id) {

        return SQLite.select()
                .from(User.class)
                .where(User_Table.userId.eq(id))
                .querySingle();
    }

    public String getAuthTokenForCurrentUser() {

        return mCurrentUserToken;
    }

    /**
     * Returns null for a null user; checked exceptions from the account lookup are logged and also
     * give null.
     */
    public String getAuthTokenForUser(User user) {
        if (user == null)
            return null;

        String token = null;

        try {
            token = mAccountManager.getAuthToken(mAccountManager.getAccountForAccountName(user.getAccountName()));

        } catch (AuthenticatorException e) {
            e.printStackTrace();
        } catch (OperationCanceledException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return token;
    }

    public void logoutCurrentUser() {
        // With no current user only the saved selection is cleared before reselection runs.
        if (mCurrentUser != null) {

            // Remove associated account
            String accountName = mCurrentUser.getAccountName();

            if (mAccountManager.accountExists(accountName)) {
                mAccountManager.deleteAccount(accountName);
            }

            // Logo, config and user are deleted in that order, each in its own try, so one failure
            // does not stop the rest.
            if (mCurrentUser.getConfig().getLogo() != null) {
                try {
                    mCurrentUser.getConfig().getLogo().delete();
                } catch (Exception ex) {
                }
            }

            try {
                mCurrentUser.getConfig().delete();
            } catch (Exception ex) {
            }

            try {
                mCurrentUser.delete();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Cleared directly rather than through setCurrentUser, so the Zendesk identity is only
            // updated if validateLoggedIn selects another user.
            mCurrentUser = null;
            setCurrentUserToken(null);
        }

        mPreferencesManager.setSelectedUserName(null);
        mPreferencesManager.setSelectedAccountName(null);
        // If other users remain stored, one of them becomes current, so getCurrentUser may return
        // a different user rather than null after logout.
        validateLoggedIn();
    }

    /**
     * Leaves the in-memory current user, its token and the saved selection unchanged here.
     */
    public void deleteAllUsers() {
        mRepo.deleteAllUsers();
    }
}
