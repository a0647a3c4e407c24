/*
 * Runs the TV sign-in screen as the view side of a presenter pair. It reads its launch options
 * from the intent, picks password, PIN or switchable entry from resources, and passes typed names,
 * passwords, merchant picks, button presses and back presses to the injected LoginPresenter. The
 * presenter calls back into the public show and set methods to swap the visible section, flag
 * errors, open dialogs and report success. When AccountManager launches the screen, the
 * authenticator response taken in onCreate is answered at most once, in finish: with the bundle
 * stored by loginSuccessful, or with a cancel error if no bundle was stored.
 */
package com.dorrator.video.ui.tv.activity;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v17.leanback.widget.BaseOnItemViewClickedListener;
import android.support.v17.leanback.widget.BrowseFrameLayout;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.google.android.gms.analytics.Tracker;
import com.dorrator.data.model.Merchant;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.base.TVMVPActivity;
import com.dorrator.video.ui.tv.fragment.ChooseMerchantFragment;
import com.dorrator.video.ui.tv.presenter.LoginPresenter;
import com.dorrator.video.ui.widget.BackgroundVideoView;
import com.dorrator.video.ui.widget.TVScaleButton;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Implements BaseOnItemViewClickedListener so that clicks in the merchant chooser fragment arrive
 * in onItemClicked.
 */
public class TVLoginActivity extends TVMVPActivity<LoginPresenter> implements BaseOnItemViewClickedListener {
    /**
     * Boolean intent extra; when true, a successful login also starts TVMainActivity as a new task
     * after this screen finishes.
     */
    public static final String EXTRA_START_NEW_TASK = "extra_start_new_task";

    private static final String TAG = "TVLoginActivity";

    private static final String KEY_AUTH_IS_FIRST_ATTEMPT_TAG = "KEY_AUTH_IS_FIRST_ATTEMPT";

    // Input
    private String mAction;
    private Account mAccount;
    private boolean mStartNewTaskOnComplete = false;
    private String mAuthTokenType;


    /**
     * Named value supplied by the app component through setupActivityComponent; onCreate copies it
     * into mAuthTokenType.
     */
    @Inject
    @Named("AUTHORITY")
    String mAuthority;

    // Layout
    @BindView(R.id.root)
    ViewGroup mRootView;

    @BindView(R.id.background_video_view)
    BackgroundVideoView mBackgroundVideoView;

    @BindView(R.id.user_pass_layout)
    ViewGroup mUserPassLayout;

    @BindView(R.id.account_name_layout)
    ViewGroup mAccountNameLayout;

    @BindView(R.id.text_username)
    EditText mUserNameText;

    @BindView(R.id.account_selector_layout)
    BrowseFrameLayout mAccountSelectorLayout;

    @BindView(R.id.password_layout)
    ViewGroup mPasswordLayout;

    @BindView(R.id.text_password)
    TextView mPasswordText;

    @BindView(R.id.btn_login_with_pin)
    Button mSwitchLoginTypeButton;

    @BindView(R.id.forgot_password_layout)
    ViewGroup mForgotPasswordLayout;

    @BindView(R.id.text_forgot_password_account)
    TextView mForgotPasswordAccount;

    @BindView(R.id.text_forgot_password_username)
    TextView mForgotPasswordUsername;

    @BindView(R.id.btn_reset_password)
    Button mResetPasswordButton;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.btn_forgot_password)
    TVScaleButton mForgotPasswordButton;

    /**
     * Holds the login state and receives all forwarded input; getPresenter returns this same
     * instance.
     */
    @Inject
    LoginPresenter presenter;

    @SuppressWarnings("unused")
    @Inject
    Tracker mTracker;

    /**
     * Non-null only when AccountManager started the activity with a response extra; finish sets it
     * back to null after answering.
     */
    private AccountAuthenticatorResponse mAccountAuthenticatorResponse = null;
    /**
     * Bundle sent to AccountManager in finish; it stays null unless loginSuccessful runs, and then
     * finish reports a cancel instead.
     */
    private Bundle mResultBundle = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // AccountManager passes this response when it launches an authenticator screen;
        // onRequestContinued tells it the request is still in progress.
        mAccountAuthenticatorResponse =
                getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);

        if (mAccountAuthenticatorResponse != null) {
            mAccountAuthenticatorResponse.onRequestContinued();
        }

        if (getIntent().hasExtra(EXTRA_START_NEW_TASK)) {
            mStartNewTaskOnComplete = getIntent().getBooleanExtra(EXTRA_START_NEW_TASK, false);
        }

        // With no explicit action extra the screen falls back to the create action.
        if (getIntent().hasExtra("extra_action")) {
            mAction = getIntent().getStringExtra("extra_action");
        } else {
            mAction = "action_create";
        }

        if (getIntent().hasExtra("extra_account")) {
            mAccount = getIntent().getParcelableExtra("extra_account");
        }
        mAuthTokenType = mAuthority;

        setContentView(R.layout.tv_activity_login);
        // Binding has to come after setContentView, because the views are looked up in the layout
        // just inflated; every @BindView field is null until this call.
        ButterKnife.bind(this);

        // The chooser fragment is declared in the layout, so it exists once setContentView
        // returns; its item clicks are routed to onItemClicked.
        ChooseMerchantFragment chooser = (ChooseMerchantFragment) getFragmentManager()
                .findFragmentById(R.id.choose_account_fragment);
        chooser.setOnItemViewClickedListener(this);

        // The allowed merchant ids and both login-mode flags come from resources and are given to
        // the presenter before any input can arrive.
        int[] allowedMerchantIds = getResources().getIntArray(R.array.allowed_merchant_ids);
        presenter.setAllowedMerchants(allowedMerchantIds);

        presenter.setUsesPinOnly(getResources().getBoolean(R.bool.uses_pin_only));
        presenter.setUsesPasswordOnly(getResources().getBoolean(R.bool.uses_password_only));

        // PIN-only is tested first, so it wins when both flags are set: uses_pin_only=true with
        // uses_password_only=true gives a PIN field with the switch button hidden. Only when both
        // flags are false is the switch button shown, and then the field starts in password mode.
        if (presenter.getUsesPinOnly()) {
            mSwitchLoginTypeButton.setVisibility(View.GONE);
            setLoginTypePin();
            // This has to come after setLoginTypePin, which hides the forgot-password button;
            // showing it again here keeps it on screen in PIN-only mode.
            mForgotPasswordButton.setVisibility(View.VISIBLE);
        } else if (presenter.getUsesPasswordOnly()) {
            mSwitchLoginTypeButton.setVisibility(View.GONE);
            setLoginTypePassword();
        } else {
            mSwitchLoginTypeButton.setVisibility(View.VISIBLE);
            setLoginTypePassword();
            mForgotPasswordButton.setVisibility(View.VISIBLE);
        }

        // getIdentifier returns 0 when no raw resource of that name is packaged, and then the
        // video view is hidden instead of being given id 0.
        int videoRawId = getResources().getIdentifier("login_video_landscape", "raw", getPackageName());
        if (videoRawId == 0) {
            mBackgroundVideoView.setVisibility(View.GONE);
        } else {
            mBackgroundVideoView.setVideoResId(videoRawId);
            mBackgroundVideoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public LoginPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void setupActivityComponent() {
        IVApplication.get(this).getIvAppComponent().inject(this);
    }

    @OnEditorAction(R.id.text_username)
    public boolean onUsernameEditorAction(TextView view, int actionId, KeyEvent event) {
        // IME_ACTION_PREVIOUS only closes the keyboard. Any other action, including Next, Done or
        // a hardware Enter that arrives as IME_NULL, submits the typed name. Returning true in
        // every case consumes the event.
        if (actionId == EditorInfo.IME_ACTION_PREVIOUS) {
            hideKeyboard();
            return true;
        }

        presenter.onAccountNameEntered(view.getText().toString());

        return true;
    }

    @OnClick(R.id.btn_username_next)
    public void onUserNameNextClicked(View view) {
        presenter.onAccountNameEntered(mUserNameText.getText().toString());
    }

    @OnEditorAction(R.id.text_password)
    public boolean onPasswordEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_PREVIOUS) {
            hideKeyboard();
            return true;
        }

        presenter.onPasswordEntered(mPasswordText.getText().toString());

        return true;
    }

    @OnClick(R.id.btn_login)
    public void onLoginButtonClicked(View view) {
        presenter.onPasswordEntered(mPasswordText.getText().toString());
    }

    @OnClick(R.id.btn_login_with_pin)
    public void onLoginWithPinPasswordClicked(View view) {
        presenter.switchLoginType();
    }

    @OnClick(R.id.btn_forgot_password)
    public void onForogotPasswordBtnClicked(View view) {
        presenter.onForgotPasswordClicked();
    }

    @OnClick(R.id.btn_reset_password)
    public void onResetPasswordClicked(View view) {
        presenter.onResetPassword();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback restarts on every resume, because onPause releases the player.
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

    /**
     * Sets the result that will be returned to the Android AccountManager in case of a successful
     * login.
     *
     * @param result the result to return to the AccountManager
     */
    public final void setAccountAuthenticatorResult(Bundle result) {
        // The bundle is only stored here; it reaches AccountManager when finish runs.
        mResultBundle = result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press first closes an open soft keyboard and is consumed; isAcceptingText reports
        // whether an editor is currently connected to the input method.
        if (keyCode == KeyEvent.KEYCODE_BACK && isKeyboardVisible()) {
            hideKeyboard();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // The release of the back key goes to the presenter and is consumed, so the default back
        // handling does not run for it here.
        if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            presenter.onBackPressed();
            return true;
        }

        return super.onKeyUp(keyCode, keyEvent);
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
            // Clearing the response makes any later finish call a plain finish, so AccountManager
            // gets at most one answer.
            mAccountAuthenticatorResponse = null;
        }
        super.finish();
    }

    // Login Presenter Callbacks

    public void showInvalidUsername() {
        mUserNameText.setError(getString(R.string.error_validation_username));
        hideKeyboard();
    }

    public void showInvalidPassword() {
        mPasswordText.setError(getString(R.string.error_validation_password));
        hideKeyboard();
    }

    public void showAccountSelector(String accountName, final List<Merchant> merchants) {
        // Hides the name, password and user/pass sections and the spinner so that only the chooser
        // is visible, then loads the given merchants into the chooser fragment.
        showAccountSelectorLayout(true);
        showUserPassLayout(false);
        showAccountNameLayout(false);
        showPasswordLayout(false);
        setLoading(false);
        final ChooseMerchantFragment chooser = (ChooseMerchantFragment) getFragmentManager()
                .findFragmentById(R.id.choose_account_fragment);
        chooser.setMerchants(merchants);
    }

    public void updateForgotPasswordScreen(String username, Merchant merchant) {
        mForgotPasswordUsername.setText(username);
        mForgotPasswordAccount.setText(merchant.getName());
    }

    public void setLoading(boolean isLoading) {
        if (isLoading) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    public void showUserPassLayout(boolean isVisible) {
        if (isVisible) {
            mUserPassLayout.setVisibility(View.VISIBLE);
        } else {
            mUserPassLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When shown, focus moves to the username field. The soft keyboard is requested only if the
     * field actually took focus, and SHOW_IMPLICIT lets the system decline the request.
     */
    public void showAccountNameLayout(boolean isVisible) {
        if (isVisible) {
            mAccountNameLayout.setVisibility(View.VISIBLE);

            if (mUserNameText.requestFocus()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mUserNameText, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            mAccountNameLayout.setVisibility(View.GONE);
        }
    }

    public void showAccountSelectorLayout(boolean isVisible) {
        if (isVisible) {
            mAccountSelectorLayout.setVisibility(View.VISIBLE);
        } else {
            mAccountSelectorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same focus-then-keyboard steps as showAccountNameLayout, applied to the password field.
     */
    public void showPasswordLayout(boolean isVisible) {
        if (isVisible) {
            mPasswordLayout.setVisibility(View.VISIBLE);

            if (mPasswordText.requestFocus()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mPasswordText, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            mPasswordLayout.setVisibility(View.GONE);
        }
    }

    public void showForgotPasswordLayout(boolean isVisible) {
        if (isVisible) {
            mForgotPasswordLayout.setVisibility(View.VISIBLE);
            // Focus moves to the reset button so the remote's select key acts on it right away.
            mResetPasswordButton.requestFocus();
        } else {
            mForgotPasswordLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the shared field into masked text-password entry and shows the forgot-password button.
     * The field is cleared so nothing typed in the other mode carries over.
     */
    public void setLoginTypePassword() {
        mSwitchLoginTypeButton.setText(R.string.activity_login_label_login_with_pin);
        mPasswordText.setHint(R.string.activity_login_label_password);
        mPasswordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPasswordText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mPasswordText.setText("");

        mForgotPasswordButton.setVisibility(View.VISIBLE);
    }

    /**
     * Switches the same field to numeric input with the same masking and hides the forgot-password
     * button; onCreate shows that button again for PIN-only setups.
     */
    public void setLoginTypePin() {
        mSwitchLoginTypeButton.setText(R.string.activity_login_label_login_with_password);
        mPasswordText.setHint(R.string.activity_login_label_pin);
        mPasswordText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mPasswordText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mPasswordText.setText("");

        mForgotPasswordButton.setVisibility(View.GONE);
    }

    public void showLoginError() {
        // runOnUiThread lets the presenter call this from any thread. The dialog cannot be
        // cancelled, so it closes only through its OK button, which has no listener and simply
        // dismisses it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Wrapping the context in Theme_AppCompat gives the support AlertDialog the
                // AppCompat theme attributes it needs.
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(TVLoginActivity.this,
                        R.style.Theme_AppCompat));
                builder.setTitle(TVLoginActivity.this.getString(R.string.error_login_failed_title));
                builder.setCancelable(false);
                builder.setMessage(getResources().getString(R.string.error_login_failed_message));
                builder.setPositiveButton(android.R.string.ok, null);
                builder.show();
            }
        });
    }

    /**
     * Order matters here: the bundle must be stored before finish, because finish is what sends it
     * to AccountManager. The main screen is started after finish, and CLEAR_TASK with NEW_TASK
     * makes it the root of a fresh task.
     */
    public void loginSuccessful(Bundle data) {
        setAccountAuthenticatorResult(data);
        setResult(RESULT_OK);
        finish();
        if (mStartNewTaskOnComplete) {
            Intent intent = new Intent(this, TVMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    // Helpers

    public void hideKeyboard() {
        // A throwaway View is used when nothing has focus, so the token lookup below never runs on
        // null.
        View focusedView = getCurrentFocus();
        if (focusedView == null) {
            focusedView = new View(this);
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }

    public boolean isKeyboardVisible() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.isAcceptingText();
    }

    /**
     * super is not called, so back does not finish the activity here; the presenter decides what
     * happens.
     */
    @Override
    public void onBackPressed() {
        presenter.onBackPressed();
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder,
                              Object row) {

        // The chooser's items are Merchant objects; any other item type would throw
        // ClassCastException at this cast.
        Merchant merchant = (Merchant) item;
        presenter.setMerchantSelected(merchant);
    }

    // Callbacks

    public void showUsernameError() {
        // Showing a dialog on a destroyed or finishing activity's window fails, so the state is
        // checked first. The check runs on the caller's thread, before the dialog is posted.
        if (!isDestroyed() && !isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(TVLoginActivity.this,
                            R.style.Theme_AppCompat));
                    builder.setTitle(TVLoginActivity.this.getString(R.string.error_login_failed_title));
                    builder.setCancelable(false);
                    builder.setMessage(getResources().getString(R.string.error_login_failed_username_message));
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.show();

                }
            });
        }
    }

    /**
     * Non-cancellable notice, posted to the UI thread like the other dialogs, with a single OK
     * button that closes it.
     */
    public void showPasswordResetAlert() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(TVLoginActivity.this,
                        R.style.Theme_AppCompat));
                builder.setTitle(TVLoginActivity.this.getString(R.string.dialog_password_reset_title));
                builder.setCancelable(false);
                builder.setMessage(getResources().getString(R.string.dialog_password_reset_message));

                builder.setPositiveButton(android.R.string.ok, null);
                builder.show();
            }
        });
    }

}
