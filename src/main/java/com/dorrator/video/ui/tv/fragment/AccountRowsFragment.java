/*
 * Shows stored user accounts as a single Leanback row, followed by an add-account card. When the
 * view is created, it loads users from the repository and deletes those whose account no longer
 * exists. It then drops later users that repeat an account name, sorts the rest by company
 * ignoring case, and publishes them as one ListRow if the multiaccount resource flag is set.
 * Clicking the null card opens the login screen. Clicking a different user makes that user current
 * and restarts the main activity in a cleared task. Dagger fills the dependencies in onCreate and
 * ButterKnife binds the grid in onViewCreated, and loading needs the injected repository and
 * managers.
 */
package com.dorrator.video.ui.tv.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v17.leanback.app.RowsFragment;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.FocusHighlight;
import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ItemBridgeAdapter;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ListRowPresenter;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.ScaleFrameLayout;
import android.support.v17.leanback.widget.TitleHelper;
import android.support.v17.leanback.widget.VerticalGridView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrator.data.model.User;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.tv.activity.TVLoginActivity;
import com.dorrator.video.ui.tv.activity.TVMainActivity;
import com.dorrator.video.ui.tv.fragment.presenter.AccountPresenter;
import com.dorrator.video.utils.DimenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class AccountRowsFragment extends RowsFragment {

    private static final String TAG = "AccountRowsFragment";

    private TitleHelper mTitleHelper;
    private ScaleFrameLayout mScaleFrameLayout;
    private ArrayObjectAdapter mRowsAdapter;
    private AccountPresenter mCardPresenter;

    /**
     * Null until inject runs in onCreate.
     */
    @Inject
    IVDataRepository mRepo;

    @Inject
    UserManager mUserManager;

    @Inject
    UserAccountManager mUserAccountManager;

    @Inject
    EventBus mEventBus;

    /**
     * Bound in onViewCreated; setExpand checks for null in case it runs earlier.
     */
    @BindView(R.id.container_list)
    protected VerticalGridView mVerticalGridView;

    /* Constructor */
    public AccountRowsFragment() {
        // One row high, with the small zoom focus highlight.
        ListRowPresenter rowPresenter = new ListRowPresenter(FocusHighlight.ZOOM_FACTOR_SMALL);
        rowPresenter.setNumRows(1);
        mRowsAdapter = new ArrayObjectAdapter(rowPresenter);
        // Attached in the constructor so the fragment has an empty adapter before loadData fills
        // it.
        setAdapter(mRowsAdapter);

        setOnItemViewClickedListener(new OnItemViewClickedListener() {

            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object obj, RowPresenter.ViewHolder rowViewHolder, Row row) {
                final Context context = itemViewHolder.view.getContext();
                // The null item is the add-account card that loadData appends.
                if (obj == null) {
                    // Add Account
                    Intent loginIntent = new Intent(context, TVLoginActivity.class);
                    loginIntent.putExtra("extra_start_new_task", true);
                    context.startActivity(loginIntent);

                } else if (obj instanceof User) {
                    // Is an account; set as active user
                    User user = (User)obj;
                    // Clicking the user who is already current does nothing. getCurrentUser must
                    // not return null here.
                    if (mUserManager.getCurrentUser().getUserId() == user.getUserId()) {
                        return;
                    }
                    mUserManager.setCurrentUser(user);

                    Intent videoIntent = new Intent(context, TVMainActivity.class);
                    // These flags clear the existing task, so the main activity starts afresh for
                    // the new user.
                    videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(videoIntent);
                }
            }
        });
    }

    /**
     * Override onViewCreated from RowsFragment to bind using butterknife library
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding happens after super has built the view hierarchy. Fragment onCreate runs before
        // this, so mRepo is already injected when loadData runs.
        ButterKnife.bind(this, view);
        loadData(view.getContext());
    }

    /**
     * Override onCreate to inject dependencies with Dagger
     * and notify the fragment host that data is ready
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inject Dagger dependencies into this fragment
        inject(getActivity());

        // Notify the host that data is ready
        if (getMainFragmentAdapter() != null &&
                getMainFragmentAdapter().getFragmentHost() != null) {
            // The host is notified right away, before loadData has filled any rows.
            getMainFragmentAdapter().getFragmentHost().notifyDataReady(getMainFragmentAdapter());
        }
    }

    /**
     * Override findGridViewFromRoot method to bind to the custom item row fragment
     */
    @Override
    protected VerticalGridView findGridViewFromRoot(View view) {
        // Looks the grid up by container_list in this fragment's layout.
        return (VerticalGridView) view.findViewById(R.id.container_list);
    }

    private void inject(final Context context) {
        // Fills the @Inject fields from the application-wide component.
        IVApplication.getApp().getIvAppComponent().inject(this);
    }

    private void loadData(Context context) {
        List<User> users = mRepo.getAllUsers();
        List tempUsers = new ArrayList();
        List names = new ArrayList();

        for (User user : users) {
            if (user == null) continue;

            // Remove users whose account no longer exists
            if (user != null && !mUserAccountManager.accountExists(user.getAccountName())) {
                try {user.delete();} catch (Exception e) {}
                continue;
            }

            // Skip duplicate account names
            if (user != null && mUserAccountManager.accountExists(user.getAccountName())) {
                // Keeps the first user per account name. For example, A(acc1), B(acc1), C(acc2)
                // keeps A and C.
                if (!names.contains(user.getAccountName())) {
                    tempUsers.add(user);
                    names.add(user.getAccountName());
                }
            }
        }
        Collections.sort(tempUsers, new Comparator<User>() {
            @Override
            public int compare(User lhs, User rhs) {
                // Expects every kept user to have a non-null company.
                return lhs.getCompany().toLowerCase().compareTo(rhs.getCompany().toLowerCase());
            }
        });
        users = tempUsers;

        AccountPresenter accountPresenter = new AccountPresenter();
        ArrayObjectAdapter accountRowAdapter = new ArrayObjectAdapter(accountPresenter);

        // Users come first and null goes at index users.size(), so the add-account card is always
        // last.
        accountRowAdapter.addAll(0, users);
        // Add Account Button
        accountRowAdapter.add(users.size(), null);

        // Add group for rows
        boolean allowAddAccount = context.getResources().getBoolean(R.bool.multiaccount_support);
        // Cleared first so repeated loads do not stack rows. With the flag off, no row is added
        // and nothing is shown, not even existing accounts.
        mRowsAdapter.clear();
        if (allowAddAccount) {
            HeaderItem accountHeader = new HeaderItem("Select An Account");
            ListRow accountRow = new ListRow(accountHeader, accountRowAdapter);
            mRowsAdapter.add(accountRow);
        }

        setAdapter(mRowsAdapter);
    }

    @Override
    public void setAlignment(int windowAlignOffsetFromTop) {
        // Adds 32dp, converted to pixels by DimenUtils, to the offset the host asks for.
        super.setAlignment(windowAlignOffsetFromTop + DimenUtils.dpToPx(IVApplication.getApp(), 32f));
    }

    @Override
    public void setExpand(boolean expand) {
        // Expands every currently attached row whatever the argument is.
        if (mVerticalGridView != null) {
            int count = mVerticalGridView.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = mVerticalGridView.getChildAt(i);

                // The cast assumes each child was created by an ItemBridgeAdapter.
                ItemBridgeAdapter.ViewHolder ibvh = (ItemBridgeAdapter.ViewHolder) mVerticalGridView.getChildViewHolder(view);
                RowPresenter rp = (RowPresenter) ibvh.getPresenter();
                RowPresenter.ViewHolder rpvh = ibvh.getViewHolder();
                rp.setRowViewExpanded(rpvh, true);
            }
        }
    }
}
