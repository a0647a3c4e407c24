/*
 * Hosts a PlaybackFragment declared in the playback layout, hands it the launching intent's
 * extras, and maps gamepad input onto it. Shoulder buttons skip tracks; the L2/R2 keys and the
 * analog trigger axes rewind and fast-forward. The activity finishes whenever it is stopped.
 */
package com.dorrator.video.ui.tv.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dorrator.video.R;
import com.dorrator.video.ui.tv.fragment.PlaybackFragment;

public class TVPlayerActivity extends FragmentActivity {
  public static final String EXTRA_MEDIA_ID = "extra_media_id";
  public static final String EXTRA_PRODUCT_ID = "extra_product_id";

  /**
   * The gap between ON and OFF makes one pull fire once: at 0.6 a trigger fires and sets the flag,
   * a dip to 0.48 does not clear it, and both triggers must drop below 0.45 before the next pull
   * counts.
   */
  private static final float GAMEPAD_TRIGGER_INTENSITY_ON = 0.5f;
  private static final float GAMEPAD_TRIGGER_INTENSITY_OFF = 0.45f;

  private boolean gamepadTriggerPressed = false;

  private PlaybackFragment mPlaybackFragment;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_playback);

    FragmentManager fm = getFragmentManager();
    // The fragment is found by the tag string resource; the instanceof check also rejects a null
    // result.
    Fragment f = fm.findFragmentByTag(getString(R.string.playback_tag));

    if (f instanceof PlaybackFragment) {
      mPlaybackFragment = (PlaybackFragment) f;
    }
    if (mPlaybackFragment != null) {
      mPlaybackFragment.setExtras(getIntent().getExtras());
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Finishing on stop ends playback when the screen is left instead of keeping the activity in
    // the back stack.
    finish();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // R1 and L1 are consumed by returning true, while L2 and R2 act and then still pass to the
    // default handling.
    if (keyCode == KeyEvent.KEYCODE_BUTTON_R1) {
      mPlaybackFragment.skipToNext();
      return true;
    } else if (keyCode == KeyEvent.KEYCODE_BUTTON_L1) {
      mPlaybackFragment.skipToPrevious();
      return true;
    } else if (keyCode == KeyEvent.KEYCODE_BUTTON_L2) {
      mPlaybackFragment.rewind();
    } else if (keyCode == KeyEvent.KEYCODE_BUTTON_R2) {
      mPlaybackFragment.fastForward();
    }

    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onGenericMotionEvent(MotionEvent event) {
    if (event.getAxisValue(MotionEvent.AXIS_LTRIGGER) > GAMEPAD_TRIGGER_INTENSITY_ON && !gamepadTriggerPressed) {
      mPlaybackFragment.rewind();
      gamepadTriggerPressed = true;
    } else if (event.getAxisValue(MotionEvent.AXIS_RTRIGGER) > GAMEPAD_TRIGGER_INTENSITY_ON && !gamepadTriggerPressed) {
      mPlaybackFragment.fastForward();
      gamepadTriggerPressed = true;
    } else if ((event.getAxisValue(MotionEvent.AXIS_LTRIGGER) < GAMEPAD_TRIGGER_INTENSITY_OFF) &&
            (event.getAxisValue(MotionEvent.AXIS_RTRIGGER) < GAMEPAD_TRIGGER_INTENSITY_OFF)) {
      gamepadTriggerPressed = false;
    }
    return super.onGenericMotionEvent(event);
  }
}
