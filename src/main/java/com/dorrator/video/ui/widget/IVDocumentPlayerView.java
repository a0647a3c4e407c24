/*
 * Shows a document's cover art and opens the document when tapped. The constructors inflate
 * view_document_player and bind its two image views. setMedia stores the media and loads its
 * original cover art through Picasso. The click listener on the whole frame reads that stored
 * media, so a tap before setMedia does nothing, and so does a tap when the media is not a
 * document.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrator.data.model.Media;
import com.dorrator.video.R;
import com.dorrator.video.utils.MediaUtils;
import com.squareup.picasso.Picasso;

public class IVDocumentPlayerView extends FrameLayout {

  @BindView(R.id.image_view)
  ImageView mImageView;
  @BindView(R.id.download_button)
  ImageView mDownloadButton;

  private Media mMedia;

  public IVDocumentPlayerView(@NonNull Context context) {
    this(context, null);
  }

  public IVDocumentPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public IVDocumentPlayerView(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  private void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.view_document_player, this);
    ButterKnife.bind(this);
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // mMedia is read at click time, so the latest setMedia call decides which download URL and
        // extension go to MediaUtils.openDocument.
        if (mMedia != null && mMedia.isDocument()) {
          MediaUtils.openDocument(getContext(), mMedia.getDownloadUrl(), mMedia.getExtension());
        }
      }
    });
  }

  public void setMedia(Media media) {
    mMedia = media;
    Picasso.with(getContext()).load(media.getCoverArt().getOriginal()).into(mImageView);
  }
}
