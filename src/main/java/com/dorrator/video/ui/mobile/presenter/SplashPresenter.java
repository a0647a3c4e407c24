/*
 * Drives the splash screen. On create it wipes stored users and accounts once. On start it
 * requests a sync for the current user and arms a 5000 ms timer, and on stop it cancels that
 * timer. When the timer fires, a logged-in user goes to the main screen; otherwise the login
 * screen opens for a result. onActivityResult opens the main screen only after a successful login
 * that leaves a current user, then closes the splash.
 */
package com.dorrator.video.ui.mobile.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.dorrator.data.sync.IVSyncHelper;
import com.dorrator.video.BuildConfig;
import com.dorrator.video.base.Presenter;
import com.dorrator.video.managers.SharedPreferencesManager;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.mobile.activity.LoginActivity;
import com.dorrator.video.ui.mobile.activity.MainActivity;
import com.dorrator.video.ui.mobile.activity.SplashActivity;

import javax.inject.Inject;

public class SplashPresenter extends Presenter<SplashActivity> {
	private static final String TAG = "SplashPresenter";
	private static int SPLASH_TIME_OUT = 5000;
	/**
	 * Created together with the presenter, so posted runnables run on the looper of the thread
	 * that built it.
	 */
	private Handler mSplashHandler = new Handler();
	private UserManager mUserManager;
	private UserAccountManager mUserAccountManager;
	private SharedPreferencesManager mPreferenceManager;

	@Inject
	public SplashPresenter(UserManager userManager, UserAccountManager accountManager, SharedPreferencesManager preferenceManager) {
		mUserManager = userManager;
		mUserAccountManager = accountManager;
		mPreferenceManager = preferenceManager;
	}

	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);

		// clear stored users and accounts once, until marked as updated
		if (!mPreferenceManager.getAccountsUpdated()) {
			mUserManager.deleteAllUsers();
			mUserAccountManager.deleteAllAccounts();
			mPreferenceManager.setAccountsUpdated();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		requestSync();
		mSplashHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getView().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onSplashTimerComplete();
					}
				});
			}
		}, SPLASH_TIME_OUT);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Clearing every callback means leaving within 5 s cancels navigation; the next onStart
		// posts a new full-length timer.
		mSplashHandler.removeCallbacksAndMessages(null);
	}

	public void onSplashTimerComplete() {
		// A null current user means nobody is logged in, so login is started for a result.
		if (mUserManager.getCurrentUser() == null) {
			//User is not logged in
			Intent i = new Intent(getView(), LoginActivity.class);
			getView().startActivityForResult(i, LoginActivity.REQUEST_CODE);
		} else {
			startMainActivity();
			getView().finish();
		}
	}

	/**
	 * finish runs in every case, so a cancelled or failed login closes the splash without opening
	 * the main screen.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == LoginActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			if (mUserManager.getCurrentUser() != null) {
				startMainActivity();
			}
		}
		getView().finish();
	}

	private void startMainActivity() {
		Intent i = new Intent(getView(), MainActivity.class);
		getView().startActivity(i);
	}

	private void requestSync() {
		// With no logged-in user there is no account to sync, and no sync is requested.
		if (mUserManager.getCurrentUser() != null) {
			String accountName = mUserManager.getCurrentUser().getAccountName();
			IVSyncHelper.requestManualSync(mUserAccountManager.getAccountForAccountName(accountName), BuildConfig.AUTHORITY);
		}
	}

}
