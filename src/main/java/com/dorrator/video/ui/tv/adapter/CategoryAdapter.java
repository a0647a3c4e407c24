/*
 * Backs a RecyclerView of category buttons on the TV screen, showing each Category's name and
 * marking the row at the selected index. Focusing a row makes it the selection, tells the
 * listener, and rebinds all rows so only that row shows as selected. A click reports the category
 * with fromCategoryList set to false and resets the selection to 0. The list is replaced with
 * setCategories or extended with appendCategories, and each is followed by a full refresh.
 */
package com.dorrator.video.ui.tv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrator.data.model.Category;
import com.dorrator.video.R;
import com.dorrator.video.ui.widget.TVScaleButton;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends FocusAdapter<CategoryAdapter.CategoryViewHolder> {

  private List<Category> mCategories = new ArrayList<>();
  /**
   * Index of the highlighted row, starting at the first; it is not checked against the list size.
   */
  private int mSelectedCategory = 0;

  private OnCategorySelectedListener mListener;

  public CategoryAdapter() {
    super();
  }

  @Override
  public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.tv_view_category_list_item, parent, false);
    ((TVScaleButton)view).setScaleSize(1.05f);

    return new CategoryViewHolder(view);
  }

  @Override
  public void onBindViewHolder(CategoryViewHolder holder, final int position) {
    final TVScaleButton itemView = (TVScaleButton)holder.itemView;
    final Category category = mCategories.get(position);
    itemView.setText(category.getName());
    itemView.setSelected(mSelectedCategory == position);
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mListener != null) {
          // The reset only happens when a listener is set, and no refresh follows, so the old
          // highlight stays until the next rebind.
          mSelectedCategory = 0;
          mListener.onCategorySelected(category, false);
        }
      }
    });
    ((TVScaleButton)holder.itemView).setScaleButtonFocusChangeListener(new TVScaleButton.ScaleButtonOnFocusChangeListener() {
      @Override
      public void onFocusChanged(boolean hasFocus) {
        if (hasFocus) {
          // The position captured at bind time stays current because every data change rebinds all
          // rows.
          mSelectedCategory = position;
          if (mListener != null) {
            mListener.onCategoryFocused(category);
          }
          // A full refresh re-runs setSelected on each row, moving the highlight from the old row
          // to the focused one.
          notifyDataSetChanged();
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    return mCategories != null ? mCategories.size() : 0;
  }

  @Override
  public long getItemId(int position) {
    return mCategories.get(position).getId();
  }

  public static class CategoryViewHolder extends RecyclerView.ViewHolder {
    public CategoryViewHolder(View itemView) {
      super(itemView);
    }
  }

  public void setCategories(List<Category> categories) {
    mCategories = categories;
    notifyDataSetChanged();
  }

  public void appendCategories(List<Category> categories) {
    // This adds to whichever list setCategories last stored, so the caller's own list object grows
    // as well.
    mCategories.addAll(categories);
    notifyDataSetChanged();
  }

  public void setOnCategorySelectedListener(OnCategorySelectedListener listener) {
    mListener = listener;
  }

  public interface OnCategorySelectedListener {
    void onCategorySelected(final Category category, boolean fromCategoryList);
    void onCategoryFocused(final Category category);
  }

  @Override
  public int getSelectedPosition() {
    return mSelectedCategory;
  }

  public void setSelectedPosition(int position) {
    mSelectedCategory = position;
    notifyDataSetChanged();
  }
}
