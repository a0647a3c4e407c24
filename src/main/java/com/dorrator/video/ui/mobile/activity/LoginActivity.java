/*
 * Runs the sign-in screen, including when the Android account manager launches it to add or
 * refresh an account. The activity forwards clicks, text edits and spinner choices to
 * LoginPresenter. Its public methods switch layouts, show error dialogs or finish with a result.
 * onCreate pushes resource configuration (allowed merchants, password-only, PIN-only) into the
 * presenter before drawing the login type. loginSuccessful stores the result bundle, and finish
 * sends it, or a cancellation, to the waiting AccountAuthenticatorResponse exactly once.
 */
package com.dorrator.video.ui.mobile.activity;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.JobIntentService;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.OnTextChanged;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.dorrator.data.model.Merchant;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.base.MVPActivity;
import com.dorrator.video.notifications.RegistrationIntentService;
import com.dorrator.video.ui.mobile.presenter.LoginPresenter;
import com.dorrator.video.ui.widget.BackgroundVideoView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class LoginActivity extends MVPActivity<LoginPresenter> {

    static {
        // This line helps with support library vector drawables
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Inject LoginPresenter presenter;
    @Inject Tracker mTracker;
    /**
     * Injected under the name AUTHORITY; onCreate copies it into mAuthTokenType.
     */
    @Inject @Named("AUTHORITY") String mAuthority;

    @BindView(R.id.spinner_account) AppCompatSpinner spinnerAccount;
    @BindView(R.id.text_password) EditText textPassword;
    @BindView(R.id.text_username) EditText textUsername;
    @BindView(R.id.text_switch_login_type) TextView switchLoginType;
    @BindView(R.id.btn_login) Button btnLogin;
    @BindView(R.id.text_forgot_password) TextView textForgotPassword;
    @BindView(R.id.background_video_view) BackgroundVideoView mBackgroundVideoView;
    @BindView(R.id.text_welcome) TextView textWelcome;
    @BindView(R.id.layout_progress) ViewGroup layoutProgress;
    @BindView(R.id.login_layout) ViewGroup layoutLogin;
    @BindView(R.id.forgot_password_layout) ViewGroup layoutForgotPassword;
    @BindView(R.id.btn_next) Button btnNext;
    @BindView(R.id.text_forgot_password_username) TextView forgotPasswordUsername;
    @BindView(R.id.forgot_password_merchant_spinner_account) AppCompatSpinner forgotPasswordAccountSelector;
    @BindView(R.id.layout_account_name) ViewGroup layoutAccountName;
    @BindView(R.id.layout_account_password) ViewGroup layoutAccountPassword;
    @BindView(R.id.text_back) TextView backButton;
    @BindView(R.id.text_forgot_description) TextView forgotDescription;
    @BindView(R.id.icon_help) ImageView mIconHelp;

    public static final String ACTION_UPDATE_EXPIRED_TOKEN = "action_update_expired_token";
    public static final String ACTION_CREATE    = "action_create";
    public static final String EXTRA_ACTION     = "extra_action";
    public static final String EXTRA_ACCOUNT    = "extra_account";
    public static final int REQUEST_CODE        = 9999;
    private static final String TAG = "LoginActivity";
    /**
     * Non-null only when the account manager started this activity; finish reports to it and then
     * clears it, so only one result is sent.
     */
    private AccountAuthenticatorResponse mAccountAuthenticatorResponse = null;
    /**
     * Set by setAccountAuthenticatorResult; if it is still null when finish runs, the request is
     * reported as canceled.
     */
    private Bundle mResultBundle = null;
    /**
     * Comes from EXTRA_ACTION and defaults to ACTION_CREATE when that extra is absent.
     */
    private String mAction;
    private Account mAccount;
    private String mAuthTokenType;
    private static final String KEY_AUTH_IS_FIRST_ATTEMPT_TAG = "KEY_AUTH_IS_FIRST_ATTEMPT";
    private boolean mIsFirstAuthAttempt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onRequestContinued tells the account manager the request is being handled interactively,
        // so it keeps waiting for onResult or onError.
        mAccountAuthenticatorResponse = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        if (mAccountAuthenticatorResponse != null) {
            mAccountAuthenticatorResponse.onRequestContinued();
        }
        if (getIntent().hasExtra(EXTRA_ACTION)) {
            mAction = getIntent().getStringExtra(EXTRA_ACTION);
        } else {
            mAction = ACTION_CREATE;
        }

        if (getIntent().hasExtra(EXTRA_ACCOUNT)) {
            mAccount = getIntent().getParcelableExtra(EXTRA_ACCOUNT);
        }
        mAuthTokenType = mAuthority;
        setContentView(R.layout.activity_login);
        // The presenter setters below must run after binding and before updateLoginType, which
        // reads the presenter's login type and writes to bound views.
        ButterKnife.bind(this);
        presenter.setAllowedMerchants(getResources().getIntArray(R.array.allowed_merchant_ids));
        presenter.setUsesPasswordOnly(getResources().getBoolean(R.bool.uses_password_only));
        presenter.setUsesPinOnly(getResources().getBoolean(R.bool.uses_pin_only));
        updateLoginType();

        // PIN-only hides the switch and shows the forgot link. Password-only hides only the switch
        // and leaves the link as updateLoginType set it. Mixed mode shows both. PIN-only is tested
        // first, so it wins if both flags are true.
        if (presenter.getUsesPinOnly()) {
            switchLoginType.setVisibility(View.INVISIBLE);
            textForgotPassword.setVisibility(View.VISIBLE);
        } else if (presenter.getUsesPasswordOnly()) {
            switchLoginType.setVisibility(View.INVISIBLE);
        } else {
            switchLoginType.setVisibility(View.VISIBLE);
            textForgotPassword.setVisibility(View.VISIBLE);
        }

        // getIdentifier returns 0 when there is no raw resource named login_video, and that 0 is
        // passed to the video view unchanged.
        int videoID = getResources().getIdentifier("login_video", "raw", getPackageName());
        mBackgroundVideoView.setVideoResId(videoID);
    }

    @Override
    protected void setupActivityComponent() {
        IVApplication.get(this).getIvAppComponent().inject(this);
    }

    @Override
    public LoginPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The player starts on every resume and is destroyed on every pause, so the video plays
        // only while the screen is in the foreground.
        if (mBackgroundVideoView != null) {
            mBackgroundVideoView.startMediaPlayer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mBackgroundVideoView != null) {
            mBackgroundVideoView.destroyMediaPlayer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBackgroundVideoView != null) {
            mBackgroundVideoView.destroyMediaPlayer();
        }
    }

    @OnClick(R.id.btn_login)
    public void onLoginClicked(final View loginButton) {
        presenter.onLoginClicked();
    }

    @OnClick(R.id.btn_next)
    public void onNextClicked(final View nextButton) {
        presenter.onNextClicked();
    }

    @OnClick(R.id.text_forgot_password)
    public void onForgotPasswordClicked(final View view) {
        presenter.onForgotPasswordClicked();
    }

    @OnClick(R.id.text_switch_login_type)
    public void onSwitchLoginTypeClicked(View view) {
        presenter.toggleLoginType();
    }

    @OnClick(R.id.text_back)
    public void onBackClicked(View view) {
        presenter.onBackClicked();
    }

    @OnTextChanged(R.id.text_username)
    public void afterUsernameTextChanged(Editable editable) {
        // On each keystroke the presenter is updated and the username is copied into the
        // forgot-password screen's username field.
        presenter.setUserName(editable.toString());
        forgotPasswordUsername.setText(editable.toString());
    }

    @OnTextChanged(R.id.text_password)
    public void afterPasswordTextChanged(Editable editable) {
        presenter.setPassword(editable.toString());
    }

    /**
     * Maps the spinner position to the presenter's merchant index and keeps the forgot-password
     * spinner on the same row. With one merchant there is no placeholder row, so position 0 is
     * merchant 0 and Next is enabled. With several merchants, row 0 is the placeholder: Next is
     * disabled at half alpha and the presenter receives -1. Position 2 maps to merchant 1.
     */
    @OnItemSelected(R.id.spinner_account)
    public void onAccountSelected(int position) {
        forgotPasswordAccountSelector.setSelection(spinnerAccount.getSelectedItemPosition());
        if (spinnerAccount.getAdapter().getCount() == 1) {
            presenter.setSelectedMerchant(position);
            btnNext.setEnabled(true);
            btnNext.setAlpha(1);
        } else {
            if (position == 0) {
                btnNext.setEnabled(false);
                btnNext.setAlpha(0.5f);
            } else {
                btnNext.setEnabled(true);
                btnNext.setAlpha(1);
            }
            presenter.setSelectedMerchant(position - 1);
        }
    }

    /**
     * Uses the same offset rule as the login spinner: subtract one whenever a placeholder row is
     * present.
     */
    @OnItemSelected(R.id.forgot_password_merchant_spinner_account)
    public void onForgotPasswordMerchantSelected(int position) {
        if (forgotPasswordAccountSelector.getAdapter().getCount() == 1) {
            presenter.setForgotPasswordMerchant(position);
        } else {
            presenter.setForgotPasswordMerchant(position - 1);
        }
    }

    @OnClick(R.id.btn_reset_password)
    public void onResetPasswordClicked(View view) {
        presenter.onResetPasswordClicked();
    }

    @OnClick(R.id.icon_help)
    public void onIconHelpClicked(View view) {
        presenter.onIconHelpClicked();
    }

    public void onUsernameValidationError() {
        textUsername.setError(getString(R.string.error_validation_username));
    }

    public void onPasswordValidationError() {
        textPassword.setError(getString(R.string.error_validation_password));
    }

    public void onMerchantValidationError() {
        // The dialog is posted through runOnUiThread, so these error methods can be called from
        // any thread; being non-cancelable, the dialog closes only with OK.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(LoginActivity.this);
                alertDialog.setTitle(getString(R.string.error_validation_merchant_title));
                alertDialog.setCancelable(false);
                alertDialog.setMessage(getResources().getString(R.string.error_validation_merchant_description));
                alertDialog.setPositiveButton(android.R.string.ok, null);
                alertDialog.show();
            }
        });
    }

    public void setLoginWelcome() {
        textWelcome.setText(getString(R.string.activity_login_text_welcome));
    }

    public void setLoginAddAccount() {
        textWelcome.setText(getString(R.string.activity_login_text_add_account));
    }

    public void setLoading(boolean loading) {
        if (loading) {
            layoutProgress.setVisibility(View.VISIBLE);
        } else {
            layoutProgress.setVisibility(View.GONE);
        }
    }

    public void showUsernameError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(LoginActivity.this);
                alertDialog.setTitle(getString(R.string.error_login_failed_title));
                alertDialog.setCancelable(false);
                alertDialog.setMessage(getResources().getString(R.string.error_login_failed_username_message));
                alertDialog.setPositiveButton(android.R.string.ok, null);
                alertDialog.show();
            }
        });
    }

    public void showLoginError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // we display username and password are wrong
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(LoginActivity.this);
                alertDialog.setTitle(getString(R.string.error_login_failed_title));
                alertDialog.setCancelable(false);
                alertDialog.setMessage(getResources().getString(R.string.error_login_failed_message));
                alertDialog.setPositiveButton(android.R.string.ok, null);
                alertDialog.show();
            }
        });
    }

    public void loginSuccessful(Bundle data) {
        // Push registration is queued only when Google Play services is available; the login
        // result is returned either way.
        if (checkPlayServices()) {
            // Register this device for notifications.
            JobIntentService.enqueueWork(this, RegistrationIntentService.class, 1, new Intent());
        }
        // The result must be stored before finish, because finish is what delivers it to the
        // account manager.
        setAccountAuthenticatorResult(data);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * showForgotPassword and showLogin each toggle one layout on its own; callers pair them, as
     * onBackPressed does, to keep exactly one visible.
     */
    public void showForgotPassword(boolean show) {
        if (show) {
            layoutForgotPassword.setVisibility(View.VISIBLE);
        } else {
            layoutForgotPassword.setVisibility(View.GONE);
        }
    }

    public void showLogin(boolean show) {
        if (show) {
            layoutLogin.setVisibility(View.VISIBLE);
        } else {
            layoutLogin.setVisibility(View.GONE);
        }
    }

    /**
     * Set the result that is to be sent as the result of the request that caused this
     * Activity to be launched. If result is null or this method is never called then
     * the request will be canceled.
     * @param result this is returned as the result of the AbstractAccountAuthenticator request
     */
    public final void setAccountAuthenticatorResult(Bundle result) {
        mResultBundle = result;
    }

    @Override
    public void finish() {
        if (mAccountAuthenticatorResponse != null) {
            // send the result bundle back if set, otherwise send an error.
            if (mResultBundle != null) {
                mAccountAuthenticatorResponse.onResult(mResultBundle);
            } else {
                mAccountAuthenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            // Cleared so that a later finish call cannot report a second result.
            mAccountAuthenticatorResponse = null;
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back from the forgot-password layout returns to the login layout and hides the progress
        // overlay instead of leaving the activity.
        if (layoutForgotPassword.getVisibility() == View.VISIBLE) {
            showLogin(true);
            showForgotPassword(false);
            setLoading(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Both spinners get adapters over one shared array of merchants. With more than one merchant,
     * a blank Merchant named Select An Account is put first, so three merchants give four rows.
     * With exactly one merchant, that row is selected in code. An empty list yields empty spinners
     * and no selection.
     */
    public void setMerchantList(List<Merchant> merchantList) {
        // Copied so that inserting the placeholder does not modify the caller's list.
        List<Merchant> list = new ArrayList<>(merchantList);

        if (merchantList.size() > 1) {
            Merchant defaultItem = new Merchant();
            defaultItem.setName("Select An Account");
            list.add(0, defaultItem);
        }

        Merchant[] merchants = new Merchant[list.size()];
        list.toArray(merchants);

        ArrayAdapter merchantAdapter = new ArrayAdapter<>(
                this,
                R.layout.view_login_spinner_dropdown_item,
                merchants
        );
        merchantAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

        spinnerAccount.setAdapter(merchantAdapter);
        // Separate adapter for the forgot password spinner
        ArrayAdapter forgotPasswordMerchantAdapter = new ArrayAdapter<>(
                this,
                R.layout.view_login_spinner_dropdown_item,
                merchants
        );
        forgotPasswordMerchantAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        forgotPasswordAccountSelector.setAdapter(forgotPasswordMerchantAdapter);

        if (merchantList.size() == 1) {
            // Calls the selection handler directly, so the presenter gets merchant 0 and Next is
            // enabled.
            onAccountSelected(0);
            forgotPasswordAccountSelector.setSelection(0);
        }
    }

    public void showAccountNameScreen() {
        layoutAccountName.setVisibility(View.VISIBLE);
        layoutAccountPassword.setVisibility(View.GONE);
        // Next is re-enabled on the name screen regardless of which spinner row is chosen.
        btnNext.setAlpha(1);
        btnNext.setEnabled(true);
    }

    public void showAccountPasswordScreen() {
        layoutAccountName.setVisibility(View.GONE);
        layoutAccountPassword.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateStatusBarColor(int color) {
        // The status bar always takes colorPrimaryDark from resources, and only on Lollipop or
        // later, where Window.setStatusBarColor exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    public void updateLoginType() {
        // Both modes mask the input. Password mode accepts text and shows the forgot link; PIN
        // mode accepts digits only and hides the link. The switch label always names the other
        // mode.
        if (getPresenter().getLoginType() == LoginPresenter.LOGIN_TYPE_PASSWORD) {
            switchLoginType.setText(getString(R.string.activity_login_label_login_with_pin));
            textPassword.setHint(R.string.activity_login_label_password);
            textPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            textPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            textForgotPassword.setVisibility(View.VISIBLE);
            textForgotPassword.setText(getString(R.string.activity_login_text_forgot_password));
        } else { // PIN login
            switchLoginType.setText(getString(R.string.activity_login_label_login_with_password));
            textPassword.setHint(R.string.activity_login_label_pin);
            textPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
            textPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            textForgotPassword.setVisibility(View.GONE);
        }
        // The field is cleared on every switch, so text typed in one mode never carries into the
        // other.
        textPassword.setText("");
    }

    private boolean checkPlayServices() {
        // Any result other than SUCCESS, including one that only asks for an update, counts as
        // unavailable.
        final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        final int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
        return resultCode == ConnectionResult.SUCCESS;
    }

}
