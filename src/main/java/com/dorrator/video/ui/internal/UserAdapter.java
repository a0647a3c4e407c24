/*
 * RecyclerView adapter for a user list. It shows a header view at position 0, a version row at the
 * last position, and user-type rows in between. getItemViewType chooses the type by position
 * alone. onBindViewHolder then fills each user-type row by comparing its position with the user
 * count and with the second-to-last position: it shows user details, a manage-users row or an
 * add-user row. Each user-type row stores its position as a view tag, and the shared click
 * listener passes that position to the header view. The list methods change mUsers only and call
 * no notify method, so the RecyclerView sees changes only when the caller notifies it.
 */
package com.dorrator.video.ui.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrator.data.model.User;
import com.dorrator.video.R;
import com.dorrator.video.ui.widget.UserHeaderView;
import com.dorrator.video.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The type values only need to be distinct; getItemViewType returns them and
     * onCreateViewHolder switches on them.
     */
    private static final int VIEW_TYPE_USER = 0;
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_VERSION = 2;

    /**
     * One listener serves every user-type row; it reads the Integer tag that onBindViewHolder
     * sets, so a row must be bound before its click is handled.
     */
    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mHeader.handleUserClick((Integer) view.getTag());
        }
    };

    private ArrayList<User> mUsers;
    private boolean mShowUserAdd;
    private boolean mShowUserManage;
    private UserHeaderView mHeader;

    public UserAdapter(ArrayList<User> contacts, UserHeaderView header, boolean showUserAdd, boolean showUserManage) {
        mUsers = contacts;
        mHeader = header;
        mShowUserAdd = showUserAdd;
        mShowUserManage = showUserManage;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // Only the three types returned by getItemViewType reach this switch.
        switch (viewType) {
            case VIEW_TYPE_USER:
                View parentView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.view_user_list_item, viewGroup, false);
                viewHolder = new UserViewHolder(parentView, mClickListener);
                break;
            case VIEW_TYPE_HEADER:
                // Wraps the header view passed to the constructor instead of inflating one, which
                // fits because only position 0 has the header type.
                viewHolder = new HeaderViewHolder(mHeader);
                break;
            case VIEW_TYPE_VERSION:
                parentView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.view_version_list_item, viewGroup, false);
                viewHolder = new VersionViewHolder(parentView);
                break;
        }

        return viewHolder;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof UserViewHolder) {
            UserViewHolder userViewHolder = (UserViewHolder) viewHolder;
            // The bound position is kept as the tag, and each rebind replaces it, so clicks report
            // the row's current position.
            viewHolder.itemView.setTag(i);

            Resources resources = userViewHolder.iconView.getResources();
            // The first branch covers positions below the user count, the second the
            // second-to-last position when manage is enabled, and any other user-type position
            // shows the add row.
            if (i < getUserCount()) {
                User user = mUsers.get(i);
                userViewHolder.titleView.setText(user.getCompany());
                userViewHolder.descriptionView.setText(user.getEmail());
                userViewHolder.descriptionView.setVisibility(View.VISIBLE);
                userViewHolder.colorBar.setBackgroundColor(user.getConfig().getTheme().getPrimaryColor());
                userViewHolder.iconView.setVisibility(View.GONE);
            } else if (i == (getItemCount() - 2) && mShowUserManage) {
                userViewHolder.titleView.setText(R.string.user_header_list_item_manage_users);
                userViewHolder.descriptionView.setVisibility(View.GONE);
                userViewHolder.colorBar.setVisibility(View.GONE);
                // The vector icon is built from resources and tinted with the account icon colour
                // before it is shown.
                VectorDrawableCompat drawable = VectorDrawableCompat.create(resources, R.drawable.ic_settings, null);
                ThemeUtils.tintDrawable(drawable, resources.getColor(R.color.account_icon_color));
                userViewHolder.iconView.setImageDrawable(drawable);
                userViewHolder.iconView.setVisibility(View.VISIBLE);
            } else {
                userViewHolder.titleView.setText(R.string.user_header_list_item_add_user);
                userViewHolder.descriptionView.setVisibility(View.GONE);
                userViewHolder.colorBar.setVisibility(View.GONE);
                VectorDrawableCompat drawable = VectorDrawableCompat.create(resources, R.drawable.ic_add, null);
                ThemeUtils.tintDrawable(drawable, resources.getColor(R.color.account_icon_color));
                userViewHolder.iconView.setImageDrawable(drawable);
                userViewHolder.iconView.setVisibility(View.VISIBLE);
            }
        } else if (viewHolder instanceof VersionViewHolder) {
            Context context = viewHolder.itemView.getContext();
            // The version is read from the package manager for this app's own package; if the
            // package is not found, the exception is caught and the row keeps whatever text it
            // already had.
            String versionName = null;
            try {
                PackageInfo packageInfo = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0);
                versionName = packageInfo.versionName;
                TextView textView = (TextView) viewHolder.itemView.findViewById(R.id.title);
                textView.setText("Version " + versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Users plus one each for add and manage when enabled, plus one; for example 3 users with
        // add on and manage off gives 3 + 1 + 0 + 1 = 5.
        return mUsers.size() + (mShowUserAdd ? 1 : 0) + (mShowUserManage ? 1 : 0) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on position: 0 is the header, the last position is the version
        // row, and everything else is user-type.
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            return VIEW_TYPE_VERSION;
        } else {
            return VIEW_TYPE_USER;
        }
    }

    public int getUserCount() {
        return mUsers.size();
    }

    public boolean isUserAddEnabled() {
        return mShowUserAdd;
    }

    public boolean isUserManageEnabled() {
        return mShowUserManage;
    }

    /**
     * Changes only the backing list; no notify method is called here.
     */
    public void add(User object) {
        mUsers.add(object);
    }

    public void addAll (List<User> objects) {
        mUsers.addAll(objects);
    }

    public void remove(User user) {
        mUsers.remove(user);
    }

    /**
     * The index must lie in 0 to the list size, or ArrayList throws IndexOutOfBoundsException.
     */
    public void insert(User user, int index) {
        mUsers.add(index, user);
    }

    public void clear() {
        mUsers.clear();
    }

    public User get(int i) {
        return mUsers.get(i);
    }

    /**
     * Returns the backing list itself, so changes made through it affect this adapter directly.
     */
    public ArrayList<User> getAll() { return mUsers; }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Finds its child views once at creation and attaches the shared click listener to the whole
     * row.
     */
    private static class UserViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView descriptionView;
        View colorBar;
        ImageView iconView;

        public UserViewHolder(@NonNull View itemView, View.OnClickListener clickListener) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            descriptionView = (TextView) itemView.findViewById(R.id.description);
            colorBar = itemView.findViewById(R.id.colorBar);
            iconView = (ImageView) itemView.findViewById(R.id.iconView);
            itemView.setOnClickListener(clickListener);
        }
    }

    /**
     * Has no cached fields; the title view is looked up again on each bind.
     */
    private static class VersionViewHolder extends RecyclerView.ViewHolder {
        public VersionViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
