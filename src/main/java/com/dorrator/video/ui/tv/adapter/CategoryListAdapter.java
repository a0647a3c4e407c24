/*
 * Feeds a FocusRememberListView with one TVScaleLiveButton per Category and styles rows by
 * mSelectedPosition. The selected row gets black text over tv_list_item_background, and every
 * other row gets white text on a transparent background. Focus on a row makes it the selected
 * position, reports the index and category to the listener, and redraws the list. A click reports
 * the same pair through onCategorySelected. The list view reads and sets the selection through the
 * FocusAdapter interface.
 */
package com.dorrator.video.ui.tv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorrator.data.model.Category;
import com.dorrator.video.R;
import com.dorrator.video.ui.widget.FocusRememberListView;
import com.dorrator.video.ui.widget.TVScaleLiveButton;

import java.util.ArrayList;
import java.util.List;

public class CategoryListAdapter extends BaseAdapter implements FocusRememberListView.FocusAdapter {
  private static final String TAG = "CategoryListAdapter";

  private List<Category> mCategories = new ArrayList<>();
  private OnCategorySelectedListener mListener;
  /**
   * Starts at 0, so the first row is drawn selected before any focus arrives.
   */
  private int mSelectedPosition;

  public CategoryListAdapter() {
    super();
  }

  public void setCategories(List<Category> categories) {
    mCategories = categories;
    notifyDataSetChanged();
  }

  public void appendCategories(List<Category> categories) {
    mCategories.addAll(categories);
    notifyDataSetChanged();
  }

  public void clear() {
    mCategories.clear();
    notifyDataSetChanged();
  }

  public void setOnCategorySelectedListener(OnCategorySelectedListener listener) {
    mListener = listener;
  }

  @Override
  public int getSelectedPosition() {
    return mSelectedPosition;
  }

  @Override
  public void setSelectedPosition(int position) {
    mSelectedPosition = position;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return mCategories != null ? mCategories.size() : 0;
  }

  @Override
  public Category getItem(int position) {
    // Returns null for negative or too-large positions or a null list, but getItemId and getView
    // dereference the result, so positions must stay below getCount.
    if (mCategories != null && mCategories.size() > position && position >= 0) {
      return mCategories.get(position);
    }
    return null;
  }

  @Override
  public long getItemId(int position) {
    return getItem(position).getId();
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    // A recycled row still carries the listeners, colours and text of its last category, so
    // everything below is reset on every call.
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.tv_view_product_details_product_list_item, parent, false);
    }
    boolean isSelected = mSelectedPosition == position;
    final Category category = getItem(position);
    final View view = convertView;
    final TVScaleLiveButton scaleButton = (TVScaleLiveButton) view;
    scaleButton.setScaleSize(1.05f);
    // Category rows show no stream status, so any status left on a recycled button is cleared.
    scaleButton.setStreamStatus(null);

    if (isSelected) {
      scaleButton.setTextColor(scaleButton.getResources().getColor(android.R.color.black));
      scaleButton.setBackgroundResource(R.drawable.tv_list_item_background);
    } else {
      scaleButton.setTextColor(scaleButton.getResources().getColor(android.R.color.white));
      scaleButton.setBackgroundColor(view.getResources().getColor(android.R.color.transparent));
    }

    scaleButton.setScaleLiveButtonFocusChangeListener(new TVScaleLiveButton.ScaleLiveButtonOnFocusChangeListener() {
      @Override
      public void onFocusChanged(boolean hasFocus) {
        if (hasFocus) {
          // The index captured when this row was last drawn becomes the selection.
          mSelectedPosition = position;
          if (mListener != null) {
            mListener.onCategoryFocused(position, category);
          }
        }

        // The row restyles at once. If focus leaves the list, this branch turns the row white,
        // then the redraw below makes it black again because it is still mSelectedPosition.
        if (hasFocus) {
          scaleButton.setTextColor(scaleButton.getResources().getColor(android.R.color.black));
          scaleButton.setBackgroundResource(R.drawable.tv_list_item_background);
        } else {
          scaleButton.setTextColor(scaleButton.getResources().getColor(android.R.color.white));
          scaleButton.setBackgroundColor(scaleButton.getResources().getColor(android.R.color.transparent));
        }

        // The redraw re-runs getView for all rows. For example, when focus moves from row 1 to row
        // 3, row 1 returns to white and row 3 turns black.
        notifyDataSetChanged();
      }
    });


    scaleButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mListener != null) {
          mListener.onCategorySelected(position, category);
        }
      }
    });

    scaleButton.setText(category.getName());
    return convertView;
  }

  public interface OnCategorySelectedListener {
    void onCategorySelected(int position, Category category);
    void onCategoryFocused(int position, Category category);
  }
}
