/*
 * Lists watched media as small image cards, or shows a single "no history" row when the list is
 * empty or has been released. Tapping a card starts the player with the media id and a small image
 * URL, using a shared-element transition on the thumbnail. The list only grows through
 * appendMedia. refresh redraws without changing data, and destroy drops the list so that only the
 * placeholder remains. The card theme is read from the current user's config on every bind.
 */
package com.dorrator.video.ui.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrator.data.model.Media;
import com.dorrator.data.model.Product;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.mobile.activity.PlayerActivity;
import com.dorrator.video.ui.widget.ListCardView;
import com.dorrator.video.ui.widget.SmallImageListCardView;
import com.dorrator.video.utils.CardUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ViewingHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = ViewingHistoryAdapter.class.getSimpleName();

    private static final int VIEW_TYPE_CARD          = 0;
    private static final int VIEW_TYPE_NO_HISTORY    = 1;

    @Inject UserManager mUserManager;
    @Inject UserAccountManager mUserAccountManager;

    private List<Media> mData = new ArrayList<>();
    private Handler mUpdateHandler = new Handler();

    /**
     * Injection must happen here, before any bind, because onBindViewHolder reads mUserManager.
     */
    public ViewingHistoryAdapter(Context context) {
        super();
        setHasStableIds(true);
        IVApplication.get(context).getIvAppComponent().inject(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There are only two view types, so anything other than a card gets the inflated
        // no-history layout.
        if (viewType == VIEW_TYPE_CARD) {
            View cardView = new SmallImageListCardView(parent.getContext());
            return new HistoryViewHolder((SmallImageListCardView) cardView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_no_history, parent, false);
            return new NoHistoryViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder rows have nothing to bind.
        if (getItemViewType(position) == VIEW_TYPE_CARD) {
            HistoryViewHolder cardViewHolder = (HistoryViewHolder) holder;
            Media media = getItem(position);

            // The theme is read at bind time, so calling refresh after the user's config changes
            // re-themes every card.
            cardViewHolder.cardView.setTheme(mUserManager.getCurrentUserConfig().getTheme());
            cardViewHolder.cardView.setMedia(media);

            cardViewHolder.cardView.setCardViewClickListener(new ListCardView.OnCardViewClickedListener() {
                @Override
                public void onCardViewClicked(ListCardView view, Product product) {

                }

                @Override
                public void onCardViewClicked(ListCardView view, long productId, Media selectedMedia) {
                    Context context = view.getContext();

                    Intent intent = new Intent(context, PlayerActivity.class);
                    intent.putExtra("extra_media_id", selectedMedia.getResourceId());
                    intent.putExtra("extra_image_url", CardUtils.getMediaImageUrlSmall(selectedMedia));

                    // Every card uses the same fixed transition name, unlike the position-based
                    // names on the product home list.
                    String transitionName = "item_image";

                    ImageView thumbnail = view.getImageViewForTransition();
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) view.getContext(), thumbnail, transitionName);

                    // Casts the context to Activity, so cards must be hosted in an Activity.
                    ActivityCompat.startActivity((Activity) context, intent, options.toBundle());
                }
            });
        }
    }

    /**
     * Returns null rather than throwing when the position is past the end; for example, with three
     * items, position 3 yields null.
     */
    public Media getItem(int position) {
        if (mData == null || mData.isEmpty() || mData.size() <= position) {
            return null;
        }

        return mData.get(position);
    }

    /**
     * The view type depends only on whether the list is empty, not on the position, so an empty
     * list means the whole adapter is one placeholder row.
     */
    @Override
    public int getItemViewType(int position) {
        if (mData == null || mData.isEmpty()) {
            return VIEW_TYPE_NO_HISTORY;
        } else {
            return VIEW_TYPE_CARD;
        }
    }


    @Override
    public int getItemCount() {
        // Zero items or a null list gives a count of 1 (the placeholder row), while four items
        // gives 4.
        return (mData != null ? mData.size():0) > 0 ? mData.size():1;
    }

    @Override
    public long getItemId(int position) {
        // The lone placeholder row gets the fixed id -1, which keeps ids stable.
        if (getItemViewType(position) == VIEW_TYPE_NO_HISTORY) {
            return -1;
        } else {
            // The Long resource id is narrowed to int and then widened, so ids above
            // Integer.MAX_VALUE wrap.
            return getItem(position).getResourceId().intValue();
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Must not be called after destroy, which nulls mData; the given list must be non-null for
     * addAll.
     */
    public void appendMedia(List<Media> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * After this, getItemCount returns 1 and the placeholder row is shown.
     */
    public void destroy() {
        if (mData != null) {
            mData.clear();
            mData = null;
            notifyDataSetChanged();
        }
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        SmallImageListCardView cardView;

        public HistoryViewHolder(SmallImageListCardView itemView) {
            super(itemView);
            this.cardView = itemView;
        }
    }

    /**
     * Holder for the single placeholder row shown when there is no history.
     */
    public class NoHistoryViewHolder extends RecyclerView.ViewHolder {

        TextView mTextView;

        public NoHistoryViewHolder(View itemView) {
            super(itemView);

            mTextView = (TextView) itemView.findViewById(R.id.text_no_favorites_view);
        }
    }
}
