/*
 * Splash screen that plays a background video taken from a raw resource looked up by name.
 * Playback starts in onResume, and the player is destroyed in onPause and again in onDestroy, so
 * each resume starts from a fresh player. Activity results go on to the presenter, which handles
 * what comes back from activities that the screen launches.
 */
package com.dorrator.video.ui.tv.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrator.data.model.Theme;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.base.TVMVPActivity;
import com.dorrator.video.ui.tv.presenter.SplashPresenter;
import com.dorrator.video.ui.widget.BackgroundVideoView;

import javax.inject.Inject;

public class TVSplashActivity extends TVMVPActivity<SplashPresenter> {

        private static final String TAG = "TVSplashActivity";
        @Inject
        SplashPresenter presenter;
        @BindView(R.id.background_video_view)
        BackgroundVideoView mBackgroundVideoView;

        @Override
        public SplashPresenter getPresenter() {
                return presenter;
        }

        @Override
        protected void setupActivityComponent() {
                IVApplication.get(this).getIvAppComponent().inject(this);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // The content view, the view binding and the video setup all share one try block,
                // so any exception in these three steps is swallowed and onCreate still returns
                // normally.
                try {
                        setContentView(R.layout.tv_activity_splash);
                        ButterKnife.bind(this);
                        // getIdentifier resolves the raw resource by name at runtime and returns 0
                        // when no such resource exists; that 0 is passed to the view unchanged.
                        int id = getResources().getIdentifier("login_video_landscape", "raw",
                                     getPackageName());
                        mBackgroundVideoView.setVideoResId(id);
                } catch (Exception e) {
                        // Errors while setting up the splash video are ignored.
                }
        }

        @Override
        protected void onResume() {
                super.onResume();
                // Starts playback on every resume, which pairs with the destroy call in onPause.
                mBackgroundVideoView.startMediaPlayer();
        }

        @Override
        public void updateTheme(Theme theme) {
        }

        @Override
        protected void onPause() {
                super.onPause();
                // The player is released whenever the screen leaves the foreground, so it does not
                // keep playing behind other activities.
                mBackgroundVideoView.destroyMediaPlayer();
        }

        @Override
        protected void onDestroy() {
                super.onDestroy();
                mBackgroundVideoView.destroyMediaPlayer();
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // The result is forwarded after the framework's own handling, so the presenter
                // sees every request code that reaches this activity.
                presenter.onActivityResult(requestCode, resultCode, data);
        }
}
