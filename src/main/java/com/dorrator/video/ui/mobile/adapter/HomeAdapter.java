/*
 * Declares two abstract no-argument methods, clearAdapter and onDestroy, that every subclass
 * adapter must provide.
 */
package com.dorrator.video.ui.mobile.adapter;

import android.support.v7.widget.RecyclerView;

public abstract class HomeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

  public abstract void clearAdapter();

  public abstract void onDestroy();

}
