/*
 * Connects TVLoginActivity's @BindView fields and handler methods to the views of its layout. The
 * constructor looks up each view by id under the given root, casts it, stores it in the activity
 * and attaches listeners that call the matching activity methods. Views that carry a listener are
 * also kept in the numbered fields so that unbind can detach them. unbind clears every field and
 * listener and may run only once.
 */
package com.dorrator.video.ui.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v17.leanback.widget.BrowseFrameLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrator.video.R;
import com.dorrator.video.ui.widget.BackgroundVideoView;
import com.dorrator.video.ui.widget.TVScaleButton;

public class TVLoginActivity_ViewBinding implements Unbinder {
  private TVLoginActivity target;

  /**
   * Kept only so that unbind can remove the editor listener from the username field; the fields
   * below do the same for the password field and the five buttons.
   */
  private View view2131362435;

  private View view2131362431;

  private View view2131361900;

  private View view2131361906;

  private View view2131361898;

  private View view2131361907;

  private View view2131361899;

  @UiThread
  public TVLoginActivity_ViewBinding(TVLoginActivity target) {
    // Binds against the window's decor view, so the activity must have called setContentView
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TVLoginActivity_ViewBinding(final TVLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRootView'", ViewGroup.class);
    target.mBackgroundVideoView = Utils.findRequiredViewAsType(source, R.id.background_video_view, "field 'mBackgroundVideoView'", BackgroundVideoView.class);
    target.mUserPassLayout = Utils.findRequiredViewAsType(source, R.id.user_pass_layout, "field 'mUserPassLayout'", ViewGroup.class);
    target.mAccountNameLayout = Utils.findRequiredViewAsType(source, R.id.account_name_layout, "field 'mAccountNameLayout'", ViewGroup.class);
    // For a view that is both a field and a listener target, the view is found once, cast for the
    // field, and the same reference is reused for the listener.
    view = Utils.findRequiredView(source, R.id.text_username, "field 'mUserNameText' and method 'onUsernameEditorAction'");
    target.mUserNameText = Utils.castView(view, R.id.text_username, "field 'mUserNameText'", EditText.class);
    view2131362435 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The activity's return value is passed through, so its true result marks the editor
        // action as consumed.
        return target.onUsernameEditorAction(p0, p1, p2);
      }
    });
    target.mAccountSelectorLayout = Utils.findRequiredViewAsType(source, R.id.account_selector_layout, "field 'mAccountSelectorLayout'", BrowseFrameLayout.class);
    target.mPasswordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'mPasswordLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.text_password, "field 'mPasswordText' and method 'onPasswordEditorAction'");
    target.mPasswordText = Utils.castView(view, R.id.text_password, "field 'mPasswordText'", TextView.class);
    view2131362431 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onPasswordEditorAction(p0, p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_with_pin, "field 'mSwitchLoginTypeButton' and method 'onLoginWithPinPasswordClicked'");
    target.mSwitchLoginTypeButton = Utils.castView(view, R.id.btn_login_with_pin, "field 'mSwitchLoginTypeButton'", Button.class);
    view2131361900 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its re-enable
    // post, so a quick double press on the remote runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginWithPinPasswordClicked(p0);
      }
    });
    target.mForgotPasswordLayout = Utils.findRequiredViewAsType(source, R.id.forgot_password_layout, "field 'mForgotPasswordLayout'", ViewGroup.class);
    target.mForgotPasswordAccount = Utils.findRequiredViewAsType(source, R.id.text_forgot_password_account, "field 'mForgotPasswordAccount'", TextView.class);
    target.mForgotPasswordUsername = Utils.findRequiredViewAsType(source, R.id.text_forgot_password_username, "field 'mForgotPasswordUsername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_reset_password, "field 'mResetPasswordButton' and method 'onResetPasswordClicked'");
    target.mResetPasswordButton = Utils.castView(view, R.id.btn_reset_password, "field 'mResetPasswordButton'", Button.class);
    view2131361906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetPasswordClicked(p0);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_forgot_password, "field 'mForgotPasswordButton' and method 'onForogotPasswordBtnClicked'");
    target.mForgotPasswordButton = Utils.castView(view, R.id.btn_forgot_password, "field 'mForgotPasswordButton'", TVScaleButton.class);
    view2131361898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForogotPasswordBtnClicked(p0);
      }
    });
    // The Next and Login buttons have no field, only a click handler, so the lookup message names
    // just the method.
    view = Utils.findRequiredView(source, R.id.btn_username_next, "method 'onUserNameNextClicked'");
    view2131361907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserNameNextClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onLoginButtonClicked'");
    view2131361899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginButtonClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TVLoginActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets each bound field to null so the activity no longer holds references into the view tree.
    target.mRootView = null;
    target.mBackgroundVideoView = null;
    target.mUserPassLayout = null;
    target.mAccountNameLayout = null;
    target.mUserNameText = null;
    target.mAccountSelectorLayout = null;
    target.mPasswordLayout = null;
    target.mPasswordText = null;
    target.mSwitchLoginTypeButton = null;
    target.mForgotPasswordLayout = null;
    target.mForgotPasswordAccount = null;
    target.mForgotPasswordUsername = null;
    target.mResetPasswordButton = null;
    target.mProgressBar = null;
    target.mForgotPasswordButton = null;

    ((TextView) view2131362435).setOnEditorActionListener(null);
    view2131362435 = null;
    ((TextView) view2131362431).setOnEditorActionListener(null);
    view2131362431 = null;
    // Each listener is removed before its view reference is cleared, so a late click or editor
    // action cannot reach the unbound activity.
    view2131361900.setOnClickListener(null);
    view2131361900 = null;
    view2131361906.setOnClickListener(null);
    view2131361906 = null;
    view2131361898.setOnClickListener(null);
    view2131361898 = null;
    view2131361907.setOnClickListener(null);
    view2131361907 = null;
    view2131361899.setOnClickListener(null);
    view2131361899 = null;
  }
}
