/*
 * Lists categories as single text rows and reports the tapped row's category to a listener, which
 * may be null. The adapter keeps the caller's list object itself. Changes the caller makes to that
 * list appear only after the caller notifies the adapter. A null list shows as zero rows.
 */
package com.dorrator.video.ui.mobile.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrator.data.model.Category;
import com.dorrator.video.R;

import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoryListViewHolder> {

  private static final String TAG = CategoryListAdapter.class.getSimpleName();
  private List<Category> mCategories;
  private OnCategoryClickListener mListener;

  public CategoryListAdapter(List<Category> categories, OnCategoryClickListener listener) {
    mCategories = categories;
    mListener = listener;
  }

  @Override
  public CategoryListAdapter.CategoryListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_category_list_item, null);
    return new CategoryListViewHolder(view);
  }

  @Override public void onBindViewHolder(CategoryListAdapter.CategoryListViewHolder viewHolder, int position) {
    // Final so that the click listener captures this row's category rather than reading a position
    // later.
    final Category clickCategory = mCategories.get(position);
    viewHolder.mTextView.setText(clickCategory.getName());
    viewHolder.mTextView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // With a null listener, taps do nothing.
        if (mListener != null) {
          mListener.onCategoryClicked(clickCategory);
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so binding is never asked for a row.
    return ( mCategories != null ) ? mCategories.size() : 0;
  }

  public interface OnCategoryClickListener {
    void onCategoryClicked(Category category);
  }

  public class CategoryListViewHolder extends RecyclerView.ViewHolder {

    TextView mTextView;

    public CategoryListViewHolder(View itemView) {
      super(itemView);
      // The row layout must contain a TextView with the platform id text1.
      mTextView = (TextView) itemView.findViewById(android.R.id.text1);
    }

  }
}
