/*
 * Shows a media item's cover art. Each constructor ends in init, which inflates view_cover_art
 * into this frame and binds its image view. setMedia then loads the original cover-art image into
 * that view through Picasso.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrator.data.model.Media;
import com.dorrator.video.R;
import com.squareup.picasso.Picasso;

public class IVCoverArtView extends FrameLayout {

  @BindView(R.id.image_view)
  ImageView mImageView;

  public IVCoverArtView(@NonNull Context context) {
    this(context, null);
  }

  public IVCoverArtView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public IVCoverArtView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    LayoutInflater.from(getContext()).inflate(R.layout.view_cover_art, this);
    ButterKnife.bind(this);
  }

  /**
   * Media and its cover art must be non-null. Each call starts a new Picasso load into the same
   * image view.
   */
  public void setMedia(Media media) {
    Picasso.with(getContext()).load(media.getCoverArt().getOriginal()).into(mImageView);
  }
}
