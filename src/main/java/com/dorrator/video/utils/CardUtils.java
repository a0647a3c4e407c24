/*
 * Turns product and media models into what a content card shows: title, description, cover image,
 * progress fraction and favorite and new flags. Helpers that take both a product and a media item
 * give the product priority and use the media item only when the product is null. Text comes from
 * the passed Context's string and plural resources, and durations and dates are formatted by
 * TimeUtils.
 */
package com.dorrator.video.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dorrator.data.model.Media;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.ProductImages;
import com.dorrator.data.model.RecentlyViewed;
import com.dorrator.data.model.StreamStatus;
import com.dorrator.data.model.User;
import com.dorrator.video.R;
import com.dorrator.video.managers.FavoritesManager;

import java.util.Date;

public class CardUtils {

    private static final String TAG = CardUtils.class.getSimpleName();

    /**
     * Returns null when both are null; a non-null product wins even if its own title is null.
     */
    public static String getTitleText(Product product, Media media) {

        if (product != null) {
            return getProductTitle(product);
        } else if (media != null) {
            return getMediaTitle(media);
        }
        return null;
    }

    public static String getProductTitle(Product product) {
        return product != null ? product.getTitle() : null;
    }

    public static String getMediaTitle(Media media) {
        return media.getTitle();
    }

    public static String getDescriptionText(Context context, Product product, Media media) {

        if (product != null) {
            return getProductDescription(context, product);
        } else if (media != null) {
            return getMediaDescription(context, media);
        }

        return null;
    }

    /**
     * Prefers the media count over the total duration; with neither set, or with a null product,
     * the result is null. The duration is taken as seconds and turned into minutes, so 600 becomes
     * 10, which also picks the plural form.
     */
    public static String getProductDescription(Context context, Product product) {

        if (product != null) {
            if (product.getMediaCount() != null) {

                int mediaCount = product.getMediaCount();

                // The count is passed twice, once to choose the plural form and once as its format
                // argument.
                return context.getResources().getQuantityString(R.plurals.text_media_items_total, mediaCount, mediaCount);
            } else if (product.getMediaDuration() != null) {
                int durationMin = TimeUtils.getMinutesFromSeconds(product.getMediaDuration());
                return context.getResources().getQuantityString(R.plurals.text_media_duration_total, durationMin, durationMin);
            }
        }
        return null;
    }

    /**
     * The first matching kind decides, in the order document, live stream, plain duration, so a
     * document that also has a duration still shows the document label.
     */
    public static String getMediaDescription(Context context, Media media) {

        if (media != null && media.isDocument()) {

            return context.getString(R.string.text_document);

        } else if (media != null && media.isLiveStream()) {

            // A live stream with no stream info, a scheduled one with no start time, or one with
            // any other status returns null instead of falling through to the duration text.
            if (media.getStreamInfo() != null) {

                if (media.getStreamInfo().getStreamStatus() == StreamStatus.ON_AIR) {

                    return context.getString(R.string.text_currently_live);

                } else if (media.getStreamInfo().getStreamStatus() == StreamStatus.SCHEDULED) {

                    if (media.getStreamInfo().getStartsAt() != null) {
                        return context.getString(R.string.text_starting_in_approx) + " " + TimeUtils.timeFuture(context, media.getStreamInfo().getStartsAt());
                    }
                } else if (media.getStreamInfo().getStreamStatus() == StreamStatus.ENDED) {

                    return context.getString(R.string.text_was_live);
                }
            }

        } else if (media != null && media.getDuration() != null) {

            return TimeUtils.getHumanReadableMinutesSeconds(media.getDuration() * 1000);
        }

        return null;
    }

    /**
     * Result of the image pickers. It starts with a null url and type 0, which equals
     * IMAGE_TYPE_BANNER, so callers must test url, not type, to know whether any image was found.
     */
    public static class ProductImage {

        public static final int IMAGE_TYPE_BANNER = 0;
        public static final int IMAGE_TYPE_HORIZONTAL = 1;
        public static final int IMAGE_TYPE_VERTICAL = 2;

        public String url;
        public int type;
    }

    /**
     * Card order is horizontal, then vertical, then banner art, taking the first small image that
     * is non-null and non-empty. The product must be non-null.
     */
    public static ProductImage getProductCardImage(Product product) {

        ProductImage productImage = new ProductImage();

        if (product.getImages() != null) {

            ProductImages productImages = product.getImages();

            if (productImages.getHorizontalCoverArt() != null
                    && !TextUtils.isEmpty(productImages.getHorizontalCoverArt().getSmall())) {

                productImage.type = ProductImage.IMAGE_TYPE_HORIZONTAL;
                productImage.url = productImages.getHorizontalCoverArt().getSmall();

            } else if (productImages.getVerticalCoverArt() != null
                    && !TextUtils.isEmpty(productImages.getVerticalCoverArt().getSmall())) {

                productImage.type = ProductImage.IMAGE_TYPE_VERTICAL;
                productImage.url = productImages.getVerticalCoverArt().getSmall();

            } else if (productImages.getBannerImage() != null
                    && !TextUtils.isEmpty(productImages.getBannerImage().getSmall())) {

                productImage.type = ProductImage.IMAGE_TYPE_BANNER;
                productImage.url = productImages.getBannerImage().getSmall();
            }
        }
        return productImage;
    }

    /**
     * Same test as getProductCardImage, but the banner is tried first.
     */
    public static ProductImage getProductDetailsImage(Product product) {

        ProductImage productImage = new ProductImage();

        if (product.getImages() != null) {

            ProductImages productImages = product.getImages();
            if (productImages.getBannerImage() != null
                    && !TextUtils.isEmpty(productImages.getBannerImage().getSmall())) {

                productImage.type = ProductImage.IMAGE_TYPE_BANNER;
                productImage.url = productImages.getBannerImage().getSmall();

            } else if (productImages.getHorizontalCoverArt() != null
                    && !TextUtils.isEmpty(productImages.getHorizontalCoverArt().getSmall())) {

                productImage.type = ProductImage.IMAGE_TYPE_HORIZONTAL;
                productImage.url = productImages.getHorizontalCoverArt().getSmall();

            } else if (productImages.getVerticalCoverArt() != null
                    && !TextUtils.isEmpty(productImages.getVerticalCoverArt().getSmall())) {

                productImage.type = ProductImage.IMAGE_TYPE_VERTICAL;
                productImage.url = productImages.getVerticalCoverArt().getSmall();
            }
        }
        return productImage;
    }

    /**
     * Tolerates nulls at every level but returns the small banner URL as stored, so it may be
     * empty where the pickers above would skip it.
     */
    public static String getProductBannerImage(Product product) {

        String url = null;

        if (product != null && product.getImages() != null) {

            ProductImages productImages = product.getImages();
            if (productImages.getBannerImage() != null) {
                url = productImages.getBannerImage().getSmall();
            }
        }

        return url;
    }

    public static String getMediaImageUrlSmall(Media media) {

        if (media != null && media.getCoverArt() != null) {
            return media.getCoverArt().getSmall();
        }
        return null;
    }

    /**
     * Turns a 0-100 percentage into a fraction, so 45 gives 0.45; a null record means no progress.
     */
    public static float getRecentlyViewedFraction(RecentlyViewed recentlyViewed) {

        return recentlyViewed != null ? (recentlyViewed.getViewProgressPercent() / 100.0f) : 0.0f;
    }

    /**
     * With both null the item is not a favorite and the manager is never consulted.
     */
    public static boolean isFavorite(FavoritesManager favoritesManager, User user, Product product, Media media) {

        if (product != null) {
            return favoritesManager.productIsFavorite(user, product);

        } else if (media != null) {
            return favoritesManager.mediaIsFavorite(user, media);
        }

        return false;
    }

    public static boolean isNew(Product product, Media media) {

        if (product != null) {
            return isNewProduct(product);
        } else if (media != null) {
            return isNewMedia(media);
        }
        return false;
    }

    /**
     * Creation time is in seconds and is scaled to milliseconds. Whole days are truncated, so an
     * item created 10.9 days ago is still new and one created 11 days ago is not. A future
     * creation time gives a negative count and also counts as new.
     */
    public static boolean isNewMedia(Media media) {
        long days = TimeUtils.getDifferenceInDays(media.getCreatedAt() * 1000L, new Date().getTime());
        return (days <= 10);
    }

    public static boolean isLive(Media media) {
        return media.isLiveStream();
    }

    /**
     * Same ten-day rule, applied to the product creation time.
     */
    public static boolean isNewProduct(Product product) {
         long days = TimeUtils.getDifferenceInDays(product.getCreatedAt() * 1000L, new Date().getTime());
        return (days <= 10);
    }

}
