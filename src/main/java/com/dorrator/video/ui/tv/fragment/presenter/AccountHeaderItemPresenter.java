/*
 * Renders the account entry in a Leanback headers list. Each bound row's AccountHeaderItem
 * supplies a user whose small logo is loaded into the header icon with Picasso, and the user's
 * company name serves as the text fallback. The injected UserManager supplies the current user's
 * theme text color for the header label. The company label stays hidden while a logo URL exists
 * and reappears only when Picasso reports a load error or when there is no URL.
 */
package com.dorrator.video.ui.tv.fragment.presenter;

import android.content.Context;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowHeaderPresenter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.tv.fragment.data.AccountHeaderItem;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

public class AccountHeaderItemPresenter extends RowHeaderPresenter {
    private static final String TAG = AccountHeaderItemPresenter.class.getSimpleName();

    @Inject
    UserManager mUserManager;

    /**
     * Injection runs in the constructor, so mUserManager is set before the first bind, and
     * onBindViewHolder reads it unguarded to color the header label.
     */
    public AccountHeaderItemPresenter() {
        IVApplication.getApp().getIvAppComponent().inject(this);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root means the layout's own root layout_ attributes are not
        // applied here; the list supplies layout parameters when it attaches the view.
        View viewItem = (View) inflater.inflate(R.layout.tv_view_header_item_account, null);

        return new ViewHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        AccountHeaderItem normalHeaderItem = item == null ? null : (AccountHeaderItem) ((Row) item).getHeaderItem();
        View rootView = viewHolder.view;
        Context context = rootView.getContext();
        final ImageView icon = (ImageView) rootView.findViewById(R.id.header_account_logo);
        final TextView label = (TextView) rootView.findViewById(R.id.header_account_name_label);
        TextView headerLabel = (TextView) rootView.findViewById(R.id.header_label);

        headerLabel
                .setTextColor(mUserManager.getCurrentUserConfig().getTheme().getPrimaryTextColor());
        // Falls back to null when the config has no logo object, so the empty check below sends
        // this case to the text-only branch.
        String logoUrl = normalHeaderItem.getUser().getConfig().getLogo() == null ? null : normalHeaderItem.getUser().getConfig().getLogo().getSmall();
        label.setText(normalHeaderItem.getUser().getCompany());
        icon.setBackgroundResource(R.drawable.tv_account_header_image_background);

        if (!TextUtils.isEmpty(logoUrl)) {
            // The label is hidden before the load starts so the name does not show beside a
            // loading logo; the callback shows it again only on error.
            label.setVisibility(View.GONE);
            Picasso.with(context).load(logoUrl).into(icon, new Callback() {
                @Override
                public void onSuccess() {
                    label.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    label.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // Holders are recycled, so a still-pending load from an earlier bind could otherwise
            // land in this icon after it has been cleared.
            Picasso.with(context).cancelRequest(icon);
            icon.setImageDrawable(null);
            label.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    @Override
    protected void onSelectLevelChanged(ViewHolder holder) {
        // The account header stays fully opaque at every selection level, unlike icon headers,
        // which fade when unselected.
        holder.view.setAlpha(1);
    }
}
