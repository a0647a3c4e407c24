/*
 * Abstract list card that renders either a Product or a Media; subclasses supply the layout
 * through getLayoutResource. init injects the managers, inflates and binds the layout, and routes
 * card clicks to the listener. setProduct and setMedia each clear the other model, then fill in
 * title, description, flags, image and viewed progress from CardUtils and the managers. The theme
 * stored by setTheme colors the flags at once, but placeholders and description styling read it
 * only on later setProduct or setMedia calls.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrator.data.model.Media;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.StreamStatus;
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

public abstract class ListCardView extends FrameLayout {

  private static final String TAG = ListCardView.class.getSimpleName();

  /**
   * Looked up by id rather than bound, so subclass layouts may leave it out; every use checks it
   * for null.
   */
  SimpleHorizontalProgressBarView mViewedProgressView;
  @BindView(R.id.card_image)
  ImageView mImageView;
  @BindView(R.id.blur_card_image)
  ImageView mBlurImageView;
  @BindView(R.id.card_title)
  TextView mTitleText;
  @BindView(R.id.card_description)
  TextView mDescriptionText;
  @BindView(R.id.card_new_flag)
  NewCardFlagView mNewFlag;
  @BindView(R.id.card_live_flag)
  LiveCardFlagView mLiveFlag;
  @BindView(R.id.card_favorite_flag)
  FavoriteCardFlagView mFavoriteFlag;
  @BindView(R.id.card_view)
  CardView mCardView;
  @Inject
  FavoritesManager mFavoritesManager;
  @Inject
  UserManager mUserManager;
  @Inject
  RecentlyViewedManager mRecentlyViewedManager;

  /**
   * Last URL passed to either setImageUrl overload, returned by getImageUrl. The empty-image paths
   * of setProduct and setMedia do not call setImageUrl and leave it as it was.
   */
  private String mImageUrl;
  private Product mProduct;
  private Media mMedia;
  private Theme mTheme;
  /**
   * Passed along with media clicks; no method in this class assigns it, so it stays -1.
   */
  private long mAccountId = -1;
  private OnCardViewClickedListener mListener;

  public ListCardView(Context context) {
    this(context, null);
  }

  public ListCardView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);

  }

  public ListCardView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  @LayoutRes
  protected abstract int getLayoutResource();

  protected void init() {
    // Injection comes first so the three managers are set before setProduct or setMedia reads
    // them. ButterKnife.bind must follow the inflate, because it looks up the bound ids among the
    // inflated children.
    IVApplication.get(getContext()).getIvAppComponent().inject(this);
    LayoutInflater.from(getContext()).inflate(getLayoutResource(), this);
    ButterKnife.bind(this);

    mCardView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mListener != null) {
          // A product is checked first, but setProduct and setMedia each null the other field, so
          // at most one is set. With neither set, or with no listener, the click does nothing.
          if (mProduct != null) {
            mListener.onCardViewClicked(ListCardView.this, mProduct);
          } else if (mMedia != null) {
            mListener.onCardViewClicked(ListCardView.this, mAccountId, mMedia);
          }
        }
      }
    });

    mViewedProgressView =
        (SimpleHorizontalProgressBarView) findViewById(R.id.card_item_viewed_progress);
    // just for safety - pull this out of custom view layout if your list card doesn't have it and we won't lose any information
    if (mViewedProgressView != null) {
      mViewedProgressView.setVisibility(INVISIBLE);
    }
  }

  public void setImageUrl(String url) {
    setImageUrl(url, mImageView, false);
  }

  /**
   * An empty or null URL is still recorded in mImageUrl, but it neither clears the view nor starts
   * a load. Otherwise the old drawable is dropped first so the previous image does not show while
   * loading. For the background copy, a blur and then a -0.5 brightness filter darken the image.
   */
  protected void setImageUrl(String url, ImageView imageView, boolean isBackgroundBlurImage) {
    mImageUrl = url;
    if (!TextUtils.isEmpty(url)) {
      imageView.setImageDrawable(null);
      RequestCreator creator = Picasso.with(getContext()).load(url);
      if (isBackgroundBlurImage) {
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
   * Empty or null text sets the view to GONE so it takes no layout space; setDescription follows
   * the same rule.
   */
  public void setTitle(String title) {
    if (TextUtils.isEmpty(title)) {
      mTitleText.setVisibility(GONE);
    } else {
      mTitleText.setText(title);
      mTitleText.setVisibility(VISIBLE);
    }
  }

  public void setDescription(String description) {
    if (TextUtils.isEmpty(description)) {
      mDescriptionText.setVisibility(GONE);
    } else {
      mDescriptionText.setText(description);
      mDescriptionText.setVisibility(VISIBLE);
    }
  }

  public void setIsFavorite(boolean isFav) {
    if (isFav) {
      mFavoriteFlag.setVisibility(VISIBLE);
    } else {
      mFavoriteFlag.setVisibility(GONE);
    }
  }

  public void setIsNew(boolean isNew) {
    if (isNew) {
      mNewFlag.setVisibility(VISIBLE);
    } else {
      mNewFlag.setVisibility(GONE);
    }
  }

  /**
   * Live overrides new: showing the live flag also hides the new flag, so setIsNew must run before
   * setIsLive, as it does in setMedia. Passing false hides only the live flag and leaves the new
   * flag as it was.
   */
  public void setIsLive(boolean isLive, StreamStatus status) {
    if (isLive) {
      mLiveFlag.setVisibility(VISIBLE);
      mNewFlag.setVisibility(GONE);
      mLiveFlag.setStatus(status);
    } else {
      mLiveFlag.setVisibility(GONE);
    }
  }

  /**
   * Theme must be non-null, since its colors are read at once.
   */
  public void setTheme(Theme theme) {
    mTheme = theme;
    mFavoriteFlag.setDrawableColor(theme.getPrimaryTextColor());
    mFavoriteFlag.setBackgroundColor(theme.getPrimaryColor());
    mNewFlag.setBackgroundColor(theme.getPrimaryColor());
    mLiveFlag.setBackgroundColor(theme.getPrimaryColor());
    if (mViewedProgressView != null) {
      mViewedProgressView.setProgressColor(theme.getPrimaryColor());
    }
  }

  public void setProduct(Product product) {
    mMedia = null;
    mProduct = product;

    setTitle(CardUtils.getProductTitle(product));
    setDescription(CardUtils.getProductDescription(getContext(), product));
    setIsFavorite(
        CardUtils.isFavorite(mFavoritesManager, mUserManager.getCurrentUser(), product, null));
    setIsNew(CardUtils.isNewProduct(product));
    // Products are never shown as live; this hides the live flag but keeps the new flag just set
    // above.
    setIsLive(false, null);
    setDescriptionBackgroundForProduct();

    // The branch follows the returned url and type. No URL gives a theme-colored placeholder, the
    // vertical type shows the fitted image over a blurred copy, and any other type crops the image
    // to fill the view.
    CardUtils.ProductImage productCardImage = CardUtils.getProductCardImage(product);
    mImageView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    mImageView.setImageDrawable(null);
    if (TextUtils.isEmpty(productCardImage.url)) {
      // Cancelling stops a load started for an earlier binding of this view from filling the
      // placeholder later.
      Picasso.with(getContext()).cancelRequest(mImageView);
      if (mTheme != null) {
        mImageView.setBackgroundColor(mTheme.getSecondaryColor());
      }
      mBlurImageView.setVisibility(GONE);
    } else if (productCardImage.type == CardUtils.ProductImage.IMAGE_TYPE_VERTICAL) {
      // image type 2 is fitted over a blurred, darkened copy of itself
      mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      setImageUrl(productCardImage.url);
      setImageUrl(productCardImage.url, mBlurImageView, true);
      mBlurImageView.setVisibility(VISIBLE);
    } else {
      mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      setImageUrl(productCardImage.url);
      mBlurImageView.setVisibility(GONE);
    }

    if (mViewedProgressView != null) {
      mViewedProgressView.setFraction(0);
      mViewedProgressView.setVisibility(INVISIBLE);
    }
  }

  /**
   * Media must be non-null. The viewed fraction comes from the current user's recently viewed
   * record for this media.
   */
  public void setMedia(Media media) {
    mProduct = null;
    mMedia = media;

    setTitle(CardUtils.getMediaTitle(media));
    setDescription(CardUtils.getMediaDescription(getContext(), media));
    // Resets what setProduct may have changed: background to transparent, scaling to crop, and the
    // blur layer hidden.
    mImageView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    mBlurImageView.setVisibility(GONE);
    String mediaImage = CardUtils.getMediaImageUrlSmall(media);
    if (TextUtils.isEmpty(mediaImage)) {
      Picasso.with(getContext()).cancelRequest(mImageView);
      mImageView.setImageDrawable(null);
      if (mTheme != null) {
        mImageView.setBackgroundColor(mTheme.getSecondaryColor());
      }
    } else {
      setImageUrl(mediaImage);
    }
    setIsFavorite(CardUtils.isFavorite(mFavoritesManager, mUserManager.getCurrentUser(), null,
        media));
    setIsNew(CardUtils.isNewMedia(media));
    // Runs after setIsNew so that a live media hides the new flag; a null stream info passes a
    // null status.
    setIsLive(CardUtils.isLive(media),
        mMedia.getStreamInfo() != null ? mMedia.getStreamInfo().getStreamStatus() : null);
    setDescriptionBackgroundForMedia();

    // Skipped when the layout has no progress view, so the recently viewed lookup runs only when
    // its result can be shown.
    if (mViewedProgressView != null) {
      setViewedProgressFraction(CardUtils.getRecentlyViewedFraction(
          mRecentlyViewedManager.getRecentlyViewedForMediaAndUser(media,
              mUserManager.getCurrentUser())));
    }
  }

  /**
   * Example: 0.35 sets the bar and shows it. 0 or a negative value still sets it but makes it
   * INVISIBLE, which keeps its space.
   */
  public void setViewedProgressFraction(float fraction) {
    if (mViewedProgressView != null) {
      mViewedProgressView.setFraction(fraction);
      if (fraction <= 0) {
        mViewedProgressView.setVisibility(INVISIBLE);
      } else {
        mViewedProgressView.setVisibility(VISIBLE);
      }
    }
  }

  /**
   * Products get a filled, padded description badge: the background is tinted with the theme's
   * primary color and the text uses the primary text color, or white text without a theme.
   * Compound drawables and their padding are cleared so a clock icon left over from a media
   * binding does not stay.
   */
  public void setDescriptionBackgroundForProduct() {
    int sidePadding = 0;

    Drawable descriptionBackground = getResources().getDrawable(R.drawable.tv_description_background);
    if (mTheme != null) {
      // mutate gives this view its own drawable state, so the tint does not change the shared
      // drawable that other views load from the same resource.
      descriptionBackground = descriptionBackground.mutate();
      ThemeUtils.tintDrawable(descriptionBackground, mTheme.getPrimaryColor());
      mDescriptionText.setTextColor(mTheme.getPrimaryTextColor());
    } else {
      mDescriptionText.setTextColor(getResources().getColor(android.R.color.white));
    }
    mDescriptionText.setBackground(descriptionBackground);

    sidePadding = DimenUtils.dpToPx(getContext(), 6);
    mDescriptionText.setPadding(sidePadding, sidePadding, sidePadding, sidePadding);
    mDescriptionText.setCompoundDrawablePadding(0);
    mDescriptionText.setCompoundDrawables(null, null, null, null);
  }

  /**
   * mMedia must be non-null, which setMedia guarantees by storing it first. Playable media get a
   * clock icon, tinted with the theme's primary color when a theme is set, and 5 dp top padding.
   * Other media get 12 dp and no icon. In both cases the background is removed and the text turns
   * dark grey.
   */
  public void setDescriptionBackgroundForMedia() {
    mDescriptionText.setBackground(null);
    int topPadding = 0;
    Drawable leftDrawable = null;
    if (mMedia.isPlayableMedia()) {
      int drawablePadding = DimenUtils.dpToPx(getContext(), 3);
      topPadding = DimenUtils.dpToPx(getContext(), 5);
      mDescriptionText.setPadding(0, topPadding, 0, 0);
      mDescriptionText.setCompoundDrawablePadding(drawablePadding);
      leftDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_clock, null);
      if (mTheme != null) {
        leftDrawable = leftDrawable.mutate();
        ThemeUtils.tintDrawable(leftDrawable, mTheme.getPrimaryColor());
      }
      mDescriptionText.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
    } else {
      topPadding = DimenUtils.dpToPx(getContext(), 12);
      mDescriptionText.setCompoundDrawablePadding(0);
    }
    mDescriptionText.setPadding(0, topPadding, 0, 0);
    // setCompoundDrawables keeps the bounds that setCompoundDrawablesWithIntrinsicBounds gave the
    // icon; with a null drawable it removes any icon.
    mDescriptionText.setCompoundDrawables(leftDrawable, null, null, null);
    mDescriptionText.setTextColor(getResources().getColor(R.color.dark_grey));
  }

  public void setCardViewClickListener(OnCardViewClickedListener listener) {
    mListener = listener;
  }

  public ImageView getImageViewForTransition() {
    return mImageView;
  }

  public void setImageViewTransitionName(String name) {
    ViewCompat.setTransitionName(mImageView, name);
  }

  public String getImageViewTransitionName() {
    return ViewCompat.getTransitionName(mImageView);
  }

  public String getImageUrl() {
    return mImageUrl;
  }

  /**
   * Receives card clicks: the product overload for cards bound by setProduct, and the media
   * overload, with the account id, for cards bound by setMedia.
   */
  public interface OnCardViewClickedListener {

    void onCardViewClicked(ListCardView listCardView, Product product);

    void onCardViewClicked(ListCardView listCardView, long accountId, Media media);
  }
}
