/*
 * Fills a leanback card for either a product or a media item: title, description with a
 * kind-specific style, an image loaded through Picasso, a live flag and a viewed-progress bar. The
 * constructor injects the user and recently-viewed managers, inflates the layout into the card and
 * binds the child views, so those view fields are usable only after it returns. setProduct and
 * setMedia each clear the other model field and then go through the shared setters for title,
 * description, image and live state. setTheme should run before setProduct or setMedia, because
 * the description styling and the empty-image background read the stored theme at that moment.
 */
package com.dorrator.video.ui.widget;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v17.leanback.widget.BaseCardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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

    public class TVRelatedCardView extends BaseCardView {
        /**
         * Set by TVRelatedCardView_MembersInjector when the constructor calls inject; setMedia
         * uses it with mRecentlyViewedManager to find the current user's viewed record for the
         * media.
         */
        @Inject
        UserManager mUserManager;

        @Inject
        RecentlyViewedManager mRecentlyViewedManager;

        /**
         * Null until setTheme runs; every reader checks for null and falls back to untinted
         * drawables or fixed colors.
         */
        private Theme mTheme;

        /**
         * The bound views are null until ButterKnife.bind runs in the constructor, after the
         * layout has been inflated into this card.
         */
        @BindView(R.id.card_image)
        ImageView mImageView;

        @BindView(R.id.card_title)
        TextView mTitleText;

        @BindView(R.id.card_description)
        TextView mDescriptionText;

        @BindView(R.id.card_live_flag)
        LiveCardFlagView mLiveFlagView;

        @BindView(R.id.card_item_viewed_progress)
        SimpleHorizontalProgressBarView mViewedProgressView;

        /**
         * setProduct nulls this and setMedia nulls mProduct, so at most one model is held;
         * setIsLive(true) reads the stream status from this field.
         */
        private Media mMedia;

        private Product mProduct;

        /**
         * Holds the last URL given to setImageUrl, even an empty one that started no load.
         */
        private String mImageUrl;

        @BindView(R.id.content_container)
        ViewGroup mContentContainer;

        @BindView(R.id.card_layout)
        ViewGroup mCardLayout;

        private int mUnFocusedColor = Color.GRAY;

        private int mFocusedColor = Color.WHITE;

        /**
         * Passes 0 so the constructor chain falls back to the default related-card layout.
         */
        public TVRelatedCardView(Context context) {
            this(context, 0);
        }

        /**
         * Boxed so callers can pass null; null and 0 both select the default layout.
         */
        public TVRelatedCardView(Context context, @LayoutRes Integer layoutResId) {
            this(context, layoutResId, null);
        }

        public TVRelatedCardView(Context context, @LayoutRes Integer layoutResId, AttributeSet attrs) {
            this(context, layoutResId, attrs, 0);
        }

        /**
         * Injection comes before inflation, and ButterKnife.bind must follow inflate because it
         * looks the views up among the children just added to this card.
         */
        public TVRelatedCardView(Context context, @LayoutRes Integer layoutResId, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            IVApplication.get(getContext()).getIvAppComponent().inject(this);
            // Title and description are always shown, while the extra region appears only while
            // the card is selected.
            setCardType(CARD_TYPE_INFO_UNDER_WITH_EXTRA);
            setInfoVisibility(CARD_REGION_VISIBLE_ALWAYS);
            setExtraVisibility(CARD_REGION_VISIBLE_SELECTED);
            // Focusable in both modes so D-pad and touch focus can both land on the card.
            setFocusable(true);
            setFocusableInTouchMode(true);

            // For example, new TVRelatedCardView(context) passes 0 and inflates
            // view_tv_card_related; any other non-null, non-zero id is inflated instead.
            int layoutId = layoutResId == null || layoutResId == 0 ? R.layout.view_tv_card_related : layoutResId;
            // Inflating with this card as root makes the layout's views direct children of the
            // card, which is why ButterKnife.bind(this) can find them.
            LayoutInflater.from(getContext()).inflate(layoutId, this);
            ButterKnife.bind(this);

            // The bar stays hidden until setViewedProgressFraction receives a value above 0.
            mViewedProgressView.setVisibility(View.INVISIBLE);

        }

        /**
         * Needs a non-null theme; the secondary color shows behind the image while no bitmap is
         * present, and the primary color fills the progress bar.
         */
        public void setTheme(Theme theme) {
            this.mTheme = theme;

            mImageView.setBackgroundColor(theme.getSecondaryColor());

            mViewedProgressView.setProgressColor(theme.getPrimaryColor());
        }

        /**
         * Clears mMedia, applies the product styling, hides the live flag, picks a scale type from
         * the image kind, and resets the viewed-progress bar to 0 and hidden.
         */
        public void setProduct(Product product) {

            mMedia = null;
            mProduct = product;

            setTitle(CardUtils.getProductTitle(product));
            setDescription(CardUtils.getProductDescription(getContext(), product));

            // Tints the description only if a theme was already set.
            setDescriptionBackgroundForProduct();

            // With false, setIsLive never reads mMedia, which was just cleared.
            setIsLive(false);

            CardUtils.ProductImage productImage = CardUtils.getProductCardImage(product);
            // With no image URL any pending load is cancelled and the previous image is cleared.
            // The background changes only when a theme is set.
            if (TextUtils.isEmpty(productImage.url)) {
                Picasso.with(getContext()).cancelRequest(mImageView);
                mImageView.setImageDrawable(null);

                if (mTheme != null) { // theme may not be set
                    mImageView.setBackgroundColor(mTheme.getSecondaryColor());
                }
            } else if(productImage.type == CardUtils.ProductImage.IMAGE_TYPE_VERTICAL){
                // Vertical images are fitted whole and centered; every other image type is cropped
                // to fill the view.
                mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                setImageUrl(productImage.url);
            }else {
                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                setImageUrl(productImage.url);
            }

            // The fraction is zeroed as well as hidden so no progress from an earlier setMedia
            // call stays in the bar.
            mViewedProgressView.setFraction(0f);
            mViewedProgressView.setVisibility(View.INVISIBLE);
        }

        /**
         * Clears mProduct and fills the card from the media; the live flag status becomes null
         * when the media or its stream info is null.
         */
        public void setMedia(Media media) {
            mProduct = null;
            mMedia = media;

            mLiveFlagView.setStatus(media == null || media.getStreamInfo() == null
                                    ?  null : media.getStreamInfo().getStreamStatus());

            setTitle(CardUtils.getMediaTitle(media));
            setDescription(CardUtils.getMediaDescription(getContext(), media));
            setDescriptionBackgroundForMedia();
            // Media images always crop; the pending load is cancelled and the old image cleared
            // first, so a late earlier request cannot replace the new one and an empty URL leaves
            // the image blank.
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.with(getContext()).cancelRequest(mImageView);
            mImageView.setImageDrawable(null);
            setImageUrl(CardUtils.getMediaImageUrlSmall(media));

            // When live, setIsLive reads the status again from mMedia, which now holds this media.
            setIsLive(CardUtils.isLive(media));
            // The fraction comes from the current user's recently-viewed record for this media; a
            // value of 0 or less keeps the bar hidden.
            if(mViewedProgressView != null) {
                setViewedProgressFraction(CardUtils
                        .getRecentlyViewedFraction(mRecentlyViewedManager.getRecentlyViewedForMediaAndUser(media, mUserManager.getCurrentUser())));
            }
        }

        /**
         * Loads into the main image view without blur.
         */
        public void setImageUrl(String imageUrl) {
            setImageUrl(imageUrl, mImageView, false);
        }

        /**
         * Stores the URL, then starts an asynchronous Picasso load into imageView only when the
         * URL is non-empty; a null or empty URL starts no load.
         */
        protected void setImageUrl(String imageUrl, ImageView imageView, boolean blur) {
            mImageUrl = imageUrl;
            if (!TextUtils.isEmpty(imageUrl)) {
                RequestCreator request = Picasso.with(getContext()).load(imageUrl);
                // Transforms run in the order added: the bitmap is blurred first, then darkened
                // with a brightness of -0.5.
                if(blur) {
                    request.transform(new BlurTransformation(getContext()));
                    request.transform(new BrightnessFilterTransformation(getContext(), -0.5f));
                }
                // Neither outcome triggers further work here.
                request.into(imageView,
                        new Callback() {
                            @Override
                            public void onSuccess() {
                                // nothing to do here
                            }

                            @Override
                            public void onError() {
                                // nothing to do here
                            }
                        });
            }
        }

        /**
         * An empty or null title hides the view with GONE so it takes no space; the old text stays
         * in the hidden view.
         */
        public void setTitle(String title) {

            if (!TextUtils.isEmpty(title)) {
                mTitleText.setText(title);
                mTitleText.setVisibility(View.VISIBLE);
            } else {
                mTitleText.setVisibility(View.GONE);
            }
        }

        /**
         * Same rule as setTitle: empty or null hides the description with GONE.
         */
        public void setDescription(String description) {
            if (!TextUtils.isEmpty(description)) {
                mDescriptionText.setText(description);
                mDescriptionText.setVisibility(View.VISIBLE);
            } else {
                mDescriptionText.setVisibility(View.GONE);
            }
        }

        /**
         * When true, mMedia and its stream info must be non-null, since the status is read from
         * them.
         */
        public void setIsLive(boolean isLive) {
            if (isLive) {
                mLiveFlagView.setVisibility(View.VISIBLE);
                mLiveFlagView.setStatus(mMedia.getStreamInfo().getStreamStatus());
            } else {
                mLiveFlagView.setVisibility(View.GONE);
            }
        }

        /**
         * Product styling: the description background drawable tinted with the theme's primary
         * color, the theme's primary text color, 6dp padding on every side and no icon; with no
         * theme, the drawable is left untinted and the text is white.
         */
        public void setDescriptionBackgroundForProduct() {
            Drawable drawable = getResources().getDrawable(R.drawable.tv_description_background);
            if(mTheme != null) {
                // mutate gives this drawable its own state, so the tint does not spread to other
                // views that loaded the same resource.
                drawable = drawable.mutate();
                ThemeUtils.tintDrawable(drawable, mTheme.getPrimaryColor());
                mDescriptionText.setTextColor(mTheme.getPrimaryTextColor());
            } else {
                mDescriptionText.setTextColor(getResources().getColor(android.R.color.white));
            }

            mDescriptionText.setBackground(drawable);
            int padding = DimenUtils.dpToPx(getContext(), 6f);
            mDescriptionText.setPadding(padding, padding, padding, padding);
            mDescriptionText.setCompoundDrawablePadding(0);
            // Removes the clock icon that setDescriptionBackgroundForMedia may have set earlier on
            // this card.
            mDescriptionText.setCompoundDrawables(null, null, null, null);
        }

        /**
         * Media styling: no background or padding, a clock icon at the start with a 3dp gap, and
         * dark grey text; the icon is tinted only when a theme is set.
         */
        public void setDescriptionBackgroundForMedia() {
            mDescriptionText.setBackground(null);
            mDescriptionText.setPadding(0, 0, 0, 0);

            int padding = DimenUtils.dpToPx(getContext(), 3f);
            mDescriptionText.setCompoundDrawablePadding(padding);
            Drawable drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_clock, null);
            if(mTheme != null) {
                drawable = drawable.mutate();
                ThemeUtils.tintDrawable(drawable, mTheme.getPrimaryColor());
            }
            // The WithIntrinsicBounds variant sizes the icon from the drawable itself, so the new
            // vector drawable needs no bounds set by hand.
            mDescriptionText.setCompoundDrawablesWithIntrinsicBounds(
                    drawable, null, null, null);
            mDescriptionText.setTextColor(getResources().getColor(R.color.dark_grey));
        }

        /**
         * For example, 0.4 fills the bar to 0.4 and shows it, while 0 or a negative value is still
         * stored but the bar is hidden; values above 1 are passed through unchanged.
         */
        public void setViewedProgressFraction(float fraction) {
            if(mViewedProgressView != null) {
                mViewedProgressView.setFraction(fraction);
                if(fraction <= 0) {
                    mViewedProgressView.setVisibility(View.INVISIBLE);
                } else {
                    mViewedProgressView.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Only delegates to BaseCardView.
         */
        @Override
        protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
            super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        }

        /**
         * Blends mCardLayout's background from startColor to endColor over 250 ms; ArgbEvaluator
         * interpolates each channel, so gray to white passes through lighter greys.
         */
        private void animateCardLayoutBackground(int startColor, int endColor) {
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
            colorAnimation.setDuration(250);
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    mCardLayout.setBackgroundColor((int) animator.getAnimatedValue());
                }

            });
            colorAnimation.start();
        }

        private void fadeUpCardElements() {
            fadeElements(1f);
        }

        private void fadeDownCardElements() {
            fadeElements(.5f);
        }

        /**
         * Starts from the container's current alpha, so a fade that begins while another is
         * running continues from the value reached; fadeUpCardElements targets 1 and
         * fadeDownCardElements 0.5.
         */
        private void fadeElements(float alpha) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(
                    mContentContainer,
                    View.ALPHA,
                    mContentContainer.getAlpha(),
                    alpha);
            animator.setDuration(250);
            animator.start();
        }

    }
