/*
 * Lists a product's media as TVScaleLiveButton rows in a RecyclerView, each showing the media
 * title and its stream status when stream info is present. D-pad right from any row goes to
 * btn_media_play and left goes to btn_product_favorite. With a listener set, focusing a row
 * selects it, reports the media, and refreshes all rows. A click resets the selection to 0 and
 * reports the media. Media accumulate through addProductMedia.
 */
package com.dorrator.video.ui.tv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrator.data.model.Media;
import com.dorrator.data.model.Product;
import com.dorrator.video.R;
import com.dorrator.video.ui.widget.TVScaleLiveButton;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailsAdapter extends FocusAdapter<ProductDetailsAdapter.ProductMediaViewHolder> {
  private static final String TAG = "ProductDetailsAdapter";

  private Product                   mProduct;
  private List<Media>               mProductMedia = new ArrayList<>();
  private OnMediaSelectedListener   mListener;
  /**
   * Index of the highlighted row, starting at the first.
   */
  private int                       mSelectedPosition = 0;

  public ProductDetailsAdapter() {
    super();
  }

  @Override
  public ProductMediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_view_product_details_product_list_item, parent, false);
    final TVScaleLiveButton scaleButton = ((TVScaleLiveButton)view);
    // The same focus targets are set for every row, pointing at views outside the list.
    scaleButton.setNextFocusRightId(R.id.btn_media_play);
    scaleButton.setNextFocusLeftId(R.id.btn_product_favorite);
    scaleButton.setScaleSize(1.05f);

    return new ProductMediaViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ProductMediaViewHolder holder, final int position) {
    final TVScaleLiveButton itemView = (TVScaleLiveButton)holder.itemView;
    final Media media = mProductMedia.get(position);
    itemView.setText(media.getTitle());
    itemView.setSelected(mSelectedPosition == position);

    // Passing null when stream info is missing clears any status left on a recycled row.
    itemView.setStreamStatus(media.getStreamInfo() != null ? media.getStreamInfo().getStreamStatus() : null);

    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mListener != null) {
          mSelectedPosition = 0;
          mListener.onMediaSelected(media);
        }
      }
    });
    itemView.setScaleLiveButtonFocusChangeListener(new TVScaleLiveButton.ScaleLiveButtonOnFocusChangeListener() {
      @Override
      public void onFocusChanged(boolean hasFocus) {
        // Without a listener, focus is ignored and the selection does not move, unlike
        // CategoryAdapter, which moves it anyway.
        if (hasFocus && mListener != null) {
          mSelectedPosition = position;
          if (mListener != null) {
            mListener.onMediaFocused(media);
          }
          notifyDataSetChanged();
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    return mProductMedia != null ? mProductMedia.size() : 0;
  }

  @Override
  public long getItemId(int position) {
    // The id passes through intValue before widening to long, so a resource id outside int range
    // wraps.
    return mProductMedia.get(position).getResourceId().intValue();
  }

  public void setProduct(Product product) {
    mProduct = product;
    notifyDataSetChanged();
  }

  public void addProductMedia(List<Media> productMedia) {
    // Appends to the existing media, and nothing here removes entries.
    mProductMedia.addAll(productMedia);
    notifyDataSetChanged();
  }

  public static class ProductMediaViewHolder extends RecyclerView.ViewHolder {
    public ProductMediaViewHolder(View itemView) {
      super(itemView);
    }
  }

  public void setOnMediaSelectedListener(OnMediaSelectedListener listener) {
    mListener = listener;
  }

  public interface OnMediaSelectedListener {
    void onMediaSelected(Media media);
    void onMediaFocused(Media media);
  }

  @Override
  public int getSelectedPosition() {
    return mSelectedPosition;
  }
}
