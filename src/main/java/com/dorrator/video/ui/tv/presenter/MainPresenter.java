/*
 * Drives the TV main screen. On each start it checks for a logged-in user and either sends the
 * viewer back to the splash activity or puts the screen into a loading state. In that second case
 * it applies the current user's theme, fetches fresh user details and asks for a manual sync. The
 * user-details callback re-validates the login, reapplies theme and navigation, and reveals the
 * browse fragment. A failed fetch also reveals it, so the loading state ends either way once the
 * fetch reports back.
 */
package com.dorrator.video.ui.tv.presenter;

import android.content.Intent;

import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.data.model.response.UserDetailsResponse;
import com.dorrator.data.sync.IVSyncHelper;
import com.dorrator.video.BuildConfig;
import com.dorrator.video.base.Presenter;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.tv.activity.TVMainActivity;
import com.dorrator.video.ui.tv.activity.TVSplashActivity;

import javax.inject.Inject;

public class MainPresenter extends Presenter<TVMainActivity> {

  private UserManager mUserManager;
  private UserAccountManager mUserAccountManager;
  private IVDataRepository mRepo;

  @Inject
  public MainPresenter(UserManager userManager, UserAccountManager userAccountManager, IVDataRepository repo) {
    mUserManager = userManager;
    mUserAccountManager = userAccountManager;
    mRepo = repo;
  }

  @Override
  public void onStart() {
    super.onStart();

    mUserManager.validateLoggedIn();
    // With no current user after validation, CLEAR_TOP together with SINGLE_TOP reuses an existing
    // splash activity in the task instead of stacking a new one. Finishing this activity keeps
    // back navigation from returning here.
    if (mUserManager.getCurrentUser() == null) {
      Intent intent = new Intent(getView(), TVSplashActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      getView().startActivity(intent);
      getView().finish();
    } else {
      setLoading();
      // The theme is applied first from the current user's config, so the screen is styled before
      // the user-details response arrives.
      updateTheme();
      loadUserDetails();
      requestSync();
    }
  }

  private void loadUserDetails() {
    mRepo.fetchUser(new IVDataRepository.UserDetailsCallback() {
      @Override public void onUserDetailsSuccess(UserDetailsResponse userDetailsResponse) {
        mUserManager.validateLoggedIn();
        onUserDetailsLoaded(userDetailsResponse);
      }
      @Override public void onUserDetailsError() {
        showBrowseFragment();
      }
    });
  }

  private void onUserDetailsLoaded(UserDetailsResponse userDetailsResponse) {
    updateTheme();
    updateNavigation();
    showBrowseFragment();
  }

  private void updateNavigation() {
    getView().updateNavigation();
  }

  private void setLoading() {
    getView().setLoading(true);
    getView().setBrowseFragmentShown(false);
  }

  private void showBrowseFragment() {
    getView().setLoading(false);
    getView().setBrowseFragmentShown(true);
  }

  /**
   * Each link of this chain may be null, and any null along it leaves the theme unchanged instead
   * of throwing.
   */
  private void updateTheme() {
    if (getView() != null && mUserManager != null && mUserManager.getCurrentUser() != null && mUserManager.getCurrentUser().getConfig() != null) {
      getView().updateTheme(mUserManager.getCurrentUser().getConfig().getTheme());
    }
  }

  private void requestSync() {
    if (mUserManager.getCurrentUser() != null) {
      String accountName = mUserManager.getCurrentUser().getAccountName();

      IVSyncHelper.requestManualSync(mUserAccountManager.getAccountForAccountName(accountName), BuildConfig.AUTHORITY);
    }
  }
}
