/*
 * Shows the user's favorites from a database cursor list as full-width cards, or a single
 * placeholder row when there are none. A favorite holds a product or a media item. Tapping it
 * opens product details or the player, and for media it passes the product it came from when that
 * is known. While attached, it watches the Favorite table and collapses bursts of changes into one
 * cursor refresh, made one second after the last change. setCursor swaps the data source, and
 * destroy closes the cursor and stops observing.
 */
package com.dorrator.video.ui.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrator.data.model.Favorite;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.Product;
import com.dorrator.video.BuildConfig;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.mobile.activity.PlayerActivity;
import com.dorrator.video.ui.mobile.activity.ProductDetailsActivity;
import com.dorrator.video.ui.widget.FullWidthImageListCardView;
import com.dorrator.video.ui.widget.ListCardView;
import com.dorrator.video.utils.CardUtils;
import com.raizlabs.android.dbflow.list.FlowCursorList;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.structure.BaseModel;

import javax.inject.Inject;

public class FavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FlowContentObserver.OnModelStateChangedListener {

  private static final String TAG = FavoritesAdapter.class.getSimpleName();

  /**
   * The list has either only card rows or a single VIEW_TYPE_NO_FAVORITES row, never both.
   */
  private static final int VIEW_TYPE_CARD = 0;
  private static final int VIEW_TYPE_NO_FAVORITES = 1;
  @Inject
  UserManager mUserManager;
  @Inject
  UserAccountManager mUserAccountManager;
  /**
   * Null after destroy; the count and the view type treat null as empty.
   */
  FlowCursorList<Favorite> mData;
  FlowContentObserver mObserver;
  /**
   * Created without a Looper argument, so it posts to the thread that builds the adapter.
   */
  private Handler mUpdateHandler;

  public FavoritesAdapter(Context context, FlowCursorList<Favorite> data) {
    setHasStableIds(true);
    mUpdateHandler = new Handler();
    mData = data;
    mObserver = new FlowContentObserver(new Handler(Looper.getMainLooper()), BuildConfig.AUTHORITY);
    mObserver.setNotifyAllUris(false);
    // Must come before binding, because onBindViewHolder reads mUserManager.
    IVApplication.get(context).getIvAppComponent().inject(this);
  }

  @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    mObserver.registerForContentChanges(recyclerView.getContext(), Favorite.class);
    mObserver.addModelChangeListener(this);
  }

  @Override public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    // The order is the reverse of attach: stop watching the table, then drop the listener.
    mObserver.unregisterForContentChanges(recyclerView.getContext());
    mObserver.removeModelChangeListener(this);
    super.onDetachedFromRecyclerView(recyclerView);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (VIEW_TYPE_CARD == viewType) {
      FullWidthImageListCardView cardView = new FullWidthImageListCardView(parent.getContext());
      return new FavoriteViewHolder(cardView);
    }
    View noFavoritesView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_no_favorites, parent, false);
    return new NoFavoritesViewHolder(noFavoritesView);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    int viewType = getItemViewType(position);
    // The placeholder row needs no binding.
    if (viewType == VIEW_TYPE_CARD) {
      FavoriteViewHolder favoriteViewHolder = (FavoriteViewHolder) holder;
      final Favorite favorite = getItem(position);
      final Product product = favorite.getProduct();
      final Media media = favorite.getMedia();

      favoriteViewHolder.cardView.setTheme(mUserManager.getCurrentUserConfig().getTheme());
      // A favorite with no product is drawn as its media item.
      if (product != null) {
        favoriteViewHolder.cardView.setProduct(product);
      } else {
        favoriteViewHolder.cardView.setMedia(media);
      }
      favoriteViewHolder.cardView.setCardViewClickListener(new ListCardView.OnCardViewClickedListener() {
        @Override public void onCardViewClicked(ListCardView listCardView, Product product) {
          Context context = listCardView.getContext();
          Intent intent = new Intent(context, ProductDetailsActivity.class);
          intent.putExtra("extra_product_id", product.getProductId());
          intent.putExtra("extra_product_image_url", CardUtils.getProductDetailsImage(product).url);
          intent.putExtra("extra_product_total_media_items", product.getMediaCount());

          ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context,
              listCardView.getImageViewForTransition(),
              "item_image");
          // The card's context must be an Activity for these casts.
          ActivityCompat.startActivity((Activity) context, intent, options.toBundle());
        }

        @Override public void onCardViewClicked(ListCardView listCardView, long id, Media media) {
          Context context = listCardView.getContext();
          Intent intent = new Intent(context, PlayerActivity.class);
          intent.putExtra("extra_media_id", media.getResourceId());
          intent.putExtra("extra_image_url", CardUtils.getMediaImageUrlSmall(media));
          // Read from the captured favorite, not from the media passed to the callback.
          Long fromProductId = favorite.getFromProductId();
          if (fromProductId != null) {
            // intValue narrows the long to int, so an id above Integer.MAX_VALUE would wrap.
            intent.putExtra("extra_product_id", fromProductId.intValue());
          }
          ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context,
              listCardView.getImageViewForTransition(),
              "item_image");
          ActivityCompat.startActivity((Activity) context, intent, options.toBundle());
        }
      });
    }
  }

  public Favorite getItem(int position) {
    // Indexes the cursor directly; the placeholder position must not be passed here when the
    // cursor is empty.
    return mData.getItem(position);
  }

  @Override public int getItemViewType(int position) {
    // The type is the same for every position: cards when the cursor has rows, otherwise the
    // placeholder.
    if (mData != null && mData.getCount() > 0) {
      return VIEW_TYPE_CARD;
    }
    return VIEW_TYPE_NO_FAVORITES;
  }

  @Override public int getItemCount() {
    int count = 0;
    if (mData != null) {
      count = ( int ) mData.getCount();
    }
    // For example, a null or empty cursor gives 1 row, and 5 favorites give 5 rows.
    return (count > 0) ? count : 1;
  }

  @Override public long getItemId(int position) {
    if (getItemViewType(position) == VIEW_TYPE_NO_FAVORITES) {
      // A fixed id for the only row when the list is empty.
      return -1L;
    }
    return getItem(position).getId();
  }

  @Override
  public void onModelStateChanged(@Nullable Class<?> table, BaseModel.Action action, @NonNull SQLOperator[] primaryKeyValues) {
    // Changes to other tables are ignored.
    if (table != null && table.equals(Favorite.class)) {
      // debounce refreshes: only the last change within a second triggers one
      mUpdateHandler.removeCallbacksAndMessages(null);
      // For example, changes at 0 ms, 300 ms and 900 ms each cancel the earlier post, leaving one
      // refresh at 1900 ms.
      mUpdateHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          refresh();
        }
      }, 1000);
    }
  }

  /**
   * Requeries the cursor before redrawing, so that the counts and items match the table.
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
  public void setCursor(FlowCursorList<Favorite> cursor) {
    mData = cursor;
    notifyDataSetChanged();
  }

  public void destroy() {
    if (mData != null) {
      // Closed before being dropped, so the database cursor is released. notifyDataSetChanged then
      // shows the placeholder.
      mData.close();
      mData = null;
      notifyDataSetChanged();
    }
    if (mObserver != null) {
      // Uses the application context, since no RecyclerView may be at hand here.
      mObserver.unregisterForContentChanges(IVApplication.getApp());
      mObserver.removeModelChangeListener(this);
    }
  }

  public class FavoriteViewHolder extends RecyclerView.ViewHolder {
    FullWidthImageListCardView cardView;

    public FavoriteViewHolder(FullWidthImageListCardView itemView) {
      super(itemView);
      cardView = itemView;
    }
  }

  public class NoFavoritesViewHolder extends RecyclerView.ViewHolder {
    TextView mTextView;

    public NoFavoritesViewHolder(View itemView) {
      super(itemView);
      mTextView = (TextView) itemView.findViewById(R.id.text_no_favorites_view);
    }
  }
}
