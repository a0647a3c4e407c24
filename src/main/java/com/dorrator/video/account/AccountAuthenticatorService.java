/*
 * Bound service that exposes the authenticator to the Android account system. onCreate injects the
 * AccountAuthenticator through the application component, and onBind hands out its binder.
 * Injection therefore has to finish in onCreate before any bind request is served.
 */
package com.dorrator.video.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dorrator.video.IVApplication;

import javax.inject.Inject;

public class AccountAuthenticatorService extends Service {
	
	  @Inject
	  public AccountAuthenticator mAuthenticator;
	  
	  @Override public void onCreate() {
	    super.onCreate();
	    IVApplication.get(this).getIvAppComponent().inject(this);
	  }
	  
	  @Override
	  public IBinder onBind(Intent intent) {
	    return mAuthenticator.getIBinder();
	  }
}
