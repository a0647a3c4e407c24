/*
 * Connects LoginActivity's view fields and handler methods to views found under a source view, and
 * later detaches them. The constructor looks up each required view and casts it into the matching
 * field on the target. It then attaches text watchers, item-selected listeners or click listeners
 * that call the target's methods. Each view that got a listener, and each text watcher, is kept in
 * a field of this object so unbind can detach exactly those listeners. unbind may run only once:
 * it nulls the target's fields, removes the listeners and drops every kept reference.
 */
package com.dorrator.video.ui.mobile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrator.video.R;
import com.dorrator.video.ui.widget.BackgroundVideoView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value means the bindings were already
   * released, which unbind checks before doing anything.
   */
  private LoginActivity target;

  /**
   * Views that received a listener are held here so unbind can still reach them after the target's
   * own fields have been nulled.
   */
  private View view2131362435;

  /**
   * removeTextChangedListener needs the same watcher instance that was added, so it is kept here
   * rather than recreated.
   */
  private TextWatcher view2131362435TextWatcher;

  private View view2131362389;

  private View view2131362431;

  private TextWatcher view2131362431TextWatcher;

  private View view2131361899;

  private View view2131361903;

  private View view2131362422;

  private View view2131362077;

  private View view2131362432;

  private View view2131362419;

  private View view2131362120;

  private View view2131361906;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the activity's window decor view, so the content view must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the view is absent or is not of
    // the given class. A layout without text_welcome, or with another widget type there, stops
    // binding at this line.
    target.textWelcome = Utils.findRequiredViewAsType(source, R.id.text_welcome, "field 'textWelcome'", TextView.class);
    // One lookup serves two uses: the found view is cast into the field and also kept as the
    // holder of the watcher.
    view = Utils.findRequiredView(source, R.id.text_username, "field 'textUsername' and method 'afterUsernameTextChanged'");
    target.textUsername = Utils.castView(view, R.id.text_username, "field 'textUsername'", EditText.class);
    view2131362435 = view;
    view2131362435TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        // The target's afterUsernameTextChanged fires from onTextChanged, so for each change it
        // runs before afterTextChanged, which does nothing here. castParam converts the
        // CharSequence to the Editable the method takes.
        target.afterUsernameTextChanged(Utils.castParam(text, "onTextChanged", 0, "afterUsernameTextChanged", 0, Editable.class));
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131362435TextWatcher);
    view = Utils.findRequiredView(source, R.id.spinner_account, "field 'spinnerAccount' and method 'onAccountSelected'");
    target.spinnerAccount = Utils.castView(view, R.id.spinner_account, "field 'spinnerAccount'", AppCompatSpinner.class);
    view2131362389 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the selected position reaches onAccountSelected; the item view and row id are
        // dropped, and onNothingSelected calls nothing.
        target.onAccountSelected(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    // Same pattern as the username field: password edits reach afterPasswordTextChanged from
    // onTextChanged, through a watcher kept in its own field.
    view = Utils.findRequiredView(source, R.id.text_password, "field 'textPassword' and method 'afterPasswordTextChanged'");
    target.textPassword = Utils.castView(view, R.id.text_password, "field 'textPassword'", EditText.class);
    view2131362431 = view;
    view2131362431TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.afterPasswordTextChanged(Utils.castParam(text, "onTextChanged", 0, "afterPasswordTextChanged", 0, Editable.class));
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131362431TextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onLoginClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131361899 = view;
    // DebouncingOnClickListener shares one enabled flag across all such listeners. A second click
    // on any bound view before that flag is re-enabled is ignored. doClick receives the clicked
    // view, so onLoginClicked gets the button itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLoginClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNextClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131361903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNextClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_forgot_password, "field 'textForgotPassword' and method 'onForgotPasswordClicked'");
    target.textForgotPassword = Utils.castView(view, R.id.text_forgot_password, "field 'textForgotPassword'", TextView.class);
    view2131362422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onForgotPasswordClicked(clicked);
      }
    });
    // These layouts and text views are bound as fields only, with no listener, so unbind just
    // nulls them and keeps no separate reference.
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", ViewGroup.class);
    target.layoutLogin = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'layoutLogin'", ViewGroup.class);
    target.layoutAccountName = Utils.findRequiredViewAsType(source, R.id.layout_account_name, "field 'layoutAccountName'", ViewGroup.class);
    target.layoutAccountPassword = Utils.findRequiredViewAsType(source, R.id.layout_account_password, "field 'layoutAccountPassword'", ViewGroup.class);
    target.layoutForgotPassword = Utils.findRequiredViewAsType(source, R.id.forgot_password_layout, "field 'layoutForgotPassword'", ViewGroup.class);
    target.forgotPasswordUsername = Utils.findRequiredViewAsType(source, R.id.text_forgot_password_username, "field 'forgotPasswordUsername'", TextView.class);
    // Like spinnerAccount, the forgot-password spinner passes only the position to its handler and
    // ignores onNothingSelected.
    view = Utils.findRequiredView(source, R.id.forgot_password_merchant_spinner_account, "field 'forgotPasswordAccountSelector' and method 'onForgotPasswordMerchantSelected'");
    target.forgotPasswordAccountSelector = Utils.castView(view, R.id.forgot_password_merchant_spinner_account, "field 'forgotPasswordAccountSelector'", AppCompatSpinner.class);
    view2131362077 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        target.onForgotPasswordMerchantSelected(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    view = Utils.findRequiredView(source, R.id.text_switch_login_type, "field 'switchLoginType' and method 'onSwitchLoginTypeClicked'");
    target.switchLoginType = Utils.castView(view, R.id.text_switch_login_type, "field 'switchLoginType'", TextView.class);
    view2131362432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSwitchLoginTypeClicked(clicked);
      }
    });
    target.forgotDescription = Utils.findRequiredViewAsType(source, R.id.text_forgot_description, "field 'forgotDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_back, "field 'backButton' and method 'onBackClicked'");
    target.backButton = Utils.castView(view, R.id.text_back, "field 'backButton'", TextView.class);
    view2131362419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClicked(clicked);
      }
    });
    target.mBackgroundVideoView = Utils.findRequiredViewAsType(source, R.id.background_video_view, "field 'mBackgroundVideoView'", BackgroundVideoView.class);
    view = Utils.findRequiredView(source, R.id.icon_help, "field 'mIconHelp' and method 'onIconHelpClicked'");
    target.mIconHelp = Utils.castView(view, R.id.icon_help, "field 'mIconHelp'", ImageView.class);
    view2131362120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onIconHelpClicked(clicked);
      }
    });
    // The reset button has no field on the target; it is looked up only to attach
    // onResetPasswordClicked. The kept view reference is therefore the only handle unbind has to
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.btn_reset_password, "method 'onResetPasswordClicked'");
    view2131361906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onResetPasswordClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied and cleared first, so a second unbind hits the check below and throws
    // instead of nulling fields twice. CallSuper requires overriding subclasses to call this
    // method.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields releases the activity's view references. The views stay
    // reachable through this object's fields until the listener cleanup below.
    target.textWelcome = null;
    target.textUsername = null;
    target.spinnerAccount = null;
    target.textPassword = null;
    target.btnLogin = null;
    target.btnNext = null;
    target.textForgotPassword = null;
    target.layoutProgress = null;
    target.layoutLogin = null;
    target.layoutAccountName = null;
    target.layoutAccountPassword = null;
    target.layoutForgotPassword = null;
    target.forgotPasswordUsername = null;
    target.forgotPasswordAccountSelector = null;
    target.switchLoginType = null;
    target.forgotDescription = null;
    target.backButton = null;
    target.mBackgroundVideoView = null;
    target.mIconHelp = null;

    ((TextView) view2131362435).removeTextChangedListener(view2131362435TextWatcher);
    // The watcher field is cleared only after the removal above, because removeTextChangedListener
    // matches by that same instance.
    view2131362435TextWatcher = null;
    view2131362435 = null;
    ((AdapterView<?>) view2131362389).setOnItemSelectedListener(null);
    view2131362389 = null;
    ((TextView) view2131362431).removeTextChangedListener(view2131362431TextWatcher);
    view2131362431TextWatcher = null;
    view2131362431 = null;
    // Passing null to setOnClickListener and setOnItemSelectedListener detaches the handlers, so
    // the views stop holding anonymous listeners that reference the target.
    view2131361899.setOnClickListener(null);
    view2131361899 = null;
    view2131361903.setOnClickListener(null);
    view2131361903 = null;
    view2131362422.setOnClickListener(null);
    view2131362422 = null;
    ((AdapterView<?>) view2131362077).setOnItemSelectedListener(null);
    view2131362077 = null;
    view2131362432.setOnClickListener(null);
    view2131362432 = null;
    view2131362419.setOnClickListener(null);
    view2131362419 = null;
    view2131362120.setOnClickListener(null);
    view2131362120 = null;
    view2131361906.setOnClickListener(null);
    view2131361906 = null;
  }
}
