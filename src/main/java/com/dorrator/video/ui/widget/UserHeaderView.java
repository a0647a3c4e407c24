package com.dorrator.video.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrator.data.model.Theme;
import com.dorrator.data.model.User;
import com.dorrator.video.ui.internal.UserAdapter;
import com.dorrator.video.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigation drawer header. It shows the primary (current) user; a tap opens the account list
 * below it: the other users, then "manage accounts", "add account" and the app version, as laid
 * out by UserAdapter. The primary user is kept at index 0 of the adapter's list, which is the
 * adapter's header row, so the list shows the rows after it.
 */
public class UserHeaderView extends LinearLayout {
    private static final String ARROW_DOWN = "\u25BE";
    private static final String ARROW_UP = "\u25B4";

    private final ArrayList<User> mUsers = new ArrayList<>();
    private final UserAdapter mAdapter;
    private final TextView mCompanyText;
    private final TextView mEmailText;
    private final TextView mArrowText;
    private final LinearLayout mUserList;
    private OnUserSelectedListener mListener;

    public UserHeaderView(Context context) {
        this(context, null);
    }

    public UserHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mAdapter = new UserAdapter(mUsers, this, true, true);

        LinearLayout primary = new LinearLayout(context);
        primary.setOrientation(HORIZONTAL);
        primary.setGravity(Gravity.CENTER_VERTICAL);
        int padding = DimenUtils.dpToPx(context, 8);
        primary.setPadding(0, padding, 0, padding);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        mCompanyText = new TextView(context);
        mCompanyText.setTextSize(18);
        mEmailText = new TextView(context);
        texts.addView(mCompanyText);
        texts.addView(mEmailText);
        primary.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mArrowText = new TextView(context);
        mArrowText.setText(ARROW_DOWN);
        mArrowText.setTextSize(18);
        primary.addView(mArrowText);
        primary.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setListShown(mUserList.getVisibility() != VISIBLE);
            }
        });
        addView(primary, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mUserList = new LinearLayout(context);
        mUserList.setOrientation(VERTICAL);
        mUserList.setVisibility(GONE);
        addView(mUserList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setTextColor(Color.WHITE);
    }

    public void clearUsers() {
        mAdapter.clear();
        updateViews();
    }

    public void addUsers(List<User> users) {
        mAdapter.addAll(users);
        updateViews();
    }

    /**
     * Moves the user (matched by account name) to the front of the list, adding it when absent,
     * and shows it as the primary user.
     */
    public void switchPrimaryUser(User user) {
        if (user == null) {
            return;
        }
        for (User existing : new ArrayList<>(mUsers)) {
            if (TextUtils.equals(existing.getAccountName(), user.getAccountName())) {
                mAdapter.remove(existing);
            }
        }
        mAdapter.insert(user, 0);
        updateViews();
    }

    public void setUserSelectedListener(OnUserSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Called by UserAdapter with the clicked row's adapter position: a user row, then the manage
     * row (second to last when enabled), else the add row.
     */
    public void handleUserClick(int position) {
        setListShown(false);
        if (mListener == null) {
            return;
        }
        if (position < mAdapter.getUserCount()) {
            mListener.onUserSelected(mAdapter.get(position));
        } else if (mAdapter.isUserManageEnabled() && position == mAdapter.getItemCount() - 2) {
            mListener.onUserManageSelected();
        } else {
            mListener.onUserAddSelected();
        }
    }

    private void setListShown(boolean shown) {
        mUserList.setVisibility(shown ? VISIBLE : GONE);
        mArrowText.setText(shown ? ARROW_UP : ARROW_DOWN);
    }

    private void setTextColor(int color) {
        mCompanyText.setTextColor(color);
        mEmailText.setTextColor(color);
        mArrowText.setTextColor(color);
    }

    /**
     * Shows the primary user in the header, in its theme's colours, and rebuilds the rows after
     * the adapter's header row.
     */
    private void updateViews() {
        User primary = mAdapter.getUserCount() > 0 ? mAdapter.get(0) : null;
        mCompanyText.setText(primary != null ? primary.getCompany() : null);
        mEmailText.setText(primary != null ? primary.getEmail() : null);
        if (primary != null && primary.getConfig() != null) {
            Theme theme = primary.getConfig().getTheme();
            setBackgroundColor(theme.getPrimaryColor());
            setTextColor(theme.getPrimaryTextColor());
        }

        mUserList.removeAllViews();
        for (int position = 1; position < mAdapter.getItemCount(); position++) {
            RecyclerView.ViewHolder holder = mAdapter.createViewHolder(mUserList, mAdapter.getItemViewType(position));
            mAdapter.bindViewHolder(holder, position);
            mUserList.addView(holder.itemView);
        }
    }

    /**
     * Receives the choices made in the account list.
     */
    public interface OnUserSelectedListener {
        void onUserSelected(User user);

        void onUserAddSelected();

        void onUserManageSelected();
    }
}
