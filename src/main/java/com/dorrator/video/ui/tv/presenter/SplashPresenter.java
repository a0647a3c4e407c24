/*
 * Runs the TV splash screen. On create it clears stored users and accounts once, until a
 * preference marks that as done. On start it asks for a sync for any logged-in user and waits five
 * seconds, then sends the user to login or to the main screen. The timer is posted to a Handler
 * and removed on stop. The login screen reports back through onActivityResult, which always closes
 * the splash.
 */
package com.dorrator.video.ui.tv.presenter;

import android.accounts.Account;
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
import com.dorrator.video.ui.tv.activity.TVLoginActivity;
import com.dorrator.video.ui.tv.activity.TVMainActivity;
import com.dorrator.video.ui.tv.activity.TVSplashActivity;

import javax.inject.Inject;

public class SplashPresenter extends Presenter< TVSplashActivity > {

	/**
	 * Delay in milliseconds before onSplashTimerComplete runs, counted from each onStart.
	 */
	private static int SPLASH_TIME_OUT = 5000;

	private UserManager mUserManager;
	private UserAccountManager mUserAccountManager;
	private SharedPreferencesManager mPreferenceManager;

	private Handler mHandler;


	@Inject
	public SplashPresenter( UserManager userManager, UserAccountManager userAccountManager, SharedPreferencesManager preferencesManager ) {
		// A Handler made with no looper argument is tied to the looper of the thread that
		// constructs the presenter.
		mHandler = new Handler();
		mUserManager = userManager;
		mUserAccountManager = userAccountManager;
		mPreferenceManager = preferencesManager;
	}


	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		// The clear runs only while the flag is unset; once setAccountsUpdated stores it, later
		// launches skip the clear.
		if ( !mPreferenceManager.getAccountsUpdated() ) {
			mUserManager.deleteAllUsers();
			mUserAccountManager.deleteAllAccounts();
			mPreferenceManager.setAccountsUpdated();
		}
	}


	@Override
	public void onStart() {
		super.onStart();

		requestSync();

		mHandler.postDelayed( new Runnable() {
			@Override
			public void run() {
				// The view may be detached by the time the delay ends, in which case the timer
				// does nothing.
				if ( getView() != null ) {
					getView().runOnUiThread( new Runnable() {
						@Override
						public void run() {
							onSplashTimerComplete();
						}
					} );
				}
			}
		}, SPLASH_TIME_OUT );
	}


	@Override
	public void onStop() {
		super.onStop();
		// Passing null removes every pending callback, so leaving the screen cancels the timer and
		// the next onStart waits a full five seconds again.
		mHandler.removeCallbacksAndMessages( null );
	}


	public void onSplashTimerComplete() {
		// Validation runs first so that the null check below sees its outcome.
		mUserManager.validateLoggedIn();

		if ( mUserManager.getCurrentUser() == null ) {
			Intent intent = new Intent( getView(), TVLoginActivity.class );
			// The splash stays open under the login screen, and 9999 is the request code matched
			// in onActivityResult.
			getView().startActivityForResult( intent, 9999 );
		} else {
			startMainActivity();
			getView().finish();
		}
	}


	public void onActivityResult( int requestCode, int resultCode, Intent data ) {
		// The main screen opens only when the request code is 9999, the result is RESULT_OK and a
		// user now exists. The splash finishes in every case, so a cancelled login closes it
		// without opening the main screen.
		if ( requestCode == 9999 &&
				resultCode == Activity.RESULT_OK ) {

			if ( mUserManager.getCurrentUser() != null ) {
				startMainActivity();
			}
		}
		getView().finish();
	}




	private void startMainActivity() {
		Intent intent = new Intent( getView(), TVMainActivity.class );
		getView().startActivity( intent );
	}


	private void requestSync() {
		if ( mUserManager.getCurrentUser() != null ) {

			String accountName = mUserManager.getCurrentUser().getAccountName();
			Account account = mUserAccountManager.getAccountForAccountName( accountName );

			IVSyncHelper.requestManualSync( account, BuildConfig.AUTHORITY );
		}
	}
}
