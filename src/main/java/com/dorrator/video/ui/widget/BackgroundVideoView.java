/*
 * Plays a looping raw-resource video inside a SurfaceView that fills this frame. The first
 * startMediaPlayer call registers the view as the surface callback. surfaceCreated then marks the
 * holder active and calls play, which builds a MediaPlayer, points it at the resource and prepares
 * it asynchronously; onPrepared then sizes the surface, starts playback and seeks. The flag
 * mHasActiveHolder, guarded by this view's monitor, tells play whether a surface exists, and
 * surfaceDestroyed clears it before tearing the player down. A missing resource id or a player
 * error hides the view.
 */
package com.dorrator.video.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.dorrator.video.R;
import com.dorrator.video.utils.DimenUtils;

import java.io.IOException;

/**
 * 背景播放视屏组件 支持动态加入资源 设置{@link BackgroundVideoView#setVideoResId(int)}  <br/>
 * Background video view components 、support dynamically adding resources
 * 设置{@link BackgroundVideoView#setVideoResId(int)}
 *
 */
public class BackgroundVideoView extends FrameLayout implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener {

    private static final String TAG = "BackgroundVideoView";

    /**
     * Taken from the SurfaceView on the first startMediaPlayer call and cleared by
     * destroyMediaPlayer once the surface is gone; null means the callback is not registered.
     */
    private SurfaceHolder mSurfaceHolder;
    private SurfaceView mSurfaceView;
    private Uri mVideoUri;
    /**
     * Raw resource id of the video; 0 or less means there is nothing to play, and play then hides
     * the view.
     */
    private int mVideoResId = 0;

    private MediaPlayer mMediaPlayer;

    /**
     * Position in milliseconds that onPrepared seeks to after starting; each startMediaPlayer call
     * sets it.
     */
    private int mStartPosition = 0;

    /**
     * True between surfaceCreated and surfaceDestroyed; it is read and written under this view's
     * monitor, and play waits on that monitor while it is false.
     */
    private boolean mHasActiveHolder = false;

    public BackgroundVideoView(Context context) {
        this(context, null);
    }

    public BackgroundVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackgroundVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.BackgroundVideoView, defStyleAttr, 0);
        // A missing videoSource attribute leaves the id at 0, so the view hides itself when play
        // runs unless setVideoResId supplies an id.
        mVideoResId = a.getResourceId(R.styleable.BackgroundVideoView_videoSource, 0);
        a.recycle();
        init();
    }

    /**
     * 设置视频 resId
     */
    public void setVideoResId(int videoResId) {
        // Takes effect only on the next play, which follows the next startMediaPlayer or
        // surfaceCreated; a running player keeps its old source.
        mVideoResId = videoResId;
    }

    private void init() {
        mSurfaceView = new SurfaceView(getContext());
        addView(mSurfaceView);
        // addView has already given the child FrameLayout params, so they are cast and widened to
        // fill the frame until a video size is known.
        LayoutParams layoutParams = (LayoutParams) mSurfaceView.getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;
        mSurfaceView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-fits the surface to the video on every size change; before a player exists this
        // returns at once.
        initVideoWidthHeight();
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        synchronized (BackgroundVideoView.this) {
            mHasActiveHolder = true;
            // Wakes any play call blocked in its wait loop, then starts a fresh player here under
            // the same monitor.
            BackgroundVideoView.this.notifyAll();
            play();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        synchronized (BackgroundVideoView.this) {
            mHasActiveHolder = false;
            synchronized (BackgroundVideoView.this) {
                notifyAll();
            }
            // mHasActiveHolder is already false here, so destroyMediaPlayer also unregisters the
            // callback and drops the holder, and the next startMediaPlayer registers again.
            destroyMediaPlayer();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        initVideoWidthHeight();
        mMediaPlayer.start();
        // Seeking after start resumes from mStartPosition; with the default 0, playback runs from
        // the beginning.
        mMediaPlayer.seekTo(mStartPosition);
    }

    private void initVideoWidthHeight() {
        if (mMediaPlayer == null) {
            return;
        }
        Configuration configuration = getResources().getConfiguration();
        int videoWidth = mMediaPlayer.getVideoWidth();
        int videoHeight = mMediaPlayer.getVideoHeight();
        // Dimensions are 0 until the player knows them, and this return also keeps the ratio below
        // from dividing by zero.
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        int maxWidth = DimenUtils.dpToPx(getContext(), configuration.screenWidthDp);
        int maxHeight = DimenUtils.dpToPx(getContext(), configuration.screenHeightDp);
        // The surface is scaled to cover the whole screen, keeping the video's aspect ratio and
        // overflowing on one axis. Example: a 1000x500 px screen has ratio 2.0, so a 1200x400
        // video (ratio 3.0) gets height 500 and width 1500, while a 400x400 video (ratio 1.0) gets
        // width 1000 and height 1000.
        float maxRatio = (float) maxWidth / maxHeight;
        float videoRatio = (float) videoWidth / videoHeight;
        LayoutParams layoutParams = (LayoutParams) mSurfaceView.getLayoutParams();
        if (videoRatio >= maxRatio) {
            layoutParams.height = maxHeight;
            layoutParams.width = (int) (videoRatio * maxHeight);
        } else {
            layoutParams.width = maxWidth;
            layoutParams.height = (int) (maxWidth / videoRatio);
        }
        mSurfaceView.setLayoutParams(layoutParams);
    }

    public void startMediaPlayer() {
        startMediaPlayer(0);
    }

    /**
     * 开始播放视频
     *
     * @param startPosition 开始播放的时间点
     */
    public void startMediaPlayer(int startPosition) {
        if (mMediaPlayer != null) {
            // Any running player is released first, so each call plays through a fresh
            // MediaPlayer.
            destroyMediaPlayer();
        }
        mStartPosition = startPosition;
        // On the first call only the callback is registered, and playback starts from
        // surfaceCreated; later calls play at once when the surface exists.
        if (mSurfaceHolder == null) {
            mSurfaceHolder = mSurfaceView.getHolder();
            mSurfaceHolder.addCallback(this);
        } else if (mHasActiveHolder) {
            play();
        }
    }

    private void play() {
        try {
            final String pkgName = getContext().getPackageName();
            // Hiding the view instead of throwing lets a layout with no configured video simply
            // show nothing.
            if (mVideoResId <= 0) {
                setVisibility(GONE);
                return;
            } else {
                setVisibility(VISIBLE);
            }
            mMediaPlayer = new MediaPlayer();
            // The android.resource URI, built from the package name and resource id, lets
            // setDataSource open the raw resource.
            mVideoUri = Uri.parse("android.resource://" + pkgName + "/" + mVideoResId);
            synchronized (BackgroundVideoView.this) {
                //等待surfaceHolder 创建完毕
                while (!mHasActiveHolder) {
                    try {
                        BackgroundVideoView.this.wait();
                    } catch (InterruptedException ignored) {
                    }
                }
                mMediaPlayer.setDisplay(mSurfaceHolder);
                mMediaPlayer.setDataSource(getContext(), mVideoUri);
                mMediaPlayer.setLooping(true);
                mMediaPlayer.setOnPreparedListener(this);
                // onPrepared runs once asynchronous preparation finishes, and playback begins
                // there.
                mMediaPlayer.prepareAsync();
            }
        } catch (IOException e) {
            // Each of these failures leaves the view hidden; the player created above stays in
            // mMediaPlayer until the next destroyMediaPlayer releases it.
            e.printStackTrace();
            setVisibility(GONE);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            setVisibility(GONE);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            setVisibility(GONE);
        }
    }

    /**
     * 销毁媒体播放器
     */
    public void destroyMediaPlayer() {
        if (mMediaPlayer != null) {
            try {
                // The display is detached before stop, so the player no longer refers to the
                // holder.
                mMediaPlayer.setDisplay(null);
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                setVisibility(GONE);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                setVisibility(GONE);
            } finally {
                // The player is released and the field is cleared even when stop throws, so a
                // released player is never reused.
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
        // While the surface is still active the holder is kept, so a restart from startMediaPlayer
        // can call play at once; teardown happens only after surfaceDestroyed.
        if (mSurfaceHolder != null && !mHasActiveHolder) {
            mSurfaceHolder.removeCallback(this);
            if (mSurfaceHolder.getSurface() != null) {
                mSurfaceHolder.getSurface().release();
            }
            mSurfaceHolder = null;
        }
    }
}
