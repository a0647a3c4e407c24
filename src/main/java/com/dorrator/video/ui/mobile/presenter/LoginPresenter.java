/*
 * Runs the sign-in screen as a series of steps: a valid username fetches that user's merchant
 * accounts, which are filtered by the allowed ids, sorted by name and shown. A chosen merchant
 * plus password or PIN is then authenticated, and the access token fetches the user's details.
 * Success creates a device account, sets the current user, sets up sync, logs a login event and
 * hands the account bundle to the view. username, password, merchantList, selectedMerchant and
 * loginType are shared across these steps and are filled by the setters before the click handlers
 * use them. A forgot-password branch and analytics screen names run beside the main path.
 */
package com.dorrator.video.ui.mobile.presenter;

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
import com.dorrator.video.ui.mobile.activity.LoginActivity;
import com.dorrator.video.utils.Validator;
import com.dorrator.video.utils.ZendeskUtil;
import com.zendesk.sdk.model.access.AnonymousIdentity;
import com.zendesk.sdk.network.impl.ZendeskConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class LoginPresenter extends Presenter<LoginActivity> {
    private static final String TAG = LoginPresenter.class.getSimpleName();

    /**
     * Values of loginType; attemptLogin picks the authenticate overload from them.
     */
    public static final int LOGIN_TYPE_PIN = 0;
    public static final int LOGIN_TYPE_PASSWORD = 1;

    private static final String GRANT_TYPE = "password";

    private Validator validator;
    private IVDataRepository repo;
    private UserAccountManager accountManager;
    private SharedPreferencesManager preferencesManager;
    private UserManager userManager;
    private EventLogManager eventLogManager;
    private Tracker tracker;

    private String username;
    private String password;
    private List<Merchant> merchantList;
    /**
     * forgotPasswordMerchant follows selectedMerchant whenever a merchant is chosen, but
     * setForgotPasswordMerchant can also set it on its own.
     */
    private Merchant selectedMerchant, forgotPasswordMerchant;

    /**
     * Merchant ids the list may show; an empty array, the default, keeps every merchant returned.
     */
    private int[] mAllowedMerchants = new int[0];
    private boolean mUsesPinOnly = false;
    private boolean mUsesPasswordOnly = false;

    /**
     * Starts as password; setUsesPinOnly, setUsesPasswordOnly and toggleLoginType change it.
     */
    private int loginType = LOGIN_TYPE_PASSWORD;

    @Inject
    public LoginPresenter(Validator validator,
                          IVDataRepository repository,
                          UserAccountManager accountManager,
                          SharedPreferencesManager preferencesManager,
                          UserManager userManager,
                          EventLogManager eventLogManager,
                          Tracker tracker) {
        this.validator = validator;
        this.repo = repository;
        this.accountManager = accountManager;
        this.preferencesManager = preferencesManager;
        this.userManager = userManager;
        this.eventLogManager = eventLogManager;
        this.tracker = tracker;
    }

    public void setAllowedMerchants(int[] allowedMerchants) {
        mAllowedMerchants = allowedMerchants;
    }

    public void setUsesPinOnly(boolean usesPinOnly) {
        mUsesPinOnly = usesPinOnly;

        // Both this setter and setUsesPasswordOnly reset loginType, so whichever runs last decides
        // it: setUsesPinOnly(true) then setUsesPasswordOnly(false) leaves PIN, while
        // setUsesPinOnly(true) then setUsesPasswordOnly(true) ends on password.
        if (mUsesPinOnly) {
            loginType = LOGIN_TYPE_PIN;
        }
        else {
            loginType = LOGIN_TYPE_PASSWORD;
        }
    }

    public boolean getUsesPinOnly() {
        return mUsesPinOnly;
    }

    public void setUsesPasswordOnly(boolean usesPasswordOnly) {
        mUsesPasswordOnly = usesPasswordOnly;

        if (usesPasswordOnly) {
            loginType = LOGIN_TYPE_PASSWORD;
        }
        else {
            loginType = LOGIN_TYPE_PIN;
        }
    }

    public boolean getUsesPasswordOnly() {
        return mUsesPasswordOnly;
    }

    public void onNextClicked() {
        // Only the username is checked at this step; the password is validated later in
        // onLoginClicked.
        if (!validator.validUsername(username)) {
            if (getView() != null) {
                getView().onUsernameValidationError();
            }
        }
        else {
            if (getView() != null) {
                // The form is hidden and the spinner shown before the request, and both merchant
                // callbacks clear the spinner again.
                getView().setLoading(true);
                getView().showLogin(false);
                getView().showForgotPassword(false);
            }

            getMerchantList();
        }
    }

    public void onLoginClicked() {
        // Checks run in order and only the first failure is reported, so a bad password is shown
        // even when no merchant is selected.
        if (!validator.validPassword(password)) {
            if (getView() != null) {
                getView().onPasswordValidationError();
            }
        } else if (selectedMerchant == null) {
            if (getView() != null) {
                getView().onMerchantValidationError();
            }
        } else {
            if (getView() != null) {
                getView().setLoading(true);
                getView().showLogin(false);
                getView().showForgotPassword(false);
            }

            attemptLogin();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // With the demo flag set and a merchant selected, the form is skipped. attemptLogin()
        // sends nothing while no merchant is selected.
        if (getView() != null && selectedMerchant != null &&
                getView().getResources().getBoolean(R.bool.static_demo_account)) {
            getView().setLoading(true);
            getView().showLogin(false);

            attemptLogin();
        }
        else {
            if (getView() != null) {
                getView().setLoading(false);
                getView().showLogin(true);
                getView().showForgotPassword(false);
            }

            // An existing current user means another account is being added, which changes both
            // the heading and the tracked screen name.
            if (userManager.getCurrentUser() != null) {
                if (getView() != null) {
                    getView().setLoginAddAccount();
                }

                tracker.setScreenName("Add Account");
            } else {
                if (getView() != null) {
                    getView().setLoginWelcome();
                }

                tracker.setScreenName("Login");
            }

            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

    }

    public void setUserName(String username) {
        // Trimmed before storing; the argument must not be null.
        this.username = username.trim();
    }

    public void setPassword(String password) {
        this.password = password.trim();
    }

    public void setSelectedMerchant(int position) {
        // position indexes merchantList as sorted in onMerchantsReceived, so the list must be
        // loaded first. A negative position clears the login selection but leaves
        // forgotPasswordMerchant as it was, and a valid one sets both.
        if (position < 0) {
            selectedMerchant = null;
        } else {
            selectedMerchant = merchantList.get(position);
            forgotPasswordMerchant = selectedMerchant;
        }
    }

    public void getMerchantList() {
        repo.getMerchants(username, new IVDataRepository.MerchantListCallback() {

            @Override
            public void onMerchantListSuccess(MerchantListResponse response) {
                // A success whose accounts list is null or empty is handled as an error and sends
                // the view back to the username step.
                if (response.getAccounts() != null && response.getAccounts().size() > 0) {
                    onMerchantsReceived(response);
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

    private void attemptLogin() {
        // Guard shared by onLoginClicked and the demo path in onStart.
        if (selectedMerchant == null) {
            return;
        }

        // The two authenticate overloads differ only by argument order: (username, password,
        // merchant id) for password and (username, merchant id, secret) for PIN, where the
        // password field holds the PIN. Both paths share the same success and error handling.
        if (loginType == LOGIN_TYPE_PASSWORD) {
            repo.authenticate(username,
                    password,
                    selectedMerchant.getId(),
                    new IVDataRepository.UserLoginCallback() {
                        @Override
                        public void onUserLoginSuccess(AuthenticationResponse response) {
                            onLoginSuccess(response);
                        }

                        @Override
                        public void onUserLoginError() {
                            onLoginError();
                        }
                    });
        }
        else {
            repo.authenticate(username,
                    selectedMerchant.getId(),
                    password,
                    new IVDataRepository.UserLoginCallback() {
                        @Override
                        public void onUserLoginSuccess(AuthenticationResponse response) {
                            onLoginSuccess(response);
                        }

                        @Override
                        public void onUserLoginError() {
                            onLoginError();
                        }
                    });
        }
    }

    private void onMerchantsReceived(MerchantListResponse response) {
        merchantList = new ArrayList<>();

        // Keeps each merchant whose id appears in mAllowedMerchants, stopping the inner scan at
        // the first match; with allowed ids {3, 7} and accounts 1, 3, 5, only merchant 3 is kept.
        if (mAllowedMerchants.length > 0) {
            for (Merchant merchant : response.getAccounts()) {
                for (int i = 0; i < mAllowedMerchants.length; i++) {
                    if (mAllowedMerchants[i] == merchant.getId()) {
                        merchantList.add(merchant);
                        break;
                    }
                }
            }
        }
        else {
            merchantList.addAll(response.getAccounts());
        }

        // No merchant left after filtering is treated the same as an empty response.
        if (merchantList == null || merchantList.isEmpty()) {
            onMerchantsError();
        } else {

            // Sorts case-insensitively by name, so "beta" and "Alpha" come out as Alpha, beta;
            // setSelectedMerchant and setForgotPasswordMerchant index into this sorted order.
            Collections.sort(merchantList, new Comparator<Merchant>() {
                @Override
                public int compare(Merchant m1, Merchant m2) {
                    return m1.getName().toLowerCase().compareTo(m2.getName().toLowerCase());
                }
            });

            if (getView() != null) {
                getView().setMerchantList(merchantList);
                getView().showAccountPasswordScreen();
                getView().showLogin(true);
                getView().setLoading(false);
            }

            tracker.setScreenName("Select Account");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    private void onMerchantsError() {
        if (getView() != null) {
            getView().setLoading(false);
            getView().showAccountNameScreen();
            getView().showLogin(true);
            getView().showForgotPassword(false);
            getView().showUsernameError();
        }
    }

    private void onLoginSuccess(final AuthenticationResponse response) {
        // Only the access token is needed to fetch the user; response is captured so the account
        // can be created with its refresh token and expiry once the details arrive.
        repo.fetchUser(response.getAccessToken(), new IVDataRepository.UserDetailsCallback() {
            @Override
            public void onUserDetailsSuccess(UserDetailsResponse userDetailsResponse) {
                getUserDetailsSuccess(userDetailsResponse.getUser(), response);
            }

            @Override
            public void onUserDetailsError() {
                // The token was obtained but the details failed: the login error is shown without
                // switching to the password screen.
                if (getView() != null) {
                    getView().setLoading(false);
                    getView().showLogin(true);
                    getView().showForgotPassword(false);
                    getView().showLoginError();
                }
            }
        });
    }

    private void onLoginError() {
        if (getView() != null) {
            getView().setLoading(false);
            getView().showAccountPasswordScreen();
            getView().showLogin(true);
            getView().showForgotPassword(false);
            getView().showLoginError();
        }
    }

    private void getUserDetailsSuccess(User user, AuthenticationResponse response) {
        // The account is created first because both sync calls below need it.
        Account account = accountManager.createAccount(user.getAccountName(),
                response.getAccessToken(), response.getRefreshToken(), response.getCreatedAt(), response.getExpiresIn());

        userManager.setCurrentUser(user);
        userManager.setCurrentUserToken(response.getAccessToken());

        // The account is registered as syncable with a periodic schedule before the immediate sync
        // request.
        initSync(account, BuildConfig.AUTHORITY);
        requestSync(account, BuildConfig.AUTHORITY);

        eventLogManager.createLogInEvent(user);

        if (getView() != null) {
            // asBundle gets the same account name and tokens that were used to create the account.
            getView().loginSuccessful(accountManager.asBundle(user.getAccountName(),
                    response.getAccessToken(), response.getRefreshToken()));
        }
    }

    public void onForgotPasswordClicked() {
        if (getView() != null) {
            getView().showForgotPassword(true);
            getView().showLogin(false);
            getView().setLoading(false);
        }

        tracker.setScreenName("Forgot Password");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void onBackClicked() {
        if (getView() != null) {
            getView().showForgotPassword(false);
            getView().showLogin(true);
            getView().showAccountNameScreen();
            getView().setLoading(false);
        }

        // The screen name mirrors onStart: Login without a current user, Add Account with one.
        if (userManager.getCurrentUser() == null) {
            tracker.setScreenName("Login");
        }
        else {
            tracker.setScreenName("Add Account");
        }
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void toggleLoginType() {
        // Password always switches to PIN; PIN switches back to password unless the PIN-only flag
        // is set, in which case it stays PIN.
        if (loginType == LOGIN_TYPE_PASSWORD) {
            loginType = LOGIN_TYPE_PIN;
        }
        else {
            if (mUsesPinOnly) {
                loginType = LOGIN_TYPE_PIN;
            }
            else {
                loginType = LOGIN_TYPE_PASSWORD;
            }
        }

        if (getView() != null) {
            getView().updateLoginType();
        }
    }

    public int getLoginType() {
        return loginType;
    }

    public void setForgotPasswordMerchant(int position) {
        // Any position outside 0 to size minus one clears the merchant rather than throwing;
        // merchantList must already be loaded.
        if (position < 0) {
            forgotPasswordMerchant = null;
        } else if (position >= merchantList.size()) {
            forgotPasswordMerchant = null;
        } else if (position < merchantList.size()) {
            forgotPasswordMerchant = merchantList.get(position);
        }
    }

    public void onResetPasswordClicked() {
        // Without a merchant nothing is sent and the loading state is left unchanged.
        if (forgotPasswordMerchant == null) {
            return;
        }
        if (getView() != null) {
            getView().setLoading(true);
        }

        repo.forgotPassword(username, forgotPasswordMerchant.getId(), new IVDataRepository.ForgotPasswordCallback() {
            @Override
            public void onForgotPasswordSuccess() {
                if (getView() != null) {
                    getView().showForgotPassword(false);
                    getView().showAccountPasswordScreen();
                    getView().showLogin(true);
                    getView().setLoading(false);
                }

                tracker.setScreenName("Select Account");
                tracker.send(new HitBuilders.ScreenViewBuilder().build());
            }

            @Override
            public void onForgotPasswordError() {
                // An error reuses onForgotPasswordClicked, which keeps the forgot-password form
                // shown and clears the spinner.
                onForgotPasswordClicked();
            }
        });
    }

    public void onIconHelpClicked() {
        if (getView() != null) {
            // The identity is set before the contact center opens, so the request goes out as
            // anonymous.
            ZendeskConfig.INSTANCE.setIdentity(new AnonymousIdentity.Builder().build());
            ZendeskUtil.showContactCenter(getView());
        }
    }

    private void initSync(Account account, String authority) {
        // Mark the account as syncable for this authority
        ContentResolver.setIsSyncable(account, authority, 1);
        // Recommend a schedule for automatic synchronization.
        ContentResolver.setSyncAutomatically(account, authority, true);
        // The period is in seconds: 3600 * 6 = 21600, once every six hours.
        ContentResolver.addPeriodicSync(account, authority, new Bundle(), 3600 * 6);
    }

    private void requestSync(Account account, String authority) {
        // Passes the same account and authority that initSync registered.
        IVSyncHelper.requestManualSync(account, authority);
    }
}
