/*
 * Hosts a single button that opens the user-specific list activity. init injects the UserManager
 * first, because the button's background colour is read from the current user's theme right after
 * inflating.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.mobile.activity.UserSpecificListActivity;

import javax.inject.Inject;

/**
 * Wrapper for the offline button, opening the user's offline list
 */
public class OfflineView extends FrameLayout implements View.OnClickListener{

    /**
     * Found by id after inflating rather than bound, so it is null until init has run.
     */
    Button mOfflineButton;

    @Inject UserManager mUserManager;

    public OfflineView(Context context) {
        this(context, null);
    }

    public OfflineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OfflineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Injection has to come first, because the last line of init reads mUserManager.
        IVApplication.get(getContext()).getIvAppComponent().inject(this);
        LayoutInflater.from(getContext()).inflate(R.layout.view_offline, this);
        mOfflineButton = (Button) findViewById(R.id.btn_offline);
        mOfflineButton.setOnClickListener(this);
        mOfflineButton.setBackgroundColor(mUserManager.getCurrentUserConfig().getTheme().getSecondaryColor());
    }

    @Override
    public void onClick(View v) {
        Intent listIntent = new Intent(getContext(), UserSpecificListActivity.class);
        // The receiving activity reads the list type from this extra, and this view always sends
        // 0.
        listIntent.putExtra("extra_list_type", 0);
        getContext().startActivity(listIntent);
    }
}
