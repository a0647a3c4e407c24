/*
 * A frame holding the player loading layout. Each constructor funnels into the three-argument one,
 * which inflates view_loading_player into this view and binds its progress bar to mProgressBar. No
 * other behavior is attached, so showing or hiding the view is up to whoever holds it.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrator.video.R;

public class IVPlayerLoadingView extends FrameLayout {

  @BindView(R.id.progress_bar)
  ProgressBar mProgressBar;

  public IVPlayerLoadingView(@NonNull Context context) {
    this(context, null);
  }

  public IVPlayerLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public IVPlayerLoadingView(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  private void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.view_loading_player, this);
    ButterKnife.bind(this);
  }
}
