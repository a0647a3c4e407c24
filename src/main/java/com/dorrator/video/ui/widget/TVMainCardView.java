/*
 * Builds a focusable leanback card showing a product, a media item or a "view all" tile. The
 * constructor injects the favorites, recently viewed and user managers, inflates the given layout
 * (or the default one when null) and binds its child views; every setter depends on that. setTheme
 * stores colors that setProduct and setMedia read for tints, so a theme set later restyles the
 * description only on the next content call. Each content call clears the other model, resets the
 * image, fills the title, description and flags through CardUtils, loads images with Picasso and
 * shows the card layout over the view-all layout.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v17.leanback.widget.BaseCardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrator.data.model.Media;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.Theme;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.RecentlyViewedManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.utils.CardUtils;
import com.dorrator.video.utils.DimenUtils;
import com.dorrator.video.utils.ThemeUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import javax.inject.Inject;

import jp.wasabeef.picasso.transformations.BlurTransformation;
import jp.wasabeef.picasso.transformations.gpu.BrightnessFilterTransformation;

public class TVMainCardView extends BaseCardView {

    private static final String TAG = "TVMainCardView";

    /**
     * Filled in the constructor before inflation; setProduct and setMedia read the current user,
     * favorites and viewing history through these.
     */
    @Inject FavoritesManager mFavoritesManager;
    @Inject RecentlyViewedManager mRecentlyViewedManager;
    @Inject UserManager mUserManager;

    /**
     * Bound after inflation; mCardLayout and mViewAllLayout are shown one at a time.
     */
    @BindView(R.id.root_container) ViewGroup mRootContainer;
    @BindView(R.id.card_layout) ViewGroup mCardLayout;
    @BindView(R.id.card_view_all_layout) ViewGroup mViewAllLayout;
    @BindView(R.id.blur_card_image) ImageView mBlurImageView;
    @BindView(R.id.card_image) ImageView mImageView;
    @BindView(R.id.card_title) TextView mTitleText;
    @BindView(R.id.card_description) TextView mDescriptionText;
    @BindView(R.id.card_favorite_flag) FavoriteCardFlagView mFavoritesFlagView;
    @BindView(R.id.card_new_flag) NewCardFlagView mNewFlagView;
    @BindView(R.id.card_live_flag) LiveCardFlagView mLiveFlagView;
    @BindView(R.id.card_item_viewed_progress) SimpleHorizontalProgressBarView mItemProgressView;

    /**
     * Null until setTheme runs; each use checks it and falls back to untinted defaults.
     */
    private Theme mTheme;
    private Product mProduct;
    private Media mMedia;
    /**
     * Last URL passed to setImageUrl; for a vertical product image it ends as the blur request's
     * URL, which is the same as the main one.
     */
    private String mImageUrl;
    private Long mFromProductId;

    /**
     * The shorter constructors all lead to the four-argument one, with null attributes and style
     * 0.
     */
    public TVMainCardView(Context context) {
        this(context, R.layout.view_tv_card_main);
    }

    public TVMainCardView(Context context, @LayoutRes Integer layoutId) {
        this(context, layoutId, null);
    }

    public TVMainCardView(Context context, @LayoutRes Integer layoutId, AttributeSet attrs) {
        this(context, layoutId, attrs, 0);
    }

    public TVMainCardView(Context context, @LayoutRes Integer layoutId, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        IVApplication.get(getContext()).getIvAppComponent().inject(this);

        // A null layout id falls back to the default card layout.
        if (layoutId == null) {
            layoutId = R.layout.view_tv_card_main;
        }

        // The info region always shows and the extra region only when selected; focus in touch
        // mode is enabled as well as normal focus.
        this.setCardType(BaseCardView.CARD_TYPE_INFO_UNDER_WITH_EXTRA);
        this.setInfoVisibility(BaseCardView.CARD_REGION_VISIBLE_ALWAYS);
        this.setExtraVisibility(BaseCardView.CARD_REGION_VISIBLE_SELECTED);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);

        LayoutInflater.from(getContext()).inflate(layoutId, this);

        ButterKnife.bind(this);
    }

    public void setTheme(Theme theme) {
        mTheme = theme;

        mFavoritesFlagView.setDrawableColor(theme.getPrimaryTextColor());
        mFavoritesFlagView.setBackgroundColor(theme.getPrimaryColor());

        mNewFlagView.setBackgroundColor(theme.getPrimaryColor());

        mItemProgressView.setProgressColor(theme.getPrimaryColor());
    }

    /**
     * Clears mMedia first, so the card reads only the product; it is never live and shows no
     * viewed progress.
     */
    public void setProduct(Product product) {
        mMedia = null;
        mProduct = product;

        setTitle(CardUtils.getProductTitle(mProduct));
        setDescription(CardUtils.getProductDescription(getContext(), mProduct));
        setDescriptionBackgroundForProduct();
        setIsFavorite(CardUtils.isFavorite(mFavoritesManager, mUserManager.getCurrentUser(), mProduct, null));
        setIsNew(CardUtils.isNewProduct(mProduct));
        setIsLive(false);
        setViewedProgressFraction(0);
        // Clearing the old drawable and background keeps a recycled card from showing the previous
        // item while the new image loads.
        mImageView.setImageDrawable(null);
        mImageView.setBackgroundColor(Color.TRANSPARENT);

        CardUtils.ProductImage productCardImage = CardUtils.getProductCardImage(product);
        // Three image cases: with no URL, pending loads are cancelled and the theme's secondary
        // color fills the slot. A vertical image fits inside the card, with a blurred, darkened
        // copy of it behind. Any other type fills the card by center crop with no blur.
        if (TextUtils.isEmpty(productCardImage.url)) {
            Picasso.with(getContext()).cancelRequest(mImageView);
            if (mTheme != null) {
                mImageView.setBackgroundColor(mTheme.getSecondaryColor());
            }
            mBlurImageView.setVisibility(GONE);
        } else if (productCardImage.type == CardUtils.ProductImage.IMAGE_TYPE_VERTICAL) {
            mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            setImageUrl(productCardImage.url);
            setImageUrl(productCardImage.url, mBlurImageView, true);
            mBlurImageView.setVisibility(VISIBLE);
        } else {
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setImageUrl(productCardImage.url);
            mBlurImageView.setVisibility(GONE);
        }

        mCardLayout.setVisibility(VISIBLE);
        mViewAllLayout.setVisibility(GONE);
    }

    public void setMedia(Media media) {
        mProduct = null;
        mMedia = media;

        mImageView.setImageDrawable(null);
        mImageView.setBackgroundColor(Color.TRANSPARENT);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Both image views have their pending requests cancelled, so a late result for the
        // previous item cannot land on this card.
        Picasso.with(getContext()).cancelRequest(mImageView);
        Picasso.with(getContext()).cancelRequest(mBlurImageView);
        mBlurImageView.setVisibility(GONE);

        // The status is null when the media or its stream info is missing.
        mLiveFlagView.setStatus((mMedia == null || mMedia.getStreamInfo() == null ?
                null : mMedia.getStreamInfo().getStreamStatus()));
        setTitle(CardUtils.getMediaTitle(media));
        setDescription(CardUtils.getMediaDescription(getContext(), media));
        setDescriptionBackgroundForMedia();
        setImageUrl(CardUtils.getMediaImageUrlSmall(media));
        setIsFavorite(CardUtils.isFavorite(mFavoritesManager, mUserManager.getCurrentUser(), null, media));
        setIsNew(CardUtils.isNewMedia(media));
        // setIsLive runs after setIsNew because a live card hides the new flag, which setIsNew
        // would otherwise show again.
        setIsLive(CardUtils.isLive(media));
        setViewedProgressFraction(CardUtils.getRecentlyViewedFraction(
                mRecentlyViewedManager.getRecentlyViewedForMediaAndUser(media, mUserManager.getCurrentUser())));

        mCardLayout.setVisibility(VISIBLE);
        mViewAllLayout.setVisibility(GONE);
    }

    /**
     * Only switches which layout is visible; the product or media fields keep their values.
     */
    public void setViewAll() {
        mCardLayout.setVisibility(GONE);
        mViewAllLayout.setVisibility(VISIBLE);
    }

    public void setImageUrl(String imageUrl) {
        setImageUrl(imageUrl, mImageView, false);
    }

    /**
     * A null or empty URL does nothing and leaves the view as the caller left it. The blur variant
     * blurs the image and then lowers its brightness by 0.5. Both callbacks are empty, so a failed
     * load leaves the view empty.
     */
    protected void setImageUrl(String imageUrl, ImageView imageView, boolean isBlurImage) {
        mImageUrl = imageUrl;

        if (!TextUtils.isEmpty(imageUrl)) {
            final RequestCreator creator = Picasso.with(getContext()).load(imageUrl);
            if (isBlurImage) {
                creator.transform(new BlurTransformation(getContext()));
                creator.transform(new BrightnessFilterTransformation(getContext(), -0.5f));
            }
            creator.into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                }
            });
        }

    }

    /**
     * An empty or null title hides the view instead of showing blank space.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTitleText.setText(title);
            mTitleText.setVisibility(VISIBLE);
        } else {
            mTitleText.setVisibility(GONE);
        }
    }

    /**
     * An empty or null description hides the view.
     */
    public void setDescription(String description) {
        if (!TextUtils.isEmpty(description)) {
            mDescriptionText.setText(description);
            mDescriptionText.setVisibility(VISIBLE);
        } else {
            mDescriptionText.setVisibility(GONE);
        }
    }

    /**
     * mutate() gives this card its own copy before tinting, so the tint does not change other
     * cards that use the same drawable. There is 6dp of padding on all sides and any clock icon
     * left by setDescriptionBackgroundForMedia is removed.
     */
    public void setDescriptionBackgroundForProduct() {
        Drawable drawable = getResources().getDrawable(R.drawable.tv_description_background);
        if (mTheme != null) {
            drawable = drawable.mutate();
            ThemeUtils.tintDrawable(drawable, mTheme.getPrimaryColor());
            mDescriptionText.setTextColor(mTheme.getPrimaryTextColor());
        } else {
            mDescriptionText.setTextColor(getResources().getColor(android.R.color.white));
        }
        mDescriptionText.setBackground(drawable);

        int padding = DimenUtils.dpToPx(getContext(), 6);
        mDescriptionText.setPadding(padding, padding, padding, padding);
        mDescriptionText.setCompoundDrawablePadding(0);
        mDescriptionText.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Removes the background and puts a clock icon at the left, tinted when a theme is set, with a
     * 3dp gap and 5dp top padding; the text is dark grey whatever the theme.
     */
    public void setDescriptionBackgroundForMedia() {
        mDescriptionText.setBackground(null);

        int compoundDrawablePadding = DimenUtils.dpToPx(getContext(), 3);
        int paddingTop = DimenUtils.dpToPx(getContext(), 5);
        mDescriptionText.setPadding(0, paddingTop, 0, 0);
        mDescriptionText.setCompoundDrawablePadding(compoundDrawablePadding);

        Drawable drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_clock, null);
        if (mTheme != null) {
            drawable = drawable.mutate();
            ThemeUtils.tintDrawable(drawable, mTheme.getPrimaryColor());
        }

        mDescriptionText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mDescriptionText.setPadding(0, paddingTop, 0, 0);
        mDescriptionText.setCompoundDrawables(drawable, null, null, null);
        mDescriptionText.setTextColor(getResources().getColor(R.color.dark_grey));
    }

    public void setIsFavorite(boolean isFavorite) {
        if (isFavorite) {
            mFavoritesFlagView.setVisibility(VISIBLE);
        } else {
            mFavoritesFlagView.setVisibility(GONE);
        }
    }

    public void setIsNew(boolean isNew) {
        if (isNew) {
            mNewFlagView.setVisibility(VISIBLE);
        } else {
            mNewFlagView.setVisibility(GONE);
        }
    }

    /**
     * Reads stream status from mMedia, so a true value needs the media and its stream info set;
     * hiding the new flag means a later setIsNew can show it again.
     */
    public void setIsLive(boolean isLive) {
        if (isLive) {
            mNewFlagView.setVisibility(GONE);
            mLiveFlagView.setVisibility(VISIBLE);
            mLiveFlagView.setStatus(mMedia.getStreamInfo().getStreamStatus());
        } else {
            mLiveFlagView.setVisibility(GONE);
        }
    }

    /**
     * Changes the root container's width, not the card's own layout parameters.
     */
    public void setCardWidth(int cardWidth) {
        ViewGroup.LayoutParams layoutParams = mRootContainer.getLayoutParams();
        layoutParams.width = cardWidth;
        mRootContainer.setLayoutParams(layoutParams);
    }

    /**
     * Zero or negative hides the bar with INVISIBLE, which keeps its space in the layout.
     */
    public void setViewedProgressFraction(float fraction) {
        mItemProgressView.setFraction(fraction);
        if (fraction <= 0) {
            mItemProgressView.setVisibility(INVISIBLE);
        } else {
            mItemProgressView.setVisibility(VISIBLE);
        }
    }

}
