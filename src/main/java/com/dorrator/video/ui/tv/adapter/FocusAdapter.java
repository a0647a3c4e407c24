/*
 * RecyclerView adapter base that also exposes the index of its selected row.
 */
package com.dorrator.video.ui.tv.adapter;

import android.support.v7.widget.RecyclerView;

public abstract class FocusAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
  public abstract int getSelectedPosition();
}
