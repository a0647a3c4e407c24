/*
 * Runs the TV login flow as a small screen state machine. The user enters an account name, the
 * repository returns the merchant accounts for it (filtered by any allowed merchant ids), the user
 * picks one and enters a password or PIN, and the presenter authenticates and then fetches the
 * user's details. On success it creates a device account, stores the current user and token, logs
 * the event and sets up syncing before handing the account bundle to the activity. Each screen
 * method records the current screen and sets the same group of layouts, and onBackPressed uses the
 * recorded screen to go back one stage. Most methods call getView() directly, so they expect an
 * attached view.
 */
package com.dorrator.video.ui.tv.presenter;

import android.accounts.Account;
import android.content.ContentResolver;
import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dorrator.data.model.Merchant;
import com.dorrator.data.model.User;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.data.model.response.AuthenticationResponse;
import com.dorrator.data.model.response.MerchantListResponse;
import com.dorrator.data.model.response.UserDetailsResponse;
import com.dorrator.data.sync.IVSyncHelper;
import com.dorrator.video.BuildConfig;
import com.dorrator.video.R;
import com.dorrator.video.base.Presenter;
import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.SharedPreferencesManager;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.tv.activity.TVLoginActivity;
import com.dorrator.video.utils.Validator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LoginPresenter extends Presenter<TVLoginActivity> {

    /**
     * Values of loginType; they decide which authenticate overload attemptLogin calls.
     */
    public static final int LOGIN_TYPE_PIN = 0;
    public static final int LOGIN_TYPE_PASSWORD = 1;
    /**
     * Values of mCurrentScreen, which onBackPressed reads to choose the previous stage.
     */
    private static final int SCREEN_LOADING = 0;
    private static final int SCREEN_ACCOUNT_NAME = 1;
    private static final int SCREEN_ACCOUNT_SELECTOR = 2;
    private static final int SCREEN_PASSWORD = 3;
    private static final int SCREEN_FORGOT_PASSWORD = 4;

    private static final String GRANT_TYPE = "password";

    private static final String TAG = "LoginPresenter";

    /**
     * Stored by onAccountNameEntered and reused for login and password reset.
     */
    private String username;
    /**
     * Holds the password or the PIN, depending on loginType.
     */
    private String password;
    private List<Merchant> merchantList;
    private Merchant selectedMerchant;
    private Merchant forgotPasswordMerchant;
    private Validator validator;
    private IVDataRepository repo;
    private UserAccountManager accountManager;
    private SharedPreferencesManager preferencesManager;
    private UserManager userManager;
    /**
     * An empty array means no filtering, so every merchant returned for the username is offered.
     */
    private int[] mAllowedMerchants = new int[0];
    /**
     * Prevents a second merchant request while one is running; both the success path and the error
     * path clear it.
     */
    private boolean mIsLoadingMerchants = false;

    /**
     * Setting either flag to true also forces loginType; if both are set, the later call decides
     * the type.
     */
    private boolean mUsesPinOnly = false;
    private boolean mUsesPasswordOnly = false;

    private int mCurrentScreen = SCREEN_LOADING;
    private int loginType = LOGIN_TYPE_PASSWORD;

    private Tracker tracker;
    private EventLogManager eventLogManager;

    @Inject
    public LoginPresenter(Validator validator, IVDataRepository dataRepository,
                          UserAccountManager userAccountManager,
                          SharedPreferencesManager sharedPreferencesManager, UserManager userManager,
                          EventLogManager eventLogManager, Tracker tracker) {
        this.validator = validator;
        this.repo = dataRepository;
        this.accountManager = userAccountManager;
        this.preferencesManager = sharedPreferencesManager;
        this.userManager = userManager;
        this.tracker = tracker;
        this.eventLogManager = eventLogManager;
    }

    @Override
    public void onStart() {
        super.onStart();

        // With the static_demo_account resource set and a merchant selected, login is tried
        // straight away. attemptLogin does nothing unless a merchant is already selected.
        if (getView() != null && selectedMerchant != null && getView().getResources().getBoolean(R.bool.static_demo_account)) {
            getView().setLoading(true);
            attemptLogin();
        }
        else {
            setAccountNameScreenShown();
        }
    }

    public void setAllowedMerchants(int[] merchants) {
        mAllowedMerchants = merchants;
    }

    public void setUsesPinOnly(boolean usesPinOnly) {
        mUsesPinOnly = usesPinOnly;
        if (mUsesPinOnly) {
            loginType = LOGIN_TYPE_PIN;
        }
    }

    public boolean getUsesPasswordOnly() {
        return mUsesPasswordOnly;
    }

    public void setUsesPasswordOnly(boolean usesPasswordOnly) {
        mUsesPasswordOnly = usesPasswordOnly;
        if (mUsesPasswordOnly) {
            loginType = LOGIN_TYPE_PASSWORD;
        }
    }

    public boolean getUsesPinOnly() {
        return mUsesPinOnly;
    }

    /**
     * An invalid name shows an error and changes no state. A valid name is stored before the
     * request so the merchant callback and later screens can read it.
     */
    public void onAccountNameEntered(String enteredUsername) {
        if (!validator.validUsername(enteredUsername)) {
            getView().showInvalidUsername();
            return;
        }

        this.username = enteredUsername;
        getView().hideKeyboard();
        setLoading();
        loadMerchants(enteredUsername);
    }

    private void loadMerchants(String enteredUsername) {
        if (mIsLoadingMerchants) return;
        mIsLoadingMerchants = true;

        repo.getMerchants(enteredUsername, new IVDataRepository.MerchantListCallback() {

            @Override
            public void onMerchantListSuccess(MerchantListResponse merchants) {
                // Example: with allowed ids {3, 7} and returned accounts with ids 7, 5 and 3, the
                // selector shows accounts 7 and 3 in the returned order; if none match, the
                // account name screen returns with a username error.
                if (merchants.getAccounts() != null && merchants.getAccounts().size() > 0) {
                    List<Merchant> allowedMerchants = new ArrayList<Merchant>();
                    if (mAllowedMerchants.length > 0) {
                        for (Merchant m : merchants.getAccounts()) {
                            for (int i = 0; i < mAllowedMerchants.length; i++) {
                                if (mAllowedMerchants[i] == m.getId()) {
                                    allowedMerchants.add(m);
                                    // Stopping at the first match means an id listed twice in the
                                    // allowed array does not add the same merchant twice.
                                    break;
                                }
                            }
                        }
                    } else {
                        allowedMerchants = merchants.getAccounts();
                    }

                    if (allowedMerchants != null && allowedMerchants.size() > 0) {
                        onMerchantsReceived(allowedMerchants);
                    } else {
                        onMerchantsError();
                    }
                } else {
                    onMerchantsError();
                }
            }

            @Override
            public void onMerchantListError() {
                onMerchantsError();
            }
        });
    }

    private void onMerchantsReceived(List<Merchant> merchants) {
        mIsLoadingMerchants = false;
        ((TVLoginActivity) getView()).showAccountSelector(username, merchants);
        setAccountSelectorScreenShown();
    }

    private void onMerchantsError() {
        mIsLoadingMerchants = false;
        setAccountNameScreenShown();
        getView().showUsernameError();
    }

    /**
     * Null clears the selection but does not change the screen.
     */
    public void setMerchantSelected(Merchant selectedMerchant) {
        this.selectedMerchant = selectedMerchant;
        if (this.selectedMerchant != null) {
            setPasswordScreenShown();
        }
    }

    public void onPasswordEntered(String enteredPassword) {
        if (!validator.validPassword(enteredPassword)) {
            getView().showInvalidPassword();
            return;
        }

        getView().hideKeyboard();
        password = enteredPassword;
        attemptLogin();
    }

    public void onForgotPasswordClicked() {
        getView().updateForgotPasswordScreen(username, selectedMerchant);
        setForgotPasswordScreenShown();
    }

    public void onResetPassword() {
        // Without a selected merchant, nothing happens and the current screen stays.
        if (selectedMerchant == null) return;
        setLoading();
        repo.forgotPassword(username, selectedMerchant.getId(), new IVDataRepository.ForgotPasswordCallback() {
            @Override
            public void onForgotPasswordSuccess() {
                // Success returns to the password screen with an alert; an error shows the
                // forgot-password screen again with no message.
                setPasswordScreenShown();
                getView().showPasswordResetAlert();
            }

            @Override
            public void onForgotPasswordError() {
                setForgotPasswordScreenShown();
            }
        });
    }

    /**
     * Switches to the other type and updates the view to match.
     */
    public void switchLoginType() {
        if (loginType == LOGIN_TYPE_PASSWORD) {
            setLoginTypePin();
        }
        else if (loginType == LOGIN_TYPE_PIN) {
            setLoginTypePassword();
        }
    }

    public void setLoginTypePassword() {
        loginType = LOGIN_TYPE_PASSWORD;
        getView().setLoginTypePassword();
    }

    public void setLoginTypePin() {
        loginType = LOGIN_TYPE_PIN;
        getView().setLoginTypePin();
    }

    public int getLoginType() {
        return loginType;
    }

    /**
     * Shows the loading screen, then calls the authenticate overload that matches the login type;
     * the PIN variant takes the merchant id before the secret, while the password variant takes it
     * after.
     */
    private void attemptLogin() {
        if (selectedMerchant == null) return;
        setLoading();
        if (loginType == LOGIN_TYPE_PASSWORD) {
            repo.authenticate(username, password, selectedMerchant.getId(),
                    new IVDataRepository.UserLoginCallback() {
                        @Override
                        public void onUserLoginSuccess(AuthenticationResponse authenticationResponse) {
                            onLoginSuccess(authenticationResponse);
                        }

                        @Override
                        public void onUserLoginError() {
                            onLoginError();
                        }
                    });
        } else {
            repo.authenticate(username, selectedMerchant.getId(), password,
                    new IVDataRepository.UserLoginCallback() {
                        @Override
                        public void onUserLoginSuccess(AuthenticationResponse authenticationResponse) {
                            onLoginSuccess(authenticationResponse);
                        }

                        @Override
                        public void onUserLoginError() {
                            onLoginError();
                        }
                    });
        }
    }

    /**
     * Login takes two requests: the access token from authentication is used to fetch the user's
     * details. A failure at either step goes back to the password screen and shows an error.
     */
    private void onLoginSuccess(final AuthenticationResponse response) {
        repo.fetchUser(response.getAccessToken(), new IVDataRepository.UserDetailsCallback() {
            @Override
            public void onUserDetailsSuccess(UserDetailsResponse userResponse) {
                getUserDetailsSuccess(userResponse.getUser(), response);
            }

            @Override
            public void onUserDetailsError() {
                onLoginError();
            }
        });
    }

    private void onLoginError() {
        setPasswordScreenShown();
        getView().showLoginError();
    }

    /**
     * The account is created first because initSync and requestSync work on it; the current user
     * and token are set before the view is told that login succeeded.
     */
    private void getUserDetailsSuccess(User user, AuthenticationResponse response) {
        Account account = accountManager.createAccount(user.getAccountName(),
                response.getAccessToken(), response.getRefreshToken(), response.getCreatedAt(),
                response.getExpiresIn());
        userManager.setCurrentUser(user);
        userManager.setCurrentUserToken(response.getAccessToken());
        eventLogManager.createLogInEvent(user);
        initSync(account, BuildConfig.AUTHORITY);
        requestSync(account, BuildConfig.AUTHORITY);

        // finish
        getView().loginSuccessful(accountManager.asBundle(user.getAccountName(), response
                .getAccessToken(), response.getRefreshToken()));
    }

    /**
     * Every screen method sets all five layouts, so the result does not depend on the screen shown
     * before.
     */
    public void setLoading() {
        mCurrentScreen = SCREEN_LOADING;
        getView().setLoading(true);
        getView().showAccountSelectorLayout(false);
        getView().showUserPassLayout(false);
        getView().showAccountNameLayout(false);
        getView().showPasswordLayout(false);
        getView().showForgotPasswordLayout(false);
    }

    public void setAccountNameScreenShown() {
        mCurrentScreen = SCREEN_ACCOUNT_NAME;
        getView().setLoading(false);
        getView().showAccountSelectorLayout(false);
        getView().showUserPassLayout(true);
        getView().showAccountNameLayout(true);
        getView().showPasswordLayout(false);
        getView().showForgotPasswordLayout(false);

        // An existing current user means this flow adds another account, so a different screen
        // name is reported.
        if (userManager.getCurrentUser() != null) {
            tracker.setScreenName("Add Account");
        }
        else {
            tracker.setScreenName("Login");
        }
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void setAccountSelectorScreenShown() {
        mCurrentScreen = SCREEN_ACCOUNT_SELECTOR;
        getView().setLoading(false);
        getView().showAccountSelectorLayout(true);
        getView().showUserPassLayout(false);
        getView().showAccountNameLayout(false);
        getView().showPasswordLayout(false);
        getView().showForgotPasswordLayout(false);

        tracker.setScreenName("Select Account");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Unlike the other screens, this one sends no screen view itself.
     */
    public void setPasswordScreenShown() {
        mCurrentScreen = SCREEN_PASSWORD;
        getView().setLoading(false);
        getView().showAccountSelectorLayout(false);
        getView().showUserPassLayout(true);
        getView().showAccountNameLayout(false);
        getView().showPasswordLayout(true);
        getView().showForgotPasswordLayout(false);
    }

    public void setForgotPasswordScreenShown() {
        mCurrentScreen = SCREEN_FORGOT_PASSWORD;
        getView().setLoading(false);
        getView().showAccountSelectorLayout(false);
        getView().showUserPassLayout(false);
        getView().showAccountNameLayout(false);
        getView().showPasswordLayout(false);
        getView().showForgotPasswordLayout(true);

        tracker.setScreenName("Forgot Password");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Back does nothing while loading; every other screen goes back one stage, and the account
     * name screen closes the activity.
     */
    public void onBackPressed() {
        if (mCurrentScreen == SCREEN_LOADING) {
            return;
        }
        else if (mCurrentScreen == SCREEN_FORGOT_PASSWORD) {
            // close forgot password screen
            setPasswordScreenShown();
            // Going back to the password screen reports the Login or Add Account screen name,
            // because setPasswordScreenShown sends none.
            if (userManager.getCurrentUser() != null) {
                tracker.setScreenName("Add Account");
            }
            else {
                tracker.setScreenName("Login");
            }
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        else if (mCurrentScreen == SCREEN_PASSWORD) {
            // close password screen
            setAccountSelectorScreenShown();
        }
        else if (mCurrentScreen == SCREEN_ACCOUNT_SELECTOR) {
            // close account selector
            setAccountNameScreenShown();
        }
        else if (mCurrentScreen == SCREEN_ACCOUNT_NAME) {
            // close activity
            getView().finish();
        }
    }

    /**
     * Marks the account syncable for the authority, turns on automatic sync and adds a periodic
     * sync every syncHourDelay hours with an empty extras bundle.
     */
    private void initSync(Account account, String authority) {
        int syncHourDelay = 6;
        long hoursInSecs = 60 * 60 * syncHourDelay;
        //Time interval at which sync adapter should run in seconds
        //6 hrs = 21600

        ContentResolver.setIsSyncable(account, authority, 1);
        ContentResolver.setSyncAutomatically(account, authority, true);
        ContentResolver.addPeriodicSync(account, authority, new Bundle(), hoursInSecs);
    }

    /**
     * One sync is requested right after login, in addition to the periodic schedule.
     */
    private void requestSync(Account account, String authority) {
        IVSyncHelper.requestManualSync(account, authority);
    }
}
