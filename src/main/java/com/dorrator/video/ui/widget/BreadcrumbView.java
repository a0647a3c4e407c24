package com.dorrator.video.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrator.video.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line path of navigation levels ("Categories › Sports › Football"). Each level holds the
 * fragment shown for it in the container given to setupFragment: adding a level shows its
 * fragment, and a click on an earlier crumb drops the levels after it and shows that crumb's
 * fragment again.
 */
public class BreadcrumbView extends HorizontalScrollView {
    private static final String INDICATOR = "\u203A";
    private static final int PADDING_DP = 12;

    private final LinearLayout mCrumbContainer;
    private final List<NavigationItem> mItems = new ArrayList<>();
    private FragmentManager mFragmentManager;
    @IdRes
    private int mContainerId;
    @ColorInt
    private int mTextColor = Color.WHITE;
    @ColorInt
    private int mIndicatorColor = 0x99FFFFFF;

    public BreadcrumbView(Context context) {
        this(context, null);
    }

    public BreadcrumbView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BreadcrumbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        mCrumbContainer = new LinearLayout(context);
        mCrumbContainer.setOrientation(LinearLayout.HORIZONTAL);
        mCrumbContainer.setGravity(Gravity.CENTER_VERTICAL);
        int padding = DimenUtils.dpToPx(context, PADDING_DP);
        mCrumbContainer.setPadding(padding, padding, padding, padding);
        addView(mCrumbContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Must be called before any item is added: the levels' fragments are shown in containerId.
     */
    public void setupFragment(@IdRes int containerId, FragmentManager fragmentManager) {
        mContainerId = containerId;
        mFragmentManager = fragmentManager;
    }

    /**
     * Replaces the whole path with this single level.
     */
    public void addRootItem(NavigationItem item) {
        removeAll();
        addItem(item, false);
    }

    /**
     * Appends a level and shows its fragment, fading it in when animate is true.
     */
    public void addItem(NavigationItem item, boolean animate) {
        mItems.add(item);
        showFragment(item.fragment, animate);
        updateCrumbs();
    }

    /**
     * Drops every level. The fragment on screen stays until another item is added.
     */
    public void removeAll() {
        mItems.clear();
        updateCrumbs();
    }

    public void setTextColor(@ColorInt int color) {
        mTextColor = color;
        updateCrumbs();
    }

    public void setIndicatorColor(@ColorInt int color) {
        mIndicatorColor = color;
        updateCrumbs();
    }

    private void onCrumbClicked(int index) {
        if (index >= mItems.size() - 1) {
            return;
        }
        mItems.subList(index + 1, mItems.size()).clear();
        showFragment(mItems.get(index).fragment, true);
        updateCrumbs();
    }

    private void showFragment(Fragment fragment, boolean animate) {
        if (mFragmentManager == null) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        // Levels are often added from network callbacks, which may arrive after the state is saved.
        transaction.replace(mContainerId, fragment).commitAllowingStateLoss();
    }

    private void updateCrumbs() {
        mCrumbContainer.removeAllViews();
        int padding = DimenUtils.dpToPx(getContext(), PADDING_DP / 2);
        for (int i = 0; i < mItems.size(); i++) {
            if (i > 0) {
                TextView indicator = new TextView(getContext());
                indicator.setText(INDICATOR);
                indicator.setTextColor(mIndicatorColor);
                indicator.setPadding(padding, 0, padding, 0);
                mCrumbContainer.addView(indicator);
            }
            final int index = i;
            TextView crumb = new TextView(getContext());
            crumb.setText(mItems.get(i).title);
            crumb.setTextColor(mTextColor);
            crumb.setSingleLine(true);
            boolean isLast = i == mItems.size() - 1;
            crumb.setTypeface(null, isLast ? Typeface.BOLD : Typeface.NORMAL);
            crumb.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCrumbClicked(index);
                }
            });
            mCrumbContainer.addView(crumb);
        }
        // Keeps the deepest level in sight when the path is wider than the view.
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(FOCUS_RIGHT);
            }
        });
    }

    /**
     * One level of the path: the crumb's text and the fragment shown for it.
     */
    public static class NavigationItem {
        final String title;
        final Fragment fragment;

        public NavigationItem(String title, Fragment fragment) {
            this.title = title;
            this.fragment = fragment;
        }
    }
}
