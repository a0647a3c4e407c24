/*
 * Shows a product's image, title, collapsible description, a summary line in the duration row and
 * a favorite toggle. Favorite changes are written through the favorites and event log managers and
 * then synced. Callers inject the theme, managers and listeners through setters; the three manager
 * setters rerun setProduct so the favorite state refreshes as each one arrives. setTheme should
 * come before setProduct, since a product without an image falls back to the theme's secondary
 * color only when a theme is set. The offline toggle here receives only colors and a listener,
 * never a status.
 */
package com.dorrator.video.ui.widget;

import android.accounts.Account;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrator.data.model.Product;
import com.dorrator.data.model.Theme;
import com.dorrator.data.sync.IVSyncHelper;
import com.dorrator.video.BuildConfig;
import com.dorrator.video.R;
import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.OfflineManager;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.utils.CardUtils;
import com.squareup.picasso.Picasso;

public class ProductDescriptionView extends FrameLayout {
    private static final String TAG = "ProductDescriptionView";
    private static final int MAX_DESCRIPTION_LINES = 3;

    private Theme mTheme;
    private OfflineManager mOfflineManager;
    private FavoritesManager mFavoritesManager;
    private EventLogManager mEventLogManager;
    private UserAccountManager mUserAccountManager;
    private UserManager mUserManager;
    private Product mProduct;

    @BindView(R.id.item_title)
    TextView mTitleText;
    @BindView(R.id.product_image)
    ImageView mImageView;
    @BindView(R.id.item_description)
    ExpandableTextView mDescriptionText;
    @BindView(R.id.item_duration)
    TextView mDurationText;
    @BindView(R.id.view_offline_toggle)
    OfflineToggleView mOfflineToggle;
    @BindView(R.id.view_favorite_toggle)
    FavoriteToggleView mFavoriteToggle;

    public ProductDescriptionView(Context context) {
        this(context, null);
    }

    public ProductDescriptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDescriptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_product_details_description,
                this);
        ButterKnife.bind(this);
        initEvents();
    }

    private void initEvents() {
        mDescriptionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDescriptionText.getMaxLines() > MAX_DESCRIPTION_LINES) {
                    mDescriptionText.setMaxLines(MAX_DESCRIPTION_LINES);
                } else {
                    mDescriptionText.setMaxLines(Integer.MAX_VALUE);
                }
            }
        });
        // The description starts collapsed even before any product is bound.
        mDescriptionText.setMaxLines(MAX_DESCRIPTION_LINES);

        mFavoriteToggle.setToggleListener(new FavoriteToggleView.OnFavoriteToggleViewUpdatedListener() {
            @Override
            public void onFavoriteToggleViewUpdated(boolean isSelected) {
                // Without a favorites manager, nothing is stored, logged or synced.
                if (mFavoritesManager == null) {
                    return;
                }

                if (isSelected) {
                    mFavoritesManager.favoriteProduct(mUserManager.getCurrentUser(), mProduct);
                    // Each favorite change is paired with a matching event, so mEventLogManager
                    // must be set whenever the favorites manager is.
                    mEventLogManager.createFavoriteProductEvent(mUserManager.getCurrentUser(), mProduct);
                } else {
                    mFavoritesManager.unfavoriteProduct(mUserManager.getCurrentUser(), mProduct);
                    mEventLogManager.createUnFavoriteProductEvent(mUserManager.getCurrentUser(), mProduct);
                }

                requestSync();
            }
        });
    }

    public void setTheme(Theme theme) {
        mTheme = theme;

        int unselectedColor = getResources().getColor(R.color.medium_gray);
        // Unselected state uses a fixed gray and selected state the theme's primary color, so the
        // theme must not be null.
        int selectedColor = mTheme.getPrimaryColor();

        mFavoriteToggle.setColorStates(unselectedColor, selectedColor);
        mFavoriteToggle.invalidate();
        mOfflineToggle.setColorStates(unselectedColor, selectedColor);
    }

    public void setUserManager(UserManager userManager, UserAccountManager accountManager) {
        mUserManager = userManager;
        mUserAccountManager = accountManager;
    }

    public void setOfflineManager(OfflineManager offlineManager) {
        mOfflineManager = offlineManager;
        setProduct(mProduct);
    }

    public void setFavoritesManager(FavoritesManager favoritesManager) {
        mFavoritesManager = favoritesManager;
        setProduct(mProduct);
    }

    public void setEventLogManager(EventLogManager eventLogManager) {
        mEventLogManager = eventLogManager;
        // Like the other manager setters, this rebinds the current product; with no product it
        // just keeps the view hidden.
        setProduct(mProduct);
    }

    public void setProduct(Product product) {
        // Rebuilds every row on each call, so the description always collapses again, even when
        // the text is unchanged.
        mProduct = product;

        if (mProduct == null) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        setImage(CardUtils.getProductDetailsImage(mProduct).url);

        setTitle(CardUtils.getProductTitle(product));

        setDescription(mProduct.getDescription());
        // The duration row holds the string from CardUtils.getProductDescription, not a time.
        setDuration(CardUtils.getProductDescription(getContext(), mProduct));
        updateFavorites();
    }

    public void setImage(String url) {
        // Clearing the old drawable first keeps the previous product's image off screen while the
        // new one loads.
        mImageView.setImageDrawable(null);

        if (TextUtils.isEmpty(url)) {
            // Cancelling any pending Picasso load stops an earlier request from filling the view
            // after it was emptied.
            Picasso.with(getContext()).cancelRequest(mImageView);
            if (mTheme != null) {
                mImageView.setBackgroundColor(mTheme.getSecondaryColor());
            }
        } else {
            Picasso.with(getContext()).load(url).into(mImageView);
        }
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTitleText.setText(title);
            mTitleText.setVisibility(VISIBLE);
        } else {
            mTitleText.setVisibility(GONE);
        }
    }

    public void setDescription(String description) {
        if (!TextUtils.isEmpty(description)) {
            mDescriptionText.setText(description);
            mDescriptionText.setVisibility(VISIBLE);
        } else {
            mDescriptionText.setVisibility(GONE);
        }

        mDescriptionText.setMaxLines(MAX_DESCRIPTION_LINES);
    }

    public void setDuration(String duration) {
        if (!TextUtils.isEmpty(duration)) {
            mDurationText.setText(duration);
            mDurationText.setVisibility(VISIBLE);
        } else {
            mDurationText.setVisibility(GONE);
        }
    }

    private void updateFavorites() {
        // Skipped until a favorites manager is set.
        if (mFavoritesManager != null) {
            boolean isFavorite = mFavoritesManager.productIsFavorite(mUserManager.getCurrentUser(), mProduct);
            mFavoriteToggle.setSelected(isFavorite);
            mFavoriteToggle.invalidate();
        }
    }

    public void setOfflineToggleListener(OfflineToggleView.OnOfflineToggleChangedListener listener) {
        mOfflineToggle.setOnToggleChangeListener(listener);
    }

    private void requestSync() {
        // With no current user, no sync is requested.
        if(mUserManager.getCurrentUser() != null) {
            Account account = mUserAccountManager.getAccountForAccountName(mUserManager.getCurrentUser().getAccountName());
            IVSyncHelper.requestManualSync(account, BuildConfig.AUTHORITY, true);
        }
    }


}
