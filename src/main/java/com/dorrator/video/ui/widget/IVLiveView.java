/*
 * Shows live-stream flags for a media item, or hides itself. The constructors inflate
 * view_live_player and bind a status flag and a live card flag. setMedia passes the stream status
 * to the card flag and the whole stream info to the status flag, then makes the view visible.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrator.data.model.Media;
import com.dorrator.video.R;

public class IVLiveView extends FrameLayout {

  @BindView(R.id.live_status_flag)
  LiveStatusFlagView mStatusFlag;
  @BindView(R.id.live_flag)
  LiveCardFlagView mLiveFlag;

  public IVLiveView(@NonNull Context context) {
    this(context, null);
  }

  public IVLiveView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public IVLiveView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    LayoutInflater.from(getContext()).inflate(R.layout.view_live_player, this);
    ButterKnife.bind(this);
  }

  public void setMedia(Media media) {
    // Null media, media that is not a live stream, and a stream without info or status all fall
    // through to GONE. The flags are updated only when the view is about to be shown.
    if (media != null && media.isLiveStream()) {
      if (media.getStreamInfo() != null && media.getStreamInfo().getStreamStatus() != null) {
        mLiveFlag.setStatus(media.getStreamInfo().getStreamStatus());
        mStatusFlag.setStatus(media.getStreamInfo());
        setVisibility(VISIBLE);
        return;
      }
    }

    setVisibility(GONE);
  }
}
