/*
 * Hosts a breadcrumb navigation over nested category lists. A root list fragment sits under a
 * "Categories" root item, and each category selection posted on the event bus fetches the first
 * page of that category. If the category has child categories, a new list fragment is pushed as a
 * breadcrumb item; otherwise a listing activity opens with the category's id and name.
 * Connectivity controls what is shown: offline hides the content behind an offline view, and
 * coming back online after that rebuilds the breadcrumb from the root. Bus events arrive only
 * between onStart and onStop.
 */
package com.dorrator.video.ui.mobile.fragment;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrator.data.model.Theme;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.data.model.response.CategoryResponse;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.events.CategoryHasNoChildrenEvent;
import com.dorrator.video.events.CategorySelectedEvent;
import com.dorrator.video.events.ClearCategoriesEvent;
import com.dorrator.video.events.NetworkConnectivityEvent;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.mobile.activity.CategorizableListActivity;
import com.dorrator.video.ui.widget.BreadcrumbView;
import com.dorrator.video.ui.widget.OfflineView;
import com.dorrator.video.utils.NetworkUtils;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CategoriesFragment extends Fragment {
    private static final String TAG = CategoriesFragment.class.getSimpleName();
    @BindView(R.id.breadcrumb_view)
    BreadcrumbView mBreadcrumbView;
    @BindView(R.id.category_list_container)
    ViewGroup mCategoryListContainer;
    /**
     * Besides holding the breadcrumb and list, its visibility records whether the offline state
     * was last shown, which validateOnline reads to decide on a rebuild.
     */
    @BindView(R.id.content_container)
    ViewGroup mContentContainer;
    @BindView(R.id.offline_view)
    OfflineView mOfflineView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @Inject
    UserManager mUserManager;
    @Inject
    EventBus mEventBus;
    @Inject
    IVDataRepository mRepository;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_categories, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection and binding must come before updateTheme and setRootCategory, which read the
        // injected UserManager and the bound breadcrumb and progress bar.
        IVApplication.get(view.getContext()).getIvAppComponent().inject(this);
        ButterKnife.bind(this, view);
        updateTheme();
        setRootCategory();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onViewCreated, so the bound views are available for the
        // first connectivity check.
        validateOnline();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Connectivity events are missed while the fragment is stopped, so the state is checked
        // again each time it returns to the foreground.
        validateOnline();
    }

    @Override
    public void onStart() {
        super.onStart();
        mEventBus.register(this);
    }

    @Override
    public void onStop() {
        mEventBus.unregister(this);
        super.onStop();
    }

    /**
     * With no category argument, the list fragment loads the base categories. The breadcrumb is
     * given the container id and the child fragment manager before the root item that carries that
     * fragment.
     */
    private void setRootCategory() {
        CategoryListFragment catListFragment = CategoryListFragment.newInstance(null);
        mBreadcrumbView.setupFragment(R.id.category_list_container, getChildFragmentManager());
        mBreadcrumbView.addRootItem(new BreadcrumbView.NavigationItem("Categories", catListFragment));
    }

    private void updateTheme() {
        Theme theme = mUserManager.getCurrentUserConfig().getTheme();
        mBreadcrumbView.setBackgroundColor(theme.getPrimaryColor());
        mBreadcrumbView.setTextColor(theme.getPrimaryTextColor());
        mBreadcrumbView.setIndicatorColor(theme.getPrimaryTextColorSemiTransparent());
        // SRC_IN keeps the spinner's shape and replaces its color with the theme's primary color.
        mProgressBar.getIndeterminateDrawable().setColorFilter(theme.getPrimaryColor(), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Fetches page 1 with 20 entries for the chosen category, with the spinner hiding the list
     * meanwhile. A null or empty child list, or a failed fetch, calls onCategoryHasNoChildren
     * directly rather than through the bus, which opens the listing activity. Any other result
     * pushes a new list fragment for that category onto the breadcrumb, and that fragment loads
     * its children itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategorySelected(final CategorySelectedEvent event) {
        setLoading(true);
        mRepository.fetchCategory(
                event.category.getId(),
                1,
                20,
                new IVDataRepository.CategoryCallback() {
                    @Override
                    public void onCategorySuccess(CategoryResponse result) {
                        if (result.getCategories() == null || result.getCategories().isEmpty()) {
                            onCategoryHasNoChildren(new CategoryHasNoChildrenEvent(event.category));
                        } else {
                            CategoryListFragment fragment = CategoryListFragment.newInstance(event.category);
                            mBreadcrumbView.addItem(new BreadcrumbView.NavigationItem(event.category.getName(), fragment), true);
                        }

                        // After a successful fetch the spinner stays up another 500 ms before the
                        // list reappears; on error it is hidden at once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setLoading(false);
                            }
                        }, 500);
                    }

                    @Override
                    public void onCategoryError() {
                        onCategoryHasNoChildren(new CategoryHasNoChildrenEvent(event.category));
                        setLoading(false);
                    }
                }
        );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryHasNoChildren(CategoryHasNoChildrenEvent event) {
        // The fetch answers later, so the fragment may no longer be attached when this runs. In
        // that case there is no activity to start from and nothing happens.
        if (isAdded() && getActivity() != null) {
            Intent intent = new Intent(getActivity(), CategorizableListActivity.class);
            intent.putExtra("extra_category_id", event.category.getId());
            intent.putExtra("extra_category_name", event.category.getName());
            startActivity(intent);
        }
    }

    /**
     * Drops every breadcrumb level and reinstalls the root, so the list starts over at the base
     * categories.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearCategories(ClearCategoriesEvent event) {
        mBreadcrumbView.removeAll();
        setRootCategory();
    }

    /**
     * The spinner and the list container are always shown one at a time.
     */
    private void setLoading(boolean loading) {
        if (loading) {
            mProgressBar.setVisibility(View.VISIBLE);
            mCategoryListContainer.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.GONE);
            mCategoryListContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For example, going offline sets the content to GONE and shows the offline view. On the next
     * online check the GONE content causes the breadcrumb to be cleared and the root to be
     * rebuilt, so the list reloads before it is shown. If the content was already visible, the
     * current navigation is kept.
     */
    private void validateOnline() {
        if (NetworkUtils.isOnline(getContext())) {
            if(mContentContainer.getVisibility() == View.GONE) {
                mBreadcrumbView.removeAll();
                setRootCategory();
            }
            mContentContainer.setVisibility(View.VISIBLE);
            mOfflineView.setVisibility(View.GONE);
        } else {
            mContentContainer.setVisibility(View.GONE);
            mOfflineView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkConnectivityChanged(NetworkConnectivityEvent event) {
        validateOnline();
    }
}
