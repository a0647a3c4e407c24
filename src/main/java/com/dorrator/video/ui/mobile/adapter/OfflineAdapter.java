/*
 * Lists the current user's offline media from a DBFlow cursor list. It puts a storage header row
 * at position 0 ahead of one card per Offline record, or shows a single placeholder row when there
 * are no records or no cursor. Row types follow from the cursor count alone: getItemCount is count
 * + 1, and every position after 0 maps to cursor index position - 1. While the adapter is attached
 * to a RecyclerView, a FlowContentObserver on the main looper re-queries the cursor on Offline
 * changes and rebinds on Offline or Favorite changes. A card deletes its media through
 * OfflineManager after confirmation. The header starts DeleteDownloadsService for the current user
 * and then calls destroy(), which closes the cursor and leaves only the placeholder.
 */
package com.dorrator.video.ui.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrator.data.model.Config;
import com.dorrator.data.model.Favorite;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.Offline;
import com.dorrator.data.model.Product;
import com.dorrator.video.BuildConfig;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.OfflineManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.service.DeleteDownloadsService;
import com.dorrator.video.ui.mobile.activity.PlayerActivity;
import com.dorrator.video.ui.mobile.activity.ProductDetailsActivity;
import com.dorrator.video.ui.widget.FullWidthImageListCardView;
import com.dorrator.video.ui.widget.ListCardView;
import com.dorrator.video.utils.CardUtils;
import com.dorrator.video.utils.StorageUtils;
import com.raizlabs.android.dbflow.list.FlowCursorList;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.structure.BaseModel;

import javax.inject.Inject;

public class OfflineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements FlowContentObserver.OnModelStateChangedListener {

    /**
     * Owned by the adapter: setCursor swaps it, and destroy closes it and sets it to null. Null is
     * treated the same as an empty cursor, which shows the placeholder.
     */
    FlowCursorList<Offline> mData;

    /**
     * A snapshot of the config taken once at construction; binding reads the theme fresh from
     * mUserManager instead.
     */
    Config mConfig;
    /**
     * Built with a main-looper Handler, so change callbacks, and the notifyDataSetChanged calls
     * they make, run on the main thread as RecyclerView requires.
     */
    FlowContentObserver mObserver;

    @Inject
    UserManager mUserManager;

    @Inject
    FavoritesManager mFavoritesManager;

    @Inject
    OfflineManager mOfflineManager;

    /**
     * VIEW_TYPE_CARD is each Offline record, VIEW_TYPE_SPACE is the storage header at position 0,
     * and VIEW_TYPE_NO_DATA is the lone placeholder row.
     */
    private static final int VIEW_TYPE_CARD = 0;
    private static final int VIEW_TYPE_SPACE = 1;
    private static final int VIEW_TYPE_NO_DATA = 2;

    public OfflineAdapter(Context context, FlowCursorList<Offline> cursor) {

        // Must run before mUserManager is read two lines below, or the constructor throws.
        IVApplication.get(context).getIvAppComponent().inject(this);
        setHasStableIds(true);
        mData = cursor;

        mConfig = mUserManager.getCurrentUserConfig();

        // Listens on the app's content authority, where DBFlow posts change notifications for
        // models.
        mObserver = new FlowContentObserver(new Handler(Looper.getMainLooper()), BuildConfig.AUTHORITY);

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Both model tables are watched; onModelStateChanged decides whether a change also needs
        // the cursor re-queried.
        mObserver.registerForContentChanges(recyclerView.getContext(), Offline.class);
        mObserver.registerForContentChanges(recyclerView.getContext(), Favorite.class);

        mObserver.addModelChangeListener(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {

        // Mirrors onAttachedToRecyclerView, so the observer stops delivering changes once no
        // RecyclerView shows this adapter.
        mObserver.unregisterForContentChanges(recyclerView.getContext());
        mObserver.removeModelChangeListener(this);

        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Left null only for a view type other than the three constants; getItemViewType returns
        // only those three.
        RecyclerView.ViewHolder holder = null;

        if (viewType == VIEW_TYPE_CARD) {
            FullWidthImageListCardView view = new FullWidthImageListCardView(parent.getContext());
            holder = new OfflineViewHolder(view);
        } else if (viewType == VIEW_TYPE_NO_DATA) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_no_offline, parent, false);

            holder = new NoDataViewHolder(view);
        } else if (viewType == VIEW_TYPE_SPACE) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_card_delete_offline_media, parent, false);

            holder = new SpaceViewHolder(view);

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {

        // The type is recomputed from the current cursor count, the same rule that drives
        // getItemCount.
        if (getItemViewType(position) == VIEW_TYPE_CARD) {
            final OfflineViewHolder vh = (OfflineViewHolder) rawHolder;

            // position 0 is the storage header, so items are shifted by one
            final Media media = getItem(position - 1).getMedia();

            // The theme is re-read on each bind, so a rebind reflects config changes.
            vh.cardView.setTheme(mUserManager.getCurrentUserConfig().getTheme());

            vh.cardView.setMedia(media);
            vh.cardView.showRemoveOfflineIcon(true);
            vh.cardView.setOnRemoveOfflineIconClickedListener(new FullWidthImageListCardView.OnRemoveOfflineIconClickedListener() {
                @Override
                public void onRemoveOfflineIconClicked() {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(vh.itemView.getContext());
                    builder.setTitle(R.string.text_delete_dialog_title);
                    builder.setMessage(R.string.text_delete_this_item_question);
                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Deletes for the current user, then re-queries the cursor before
                            // notifying, so the item count and positions already exclude the
                            // deleted row when the rows are rebound.
                            mOfflineManager.deleteMedia(mUserManager.getCurrentUser(), media);
                            mData.refresh();
                            notifyDataSetChanged();
                        }
                    });

                    builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // Back or an outside tap closes the dialog without deleting.
                    builder.setCancelable(true);
                    builder.show();
                }
            });

            vh.cardView.setCardViewClickListener(new ListCardView.OnCardViewClickedListener() {
                @Override
                public void onCardViewClicked(ListCardView view, Product product) {

                    Context context = view.getContext();

                    final Intent intent = new Intent(context, ProductDetailsActivity.class);
                    intent.putExtra("extra_product_id", product.getProductId());
                    intent.putExtra("extra_product_image_url", CardUtils.getProductDetailsImage(product).url);
                    intent.putExtra("extra_product_total_media_items", product.getMediaCount());

                    // As in the other click path, the cast requires the card to live inside an
                    // Activity.
                    ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat
                            .makeSceneTransitionAnimation((Activity) context, view.getImageViewForTransition(),
                                    "item_image");
                    view.getContext().startActivity(intent, activityOptionsCompat.toBundle());

                }

                @Override
                public void onCardViewClicked(ListCardView view, long position, Media media) {

                    Context context = view.getContext();

                    final Intent intent = new Intent(context, PlayerActivity.class);
                    intent.putExtra("extra_image_url", CardUtils.getMediaImageUrlSmall(media));
                    intent.putExtra("extra_media_id", media.getResourceId());

                    ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat
                            .makeSceneTransitionAnimation((Activity) context, view.getImageViewForTransition(),
                                    "item_image");
                    view.getContext().startActivity(intent, activityOptionsCompat.toBundle());

                }
            });

        } else if (getItemViewType(position) == VIEW_TYPE_SPACE) {
            final SpaceViewHolder vh = (SpaceViewHolder) rawHolder;

            // The free space is measured again on each bind of the header, so the next rebind
            // shows updated space after a deletion.
            String availableSpace = StorageUtils.getAvailableInternalMemorySize();

            String text = vh.mTextView.getContext().getString(R.string.text_offline_available_space, availableSpace);

            vh.mTextView.setText(text);

            // The whole header card acts as the delete-all button.
            vh.mCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(vh.itemView.getContext());
                    builder.setTitle(R.string.text_delete_all_dialog_title);
                    builder.setMessage(R.string.text_delete_all_media_question);
                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Intent intent = new Intent(vh.mCardView.getContext(), DeleteDownloadsService.class);
                            intent.putExtra("extra_user_id", mUserManager.getCurrentUser().getUserId());

                            // From API 26, a service started from the background must be started
                            // as a foreground service, and that service must then promote itself.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                vh.mCardView.getContext().startForegroundService(intent);
                            } else {
                                vh.mCardView.getContext().startService(intent);
                            }

                            // After destroy, mData is null, so getItemCount returns 1 and only the
                            // placeholder remains. The observer is also unregistered and is not
                            // re-registered until the adapter is attached to a RecyclerView again.
                            destroy();
                            notifyDataSetChanged();
                        }
                    });

                    builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setCancelable(true);
                    builder.show();
                }
            });
        }

    }

    /**
     * Takes a cursor index, not an adapter position; card callers pass position - 1 to skip the
     * header.
     */
    public Offline getItem(int position) {
        return mData.getItem(position);
    }

    /**
     * Example: with 3 records, position 0 is the header and positions 1 to 3 are cards for cursor
     * indices 0 to 2; with 0 records or a null cursor, the only position, 0, is the placeholder.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;

        if (mData != null && mData.getCount() > 0) {
            if (position == 0) {
                viewType = VIEW_TYPE_SPACE;
            } else {
                viewType = VIEW_TYPE_CARD;
            }
        } else {
            viewType = VIEW_TYPE_NO_DATA;
        }

        return viewType;
    }

    /**
     * Example: a null cursor gives 0, which becomes 1; 0 records gives 0 + 1 = 1; 3 records gives
     * 4. The long count is narrowed to int.
     */
    @Override
    public int getItemCount() {
        int count = 0;

        if (mData != null) {
            count = (int) (mData.getCount() + 1);
        }

        return count > 0 ? count : 1;
    }

    /**
     * The header and the placeholder both occupy position 0, so each gets id 0; a card uses its
     * Offline record id, read with the same one-row shift used when binding.
     */
    @Override
    public long getItemId(int position) {
        long viewType = getItemViewType(position);
        long id = 0;

        if (viewType == VIEW_TYPE_SPACE) {

            id = position;

        } else if (viewType == VIEW_TYPE_NO_DATA) {

            id = position;

        } else if (viewType == VIEW_TYPE_CARD) {

            id = getItem(position - 1).getId();

        } else {
            id = super.getItemId(position);
        }

        return id;
    }

    /**
     * A change to Offline re-queries the cursor, since its rows may have changed. Any other
     * change, including one with an unknown (null) class, only rebinds the rows.
     */
    @Override
    public void onModelStateChanged(@Nullable Class<?> aClass, BaseModel.Action action, @NonNull SQLOperator[] sqlOperators) {

        if (aClass != null && aClass.equals(Offline.class)) {

            refresh();
        }

        notifyDataSetChanged();
    }

    /**
     * Re-queries the cursor if there is one and always notifies, so the placeholder row also gets
     * rebound.
     */
    public void refresh() {
        if (mData != null) {
            mData.refresh();
        }

        notifyDataSetChanged();
    }

    /**
     * The previous cursor is not closed here; closing it stays with the caller.
     */
    public void setCursor(FlowCursorList<Offline> cursor) {
        mData = cursor;
        notifyDataSetChanged();
    }

    /**
     * A second call skips the cursor step because mData is already null, but it still repeats the
     * observer cleanup.
     */
    public void destroy() {

        if (mData != null) {
            mData.close();
            mData = null;

            notifyDataSetChanged();
        }

        if (mObserver != null) {
            // The application context is used because no RecyclerView is at hand when this runs
            // from a click handler.
            mObserver.unregisterForContentChanges(IVApplication.getApp());
            mObserver.removeModelChangeListener(this);
        }
    }

    /**
     * Keeps a typed reference to the card so that binding needs no cast or lookup.
     */
    public class OfflineViewHolder extends RecyclerView.ViewHolder {

        FullWidthImageListCardView cardView;

        public OfflineViewHolder(FullWidthImageListCardView itemView) {
            super(itemView);

            cardView = itemView;
        }
    }

    /**
     * Used for the single placeholder row; binding sets nothing on it.
     */
    public class NoDataViewHolder extends RecyclerView.ViewHolder {

        TextView mTextView;

        public NoDataViewHolder(View itemView) {
            super(itemView);

            mTextView = itemView.findViewById(R.id.text_no_favorites_view);
        }

    }

    /**
     * The header row, which holds the free-space text and the card that acts as the delete-all
     * button.
     */
    public class SpaceViewHolder extends RecyclerView.ViewHolder {

        public TextView mTextView;

        public CardView mCardView;

        public SpaceViewHolder(View itemView) {
            super(itemView);

            mCardView = itemView.findViewById(R.id.card_view);
            mTextView = itemView.findViewById(R.id.text_total_space_view);
        }
    }
}
