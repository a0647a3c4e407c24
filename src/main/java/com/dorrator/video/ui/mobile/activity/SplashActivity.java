package com.dorrator.video.ui.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.base.MVPActivity;
import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.SharedPreferencesManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.mobile.presenter.SplashPresenter;

import javax.inject.Inject;

/**
 * Phone launcher screen. The presenter routes from here after its timer: to LoginActivity when no
 * user is signed in, to MainActivity when one is. Every activity result goes to the presenter.
 */
public class SplashActivity extends MVPActivity<SplashPresenter> {

    private static final String TAG = "SplashActivity";

    @Inject
    SplashPresenter presenter;
    @Inject
    UserManager mUserManager;
    @Inject
    EventLogManager mEventLogManager;
    @Inject
    SharedPreferencesManager mSharedPreferencesManager;

    @Override
    public SplashPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void setupActivityComponent() {
        IVApplication.get(this).getIvAppComponent().inject(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The presenter clears stored users once here, before its timer starts in onStart.
        presenter.onCreate(savedInstanceState);

        // Events left over from the last session are sent for the user who is still signed in.
        if (mUserManager.getCurrentUser() != null) {
            mEventLogManager.postEvents(mUserManager.getCurrentUser());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSave(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }
}
