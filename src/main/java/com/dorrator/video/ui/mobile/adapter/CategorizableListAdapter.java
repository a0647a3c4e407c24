/*
 * Shows a mixed list of products and media items as full-width cards, with an optional extra
 * loading row at the end while more items are fetched. Callers append pages with addItems and turn
 * the loading row on and off with setLoading, and each of these redraws the whole list. Tapping a
 * card opens product details or the player, with a shared-element transition on the card image.
 * While attached to a RecyclerView, it watches the favorites and recently viewed tables through a
 * content observer and redraws every row on any change.
 */
package com.dorrator.video.ui.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.dorrator.data.model.Favorite;
import com.dorrator.data.model.ICategorizable;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.RecentlyViewed;
import com.dorrator.data.model.Theme;
import com.dorrator.video.BuildConfig;
import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.managers.FavoritesManager;
import com.dorrator.video.managers.UserManager;
import com.dorrator.video.ui.mobile.activity.PlayerActivity;
import com.dorrator.video.ui.mobile.activity.ProductDetailsActivity;
import com.dorrator.video.ui.widget.FullWidthImageListCardView;
import com.dorrator.video.ui.widget.ListCardView;
import com.dorrator.video.utils.CardUtils;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CategorizableListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FlowContentObserver.OnModelStateChangedListener {

  /**
   * Row types returned by getItemViewType; only the last row can be VIEW_TYPE_LOADING.
   */
  private static final int VIEW_TYPE_NORMAL = 0;
  private static final int VIEW_TYPE_LOADING = 1;
  /**
   * Filled by the injection call in the constructor, not from constructor arguments.
   */
  @Inject
  FavoritesManager mFavoritesManager;
  @Inject
  UserManager mUserManager;
  private List<ICategorizable> mCategorizableList;
  /**
   * When true, one extra row is counted after the last item, and that row is the loading
   * indicator.
   */
  private boolean mLoading;
  private FlowContentObserver mObserver;

  public CategorizableListAdapter(Context context){
    mCategorizableList = new ArrayList<>();
    mLoading = false;
    // Must come before any binding, because onBindViewHolder reads mUserManager.
    IVApplication.get(context).getIvAppComponent().inject(this);
    // Observer callbacks are posted to the main thread, where notifyDataSetChanged must be called.
    mObserver = new FlowContentObserver(new Handler(Looper.getMainLooper()), BuildConfig.AUTHORITY);
    // Stable ids come from getItemId, which uses product ids and media resource ids.
    setHasStableIds(true);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == VIEW_TYPE_NORMAL) {
      FullWidthImageListCardView cardView = new FullWidthImageListCardView(parent.getContext());
      return new CategorizableViewHolder(cardView);
    }
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_card_view_loading, parent, false);
    return new LoadingViewHolder(view);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The loading row has no data to bind, and its position equals the list size, so reading the
    // list there would go past its end.
    if (VIEW_TYPE_LOADING == getItemViewType(position)) {
      return;
    }
    CategorizableViewHolder vh = (CategorizableViewHolder) holder;
    // The theme is read on every bind, so a changed theme appears at the next redraw.
    Theme currentTheme = mUserManager.getCurrentUserConfig().getTheme();
    vh.cardView.setTheme(currentTheme);
    ICategorizable categorizable = mCategorizableList.get(position);
    // Only Product and Media items get content; any other ICategorizable gets the theme and click
    // listener but no content of its own.
    if (categorizable instanceof Product) {
      Product product = (Product) categorizable;
      vh.cardView.setProduct(product);
    } else if (categorizable instanceof Media) {
      Media media = (Media) categorizable;
      vh.cardView.setMedia(media);
    }
    // A new listener is set on every bind. It replaces the one left by the item this recycled card
    // showed before.
    vh.cardView.setCardViewClickListener(new ListCardView.OnCardViewClickedListener() {
      @Override public void onCardViewClicked(ListCardView listCardView, Product product) {
        Context context = listCardView.getContext();
        Intent intent = new Intent(context, ProductDetailsActivity.class);
        intent.putExtra("extra_product_id", product.getProductId());
        intent.putExtra("extra_product_image_url", CardUtils.getProductDetailsImage(product).url);
        intent.putExtra("extra_product_total_media_items", product.getMediaCount());

        // The card's context must be an Activity for this cast. The started screen pairs its own
        // image with this one through the transition name "item_image".
        ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context,
            listCardView.getImageViewForTransition(),
            "item_image");
        context.startActivity(intent, activityOptionsCompat.toBundle());
      }

      @Override public void onCardViewClicked(ListCardView listCardView, long id, Media media) {
        Context context = listCardView.getContext();
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("extra_media_id", media.getResourceId());
        intent.putExtra("extra_image_url", CardUtils.getMediaImageUrlSmall(media));
        ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context,
            listCardView.getImageViewForTransition(),
            "item_image");
        context.startActivity(intent, activityOptionsCompat.toBundle());
      }
    });
  }

  @Override public int getItemCount() {
    int itemCount = mCategorizableList.size();
    // For example, 20 items while loading gives 21 rows, and index 20 is the loading row.
    int extraItem = mLoading ? 1 : 0;
    return itemCount + extraItem;
  }

  @Override public int getItemViewType(int position) {
    if (!mLoading) {
      return VIEW_TYPE_NORMAL;
    }
    // The loading row is always the last position, which is getItemCount() - 1.
    if (position == getItemCount() - 1) {
      return VIEW_TYPE_LOADING;
    }
    return VIEW_TYPE_NORMAL;
  }

  /**
   * Product ids and media resource ids are returned from one id space here. The loading row uses
   * 0.
   */
  @Override public long getItemId(int position) {
    if (getItemViewType(position) == VIEW_TYPE_LOADING) {
      return 0;
    }
    ICategorizable categorizable = mCategorizableList.get(position);
    if (categorizable instanceof Product) {
      Product product = (Product) categorizable;
      return product.getProductId();
    } else if (categorizable instanceof Media) {
      Media media = (Media) categorizable;
      return media.getResourceId();
    }
    return super.getItemId(position);
  }

  /**
   * Appends to the items already held; no duplicate check is made.
   */
  public void addItems(List<ICategorizable> categorizableList) {
    mCategorizableList.addAll(categorizableList);
    notifyDataSetChanged();
  }

  public void setLoading(boolean loading) {
    mLoading = loading;
    // Redraws everything, because the loading row appears or disappears at the end.
    notifyDataSetChanged();
  }

  @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    // A change to either table anywhere in the app redraws this list.
    mObserver.registerForContentChanges(recyclerView.getContext(), Favorite.class);
    mObserver.registerForContentChanges(recyclerView.getContext(), RecentlyViewed.class);
    mObserver.addModelChangeListener(this);
  }

  @Override public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    super.onDetachedFromRecyclerView(recyclerView);
    mObserver.unregisterForContentChanges(recyclerView.getContext());
    mObserver.removeModelChangeListener(this);
  }

  @Override
  public void onModelStateChanged(@Nullable Class<?> table, BaseModel.Action action, @NonNull SQLOperator[] primaryKeyValues) {
    notifyDataSetChanged();
  }

  /**
   * Unregisters with the application context. After this, mObserver is null, so no attach or
   * detach callback may follow.
   */
  public void destroy() {
    mObserver.unregisterForContentChanges(IVApplication.getApp());
    mObserver.removeModelChangeListener(this);
    mObserver = null;
  }

  /**
   * Wraps the card view so that binding can reach it without a cast.
   */
  public class CategorizableViewHolder extends RecyclerView.ViewHolder {
    FullWidthImageListCardView cardView;

    public CategorizableViewHolder(FullWidthImageListCardView itemView) {
      super(itemView);
      this.cardView = itemView;
    }
  }

  public class LoadingViewHolder extends RecyclerView.ViewHolder {
    private ProgressBar mProgressBar;

    public LoadingViewHolder(View itemView) {
      super(itemView);
      // The loading layout must contain a ProgressBar with id progress_bar.
      mProgressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
    }
  }
}
