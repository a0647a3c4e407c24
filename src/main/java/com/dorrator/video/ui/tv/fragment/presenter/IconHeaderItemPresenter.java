/*
 * Renders a standard navigation header made of an icon and a name, tinted with the current user's
 * theme text color from the injected UserManager. The icon comes from a vector drawable resource
 * when the item gives one; otherwise it comes from a URL loaded with Picasso and tinted once the
 * image arrives; otherwise it is cleared. Headers start at half opacity and fade toward full
 * opacity as the Leanback selection level rises.
 */
package com.dorrator.video.ui.tv.fragment.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowHeaderPresenter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrator.data.model.Theme;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.tv.fragment.data.IconHeaderItem;
import com.dorrator.video.utils.DimenUtils;
import com.dorrator.video.utils.ThemeUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

public class IconHeaderItemPresenter extends RowHeaderPresenter {
    private static final String TAG = IconHeaderItemPresenter.class.getSimpleName();

    @Inject
    UserManager mUserManager;

    /**
     * Opacity at selection level 0; onSelectLevelChanged interpolates from this value up to 1.
     */
    private float mUnselectedAlpha;

    public IconHeaderItemPresenter() {
        mUnselectedAlpha = 0.5f;
        IVApplication.getApp().getIvAppComponent().inject(this);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewItem = (View) inflater.inflate(R.layout.tv_view_header_item, null);

        return new ViewHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        IconHeaderItem normalHeaderItem = item == null ? null : (IconHeaderItem) ((Row) item).getHeaderItem();
        View rootView = viewHolder.view;
        Context context = rootView.getContext();

        // Reset on each bind because a recycled view may still carry the alpha of a previously
        // selected header.
        rootView.setAlpha(mUnselectedAlpha);

        final ImageView icon = (ImageView) rootView.findViewById(R.id.header_icon);
        final TextView label = (TextView) rootView.findViewById(R.id.header_label);

        // A null item hides both the label and the icon, leaving the header empty.
        if (normalHeaderItem == null) {
            label.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
        } else {
            Integer iconResId = normalHeaderItem.getIconResId();
            String iconUrl = normalHeaderItem.getIconUrl();
            final Theme theme = mUserManager.getCurrentUserConfig().getTheme();
            label.setTextColor(theme.getPrimaryTextColor());
            // Cancelled before any branch runs, so an older URL load for this recycled icon cannot
            // overwrite the resource drawable or the cleared image set below.
            Picasso.with(context).cancelRequest(icon);
            if (iconResId != null) {
                Resources resources = context.getResources();
                Drawable drawable = VectorDrawableCompat.create(resources, iconResId, null);
                // mutate gives this drawable its own state, so the tint below does not spread to
                // other drawables created from the same resource.
                drawable.mutate();
                // A 24 dp square, converted to pixels for the drawable bounds.
                int size = DimenUtils.dpToPx(context, 24f);
                drawable.setBounds(0, 0, size, size);
                icon.setImageDrawable(drawable);
                ThemeUtils.tintDrawable(drawable, theme.getPrimaryTextColor());
            } else if (!TextUtils.isEmpty(iconUrl)) {
                Picasso.with(context).load(iconUrl).into(icon, new Callback() {
                    @Override
                    public void onSuccess() {
                        // A URL image can be tinted only after Picasso has placed its drawable in
                        // the view, which is why the tint runs in the success callback.
                        ThemeUtils.tintDrawable(icon.getDrawable(), theme.getPrimaryTextColor());
                    }

                    @Override
                    public void onError() {

                    }
                });
            } else {
                icon.setImageDrawable(null);
            }
            label.setText(normalHeaderItem.getName());
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    @Override
    protected void onSelectLevelChanged(ViewHolder holder) {
        // Linear fade from mUnselectedAlpha to 1: level 0 gives 0.5, level 0.5 gives 0.5 + 0.5 ×
        // 0.5 = 0.75, and level 1 gives 1.0.
        holder.view.setAlpha(mUnselectedAlpha + holder.getSelectLevel() * (1.0f - mUnselectedAlpha));
    }
}
