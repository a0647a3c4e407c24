/*
 * Drives the main screen for the signed-in user. On start it checks the login and sends the
 * activity to LoginActivity when no user remains. On load, and after a successful login, it
 * fetches user details. On resume or an account switch it asks for a sync of the current user's
 * account. The presenter keeps no user of its own; each step reads the current user from
 * UserManager. Every view call is guarded, since repository callbacks can arrive when no activity
 * is attached.
 */
package com.dorrator.video.ui.mobile.presenter;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.google.android.gms.analytics.Tracker;
import com.dorrator.data.model.User;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.data.model.response.UserDetailsResponse;
import com.dorrator.data.sync.IVSyncHelper;
import com.dorrator.video.BuildConfig;
import com.dorrator.video.IVApplication;
import com.dorrator.video.base.Presenter;
import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.mobile.activity.LoginActivity;
import com.dorrator.video.ui.mobile.activity.MainActivity;
import com.dorrator.video.ui.widget.UserHeaderView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MainPresenter extends Presenter<MainActivity> {
    private static final String TAG = "MainPresenter";

    private IVDataRepository mRepo;
    private UserManager mUserManager;
    private UserAccountManager mUserAccountManager;
    private EventLogManager mEventLogManager;
    private Tracker mTracker;

    @Inject
    public MainPresenter(IVDataRepository repo, UserManager userManager, UserAccountManager userAccountManager, EventLogManager eventLogManager, Tracker tracker) {
        this.mRepo = repo;
        this.mUserManager = userManager;
        this.mUserAccountManager = userAccountManager;
        this.mEventLogManager = eventLogManager;
        this.mTracker = tracker;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes UserManager's current user back to its own setter, so whatever setCurrentUser
        // does runs again on every resume, before a sync is requested for that user.
        mUserManager.setCurrentUser(mUserManager.getCurrentUser());
        // request sync
        requestSync();
    }

    @Override
    public void onStart() {
        super.onStart();

        // make sure the current user is still logged in
        mUserManager.validateLoggedIn();

        // If the current user has been logged out somehow, start the login activity to redirect.
        if (mUserManager.getCurrentUser() == null && getView() != null) {
            Intent intent = new Intent(getView(), LoginActivity.class);
            // CLEAR_TOP removes activities stacked above an existing LoginActivity, and SINGLE_TOP
            // reuses that instance instead of creating another; finish() then drops MainActivity
            // so back cannot return to it without a user.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getView().startActivity(intent);
            getView().finish();
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();

        getUserDetails();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The login activity is started with this request code
        if (requestCode == LoginActivity.REQUEST_CODE) {
            // Any other result code leaves the screen unchanged; only RESULT_OK shows the loading
            // state and refetches details after the login.
            if (resultCode == Activity.RESULT_OK) {
                if (getView() != null) {
                    getView().setLoading(true);
                }
                getUserDetails();
            }
        }
    }

    /**
     * Makes the chosen user current first, so the details fetch, event posting and sync that
     * follow all act on that user rather than on the previous one.
     */
    public void accountSelected(final User user) {
        mUserManager.setCurrentUser(user);
        if (getView() != null) {
            getView().onAccountSelected(user);
        }
        getUserDetails();

        // post any event logs that are pending for the user who was just logged in
        mEventLogManager.postEvents(mUserManager.getCurrentUser());
        requestSync();
    }

    public void manageUsersSelected() {
        // open android settings and go to sync menu
        Intent intent = new Intent(Settings.ACTION_SYNC_SETTINGS);
        // Limits the system sync settings screen to accounts of this app's account type.
        intent.putExtra(Settings.EXTRA_ACCOUNT_TYPES, new String[]{mUserAccountManager.getAccountType()});
        if (getView() != null) {
            getView().startActivity(intent);
        }
    }

    public void addNewUser() {
        if (getView() != null) {
            getView().disconnectCast();
        }

        // Built with the application context; the activity is only needed to start it for a
        // result.
        Intent intent = new Intent(IVApplication.getApp(), LoginActivity.class);
        if (getView() != null) {
            // This must match the request code checked in onActivityResult, or a finished login
            // will not trigger a details refetch.
            getView().startActivityForResult(intent, LoginActivity.REQUEST_CODE);
        }
    }

    public void setupUserHeaderView(UserHeaderView userHeaderView) {
        if (mUserManager.getCurrentUser() == null) {
            // don't setup user header view if the current user is not set
            return;
        }

        // Filters the repository's users: a null entry, or one whose account no longer exists on
        // the device, is skipped, and duplicates by account name keep only the first. Example: [A
        // on "x", B on removed "y", C on "x"] yields [A].
        List<User> users = mRepo.getAllUsers();
        List<User> validUsers = new ArrayList<>();
        List<String> visitedUsers = new ArrayList<>();
        for (User user : users) {
            if (user != null && mUserAccountManager.accountExists(user.getAccountName())) {
                if (!visitedUsers.contains(user.getAccountName())) {
                    validUsers.add(user);
                    visitedUsers.add(user.getAccountName());
                }
            }
        }
        // Clearing first lets this run again without the header listing users twice; the current
        // user is then marked primary.
        userHeaderView.clearUsers();
        userHeaderView.addUsers(validUsers);
        userHeaderView.switchPrimaryUser(mUserManager.getCurrentUser());
        // Each header action is routed back to this presenter, so a tap behaves the same as
        // calling accountSelected, addNewUser or manageUsersSelected directly.
        userHeaderView.setUserSelectedListener(new UserHeaderView.OnUserSelectedListener() {
            @Override
            public void onUserSelected(User user) {
                accountSelected(user);
            }

            @Override
            public void onUserAddSelected() {
                addNewUser();
            }

            @Override
            public void onUserManageSelected() {
                manageUsersSelected();
            }
        });
    }

    /**
     * Either callback ends by passing a UserDetailsResponse to onUserDetailsResponse, so the view
     * gets details whether or not the server answered.
     */
    public void getUserDetails() {
        mRepo.fetchUser(new IVDataRepository.UserDetailsCallback() {
            @Override
            public void onUserDetailsSuccess(UserDetailsResponse response) {
                // make sure the current user is still logged in
                mUserManager.validateLoggedIn();

                onUserDetailsResponse(response);
            }

            @Override
            public void onUserDetailsError() {
                // fetching user from the server failed, use user saved on the device instead
                UserDetailsResponse userDetails = new UserDetailsResponse();
                // The fallback carries only the locally stored config and user, giving the view
                // the same response type as on success.
                userDetails.setConfig(mUserManager.getCurrentUserConfig());
                userDetails.setUser(mUserManager.getCurrentUser());

                onUserDetailsResponse(userDetails);
            }
        });
    }

    private void onUserDetailsResponse(UserDetailsResponse response) {
        // A response that arrives after the activity has gone is dropped.
        if (getView() != null) {
            getView().onUserDetailsResponse(response);
        }
    }

    private void requestSync() {
        // Without a current user there is no account to sync, so nothing is requested.
        if (mUserManager.getCurrentUser() != null) {
            // get current user account
            String accountName = mUserManager.getCurrentUser().getAccountName();
            // The account name is mapped to a device Account; the sync request is keyed on that
            // Account together with the app's content authority.
            Account account = mUserAccountManager.getAccountForAccountName(accountName);
            IVSyncHelper.requestManualSync(account, BuildConfig.AUTHORITY, true);
        }
    }

}
