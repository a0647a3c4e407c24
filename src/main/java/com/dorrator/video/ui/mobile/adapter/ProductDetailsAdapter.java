/*
 * Feeds a RecyclerView with rows in a fixed order: an optional product description row at position
 * 0, then one card per Media item, then an optional loading row at the end while loading is on.
 * Row types, item counts and stable ids are all derived from the same three pieces of state:
 * mProduct, mMedia and mIsLoading. Every change to one of them is followed by
 * notifyDataSetChanged. The description row's offline toggle runs a storage-permission check, then
 * a confirmation dialog, then a free-space estimate, before handing the download to an outside
 * listener. While attached, a DBFlow content observer rebinds all rows whenever Favorite or
 * RecentlyViewed rows change.
 */
package com.dorrator.video.ui.mobile.adapter;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrator.data.model.Config;
import com.dorrator.data.model.Favorite;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.MediaInstance;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.RecentlyViewed;
import com.dorrator.video.BuildConfig;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.managers.EventLogManager;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.OfflineManager;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.mobile.activity.PlayerActivity;
import com.dorrator.video.ui.widget.ListCardView;
import com.dorrator.video.ui.widget.OfflineToggleView;
import com.dorrator.video.ui.widget.ProductDescriptionView;
import com.dorrator.video.ui.widget.SmallImageListCardView;
import com.dorrator.video.utils.StorageUtils;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as its own DBFlow model-change listener. The observer is registered in
 * onAttachedToRecyclerView and released in onDetachedFromRecyclerView or onDestroy.
 */
public class ProductDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements FlowContentObserver.OnModelStateChangedListener {
    private static final String TAG = "ProductDetailsAdapter";

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; they only need to be distinct from each other.
     */
    private static final int VIEW_TYPE_PRODUCT_DESCRIPTION = 0;
    private static final int VIEW_TYPE_MEDIA_LIST = 1;
    private static final int VIEW_TYPE_LOADING = 2;

    /**
     * These managers are filled by the app component's inject call in the constructor, so they are
     * unset until that call returns.
     */
    @Inject
    UserManager mUserManager;

    @Inject
    UserAccountManager mUserAccountManager;

    @Inject
    FavoritesManager mFavoritesManager;

    @Inject
    OfflineManager mOfflineManager;

    @Inject
    EventLogManager mEventLogManager;

    /**
     * Both callbacks are optional; while one is null, the download start or permission request it
     * would receive is skipped.
     */
    private OnDownloadStartedListener mDownloadStartedListener;
    private OnRequestPermissionsListener mRequestPermissionsListener;

    private Product mProduct;
    /**
     * Media rows in display order; this stays null until appendMedia creates it, and getItemCount
     * counts null as zero rows.
     */
    private List<Media> mMedia;
    private Config mConfig;
    private FlowContentObserver mObserver;

    /**
     * When true, one extra loading row is counted after the last media row.
     */
    private boolean mIsLoading = false;

    public ProductDetailsAdapter(Context context, Product product, List<Media> media, Config config) {
        mProduct = product;
        mMedia = media;
        mConfig = config;

        // Injection has to finish before any row is created, because onCreateViewHolder and
        // onBindViewHolder read the injected managers.
        IVApplication.get(context).getIvAppComponent().inject(this);

        // Change notifications for the app's content authority go through a Handler on the main
        // looper, so onModelStateChanged runs on the UI thread, where notifyDataSetChanged may be
        // called.
        mObserver = new FlowContentObserver(new Handler(Looper.getMainLooper()), BuildConfig.AUTHORITY);

        // Stable ids are turned on here, before any RecyclerView attaches, because the flag cannot
        // change once observers are registered; getItemId supplies the ids.
        setHasStableIds(true);
    }

    public void setOnDownloadStartedListener(OnDownloadStartedListener listener) {
        mDownloadStartedListener = listener;
    }

    public void setOnRequestPermissionsListener(OnRequestPermissionsListener listener) {
        mRequestPermissionsListener = listener;
    }

    /**
     * Adds a page of media after the existing rows. When no list is held yet, the incoming list is
     * copied into a new ArrayList. Otherwise the items are added to the held list, which may be
     * the one passed to the constructor.
     */
    public void appendMedia(List<Media> mediaList) {
        if (mMedia == null) {
            mMedia = new ArrayList<>(mediaList);
        } else {
            mMedia.addAll(mediaList);
        }
        notifyDataSetChanged();
    }

    /**
     * Toggling this adds or removes the trailing loading row, so the whole list is refreshed.
     */
    public void setLoading(boolean isLoading) {
        mIsLoading = isLoading;
        notifyDataSetChanged();
    }

    /**
     * Position 0 is the description only when a product is set; otherwise media start at 0. The
     * last position is the loading row only while loading. Example: a product, three media and
     * loading give five rows: 0 is the description, 1 to 3 are media, and 4 is loading.
     */
    @Override
    public int getItemViewType(int position) {
        if (mProduct != null && position == 0) {
            return VIEW_TYPE_PRODUCT_DESCRIPTION;
        } else if (mIsLoading && position == getItemCount() - 1) {
            return VIEW_TYPE_LOADING;
        }

        return VIEW_TYPE_MEDIA_LIST;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Media cards are built in code, while the description and loading rows are inflated with
        // attachToRoot false so that RecyclerView can add them itself.
        if (viewType == VIEW_TYPE_MEDIA_LIST) {
            SmallImageListCardView cardView = new SmallImageListCardView(parent.getContext());
            return new MediaListViewHolder(cardView);
        } else if (viewType == VIEW_TYPE_PRODUCT_DESCRIPTION) {
            ProductDescriptionView descriptionView = (ProductDescriptionView) inflater.inflate(
                    R.layout.view_card_product_description, parent, false);
            // The description view gets the injected managers once, at creation, so a recycled
            // holder keeps them and binding only sets the theme, product and listener.
            descriptionView.setUserManager(mUserManager, mUserAccountManager);
            descriptionView.setOfflineManager(mOfflineManager);
            descriptionView.setFavoritesManager(mFavoritesManager);
            descriptionView.setEventLogManager(mEventLogManager);

            return new ProductDescriptionViewHolder(descriptionView);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = inflater.inflate(R.layout.view_card_view_loading, parent, false);
            return new LoadingViewHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        mConfig.getTheme().getPrimaryColor();
        mConfig.getTheme().getSecondaryColor();

        int viewType = getItemViewType(position);

        if (VIEW_TYPE_MEDIA_LIST == viewType) {
            // The index is offset by one when a description row is at position 0. Example: with a
            // product, position 1 maps to mMedia index 0.
            Media media = mMedia.get(mProduct != null ? position - 1 : position);

            MediaListViewHolder mediaHolder = (MediaListViewHolder) holder;
            mediaHolder.cardView.setTheme(mUserManager.getCurrentUserConfig().getTheme());
            mediaHolder.cardView.setMedia(media);
            // Each card's image gets a transition name tied to its adapter position, for example
            // media_item_3 at position 3.
            mediaHolder.cardView.setImageViewTransitionName("media_item_" + position);
            mediaHolder.cardView.setCardViewClickListener(new ListCardView.OnCardViewClickedListener() {
                @Override
                public void onCardViewClicked(ListCardView view, long productId, Media media) {
                    Context context = view.getContext();
                    Intent intent = new Intent(context, PlayerActivity.class);
                    // The intent carries the current product id, the tapped media's resource id
                    // and the image URL the card shows, for PlayerActivity to read.
                    intent.putExtra("extra_product_id", mProduct.getProductId());

                    intent.putExtra("extra_media_id", media.getResourceId());
                    intent.putExtra("extra_image_url", view.getImageUrl());

                    context.startActivity(intent);
                }

                // Product clicks coming from media cards are ignored here.
                @Override
                public void onCardViewClicked(ListCardView view, Product product) {

                }
            });
        } else if (viewType == VIEW_TYPE_PRODUCT_DESCRIPTION) {
            final ProductDescriptionViewHolder productHolder = (ProductDescriptionViewHolder) holder;
            productHolder.descriptionView.setTheme(mUserManager.getCurrentUserConfig().getTheme());
            productHolder.descriptionView.setProduct(mProduct);
            // A new listener is set on every bind, replacing the one from the row's previous
            // binding.
            productHolder.descriptionView.setOfflineToggleListener(new OfflineToggleView.OnOfflineToggleChangedListener() {
                @Override
                public void onToggleClicked() {
                    // Without write access to external storage, the request goes to the listener
                    // and no dialog is shown, so the toggle must be tapped again after the
                    // permission is granted.
                    if (!hasPermissions(holder.itemView.getContext())) {
                        onRequestPermissions();
                        return;
                    }

                    showWarningDialog(productHolder.descriptionView.getContext());
                }
            });
        }
    }

    /**
     * Forwards to the download listener if one is set; it is reached only after the free-space
     * check passes.
     */
    private void onDownloadStarted() {
        if (mDownloadStartedListener != null) {
            mDownloadStartedListener.onDownloadStarted();
        }
    }

    /**
     * Asks the user to confirm the download. Cancel just closes the dialog. OK estimates the space
     * needed for the whole product, then either starts the download or shows the storage warning.
     */
    private void showWarningDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_download_warning_title);
        builder.setMessage(R.string.dialog_download_warning_message);
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Free internal storage in megabytes, compared below against the summed size of
                // all playable media.
                long availableInternalMemory = StorageUtils.getAvailableInternalMemorySizeInMB();

                long size = 0;
                // For each playable media item, only its MP4 instances count, and of those only
                // the one that sorts first by resolution, so the estimate uses one file per item.
                for (int i = 0; i < mMedia.size(); i++) {
                    Media media = mMedia.get(i);
                    if (media.isPlayableMedia()) {
                        List<MediaInstance> instances = media.getMp4MediaInstances(media.getMediaInstances());

                        if (instances != null && instances.size() > 0) {
                            // Sorting ascending by the resolution's compareTo puts the lowest
                            // resolution at index 0.
                            Collections.sort(instances, new Comparator<MediaInstance>() {
                                @Override
                                public int compare(MediaInstance left, MediaInstance right) {
                                    return left.getResolution().compareTo(right.getResolution());
                                }
                            });

                            // A size string that is empty or not a number adds nothing, so that
                            // item counts as zero in the estimate.
                            String sizeStr = instances.get(0).getSize();
                            if (!TextUtils.isEmpty(sizeStr)) {
                                try {
                                    size += Long.valueOf(sizeStr);
                                } catch (NumberFormatException e) {
                                    // Do nothing
                                }
                            }
                        }
                    }
                }

                // The summed sizes are divided by 1024 twice, truncating, before being compared
                // with the megabyte figure. Example: 52428800 plus 10485760 gives 62914560, which
                // becomes 60, so the download starts only if more than 60 MB are free.
                if (availableInternalMemory > (size / 1024 / 1024)) {
                    onDownloadStarted();
                } else {
                    showStorageSizeWarning(context);
                }

                // The confirmation dialog is dismissed after either branch, so the storage warning
                // appears as a separate dialog.
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * This warning is informational only: its single OK button dismisses it, and no download
     * starts.
     */
    private void showStorageSizeWarning(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_storage_warning_title);
        builder.setMessage(R.string.dialog_storage_warning_product_message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked; the result is true only when that permission is
     * granted.
     */
    private boolean hasPermissions(Context context) {
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void onRequestPermissions() {
        if (mRequestPermissionsListener != null) {
            mRequestPermissionsListener.onRequestPermissions();
        }
    }

    /**
     * Counts the description row, the media rows and the loading row, each only when present.
     * Example: a product, ten media and no loading give 11.
     */
    @Override
    public int getItemCount() {
        int size = 0;

        if (mProduct != null) {
            size++;
        }

        if (mMedia != null) {
            size += mMedia.size();
        }

        if (mIsLoading) {
            size++;
        }

        return size;
    }

    /**
     * The description row uses the product id and media rows use their resource id, both narrowed
     * to int. The loading row, or a media row with no list, gets 0.
     */
    @Override
    public long getItemId(int position) {
        long id = 0;
        int viewType = getItemViewType(position);

        if (viewType == VIEW_TYPE_MEDIA_LIST && mMedia != null) {
            id = mMedia.get(mProduct != null ? position - 1 : position).getResourceId().intValue();
        } else if (viewType == VIEW_TYPE_PRODUCT_DESCRIPTION && mProduct != null) {
            id = mProduct.getProductId().intValue();
        }

        return id;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Only the Favorite and RecentlyViewed tables are watched; the listener is added after
        // registration, so every later change on them reaches this adapter.
        mObserver.registerForContentChanges(recyclerView.getContext(), Favorite.class);
        mObserver.registerForContentChanges(recyclerView.getContext(), RecentlyViewed.class);
        mObserver.addModelChangeListener(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Undoes the registration from onAttachedToRecyclerView, so the observer stops delivering
        // once the list is gone.
        mObserver.unregisterForContentChanges(recyclerView.getContext());
        mObserver.removeModelChangeListener(this);

        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Any change on the watched tables, whatever its action or conditions, rebinds every row
     * rather than a single item.
     */
    @Override
    public void onModelStateChanged(@Nullable Class<?> aClass, BaseModel.Action action, @NonNull SQLOperator[] sqlOperators) {
        notifyDataSetChanged();
    }

    /**
     * Releases the listeners, the observer and the data for the owning screen. The observer is
     * unregistered with the application context. After this call the adapter holds no observer or
     * data, so it must not be bound again.
     */
    public void onDestroy() {
        mDownloadStartedListener = null;
        mRequestPermissionsListener = null;

        mObserver.unregisterForContentChanges(IVApplication.getApp());
        mObserver.removeModelChangeListener(this);
        mObserver = null;

        mProduct = null;
        mMedia = null;
        mConfig = null;
    }

    /**
     * Holds the description view so binding can reach it without a cast.
     */
    public class ProductDescriptionViewHolder extends RecyclerView.ViewHolder {
        ProductDescriptionView descriptionView;

        public ProductDescriptionViewHolder(ProductDescriptionView view) {
            super(view);
            descriptionView = view;
        }
    }

    public class MediaListViewHolder extends RecyclerView.ViewHolder {
        SmallImageListCardView cardView;

        public MediaListViewHolder(SmallImageListCardView cardView) {
            super(cardView);
            this.cardView = cardView;
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Implemented by the host to begin the product download after the space check.
     */
    public interface OnDownloadStartedListener {
        void onDownloadStarted();
    }

    /**
     * Implemented by the host to ask for the storage permission when the toggle is tapped without
     * it.
     */
    public interface OnRequestPermissionsListener {
        void onRequestPermissions();
    }
}
