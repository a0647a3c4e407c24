/*
 * Runs the TV home screen: onCreate inflates the layout and binds the progress bar and the
 * container that holds the browse fragment, while setupActivityComponent fills the presenter and
 * the user and event-log managers from the application component. Callers switch the spinner and
 * the browse area on or off with setLoading and setBrowseFragmentShown. updateNavigation makes the
 * browse fragment in the layout reload its rows. Each pause posts events for the current user.
 */
package com.dorrator.video.ui.tv.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.base.TVMVPActivity;
import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.tv.fragment.MainBrowseFragment;
import com.dorrator.video.ui.tv.presenter.MainPresenter;

import javax.inject.Inject;

public class TVMainActivity extends TVMVPActivity<MainPresenter> {
    private static final String TAG = "TVMainActivity";

    @Inject
    MainPresenter presenter;
    @Inject
    UserManager mUserManager;
    @Inject
    EventLogManager mEventLogManager;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.browse_fragment_layout)
    ViewGroup mBrowseFragmentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tv_activity_main);

        ButterKnife.bind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Runs on every pause, so events for the current user are posted each time the screen
        // leaves the foreground.
        mEventLogManager.postEvents(mUserManager.getCurrentUser());
    }

    @Override
    public MainPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void setupActivityComponent() {
        IVApplication.get(this).getIvAppComponent().inject(this);
    }

    public void setLoading(boolean loading) {
        if (loading) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    public void setBrowseFragmentShown(boolean shown) {
        if (shown) {
            mBrowseFragmentLayout.setVisibility(View.VISIBLE);
        } else {
            mBrowseFragmentLayout.setVisibility(View.GONE);
        }
    }

    public MainBrowseFragment getBrowseFragment() {
        // Looks the fragment up by its layout id on every call, so it returns null while that
        // fragment is not attached, and the cast assumes that id always holds a
        // MainBrowseFragment.
        return (MainBrowseFragment) getFragmentManager().findFragmentById(R.id.main_browse_fragment);
    }

    public void updateNavigation() {
        // The null check makes a call made before the fragment exists do nothing; note that the
        // lookup runs twice.
        if (getBrowseFragment() != null) {
            getBrowseFragment().loadRows();
        }
    }
}
