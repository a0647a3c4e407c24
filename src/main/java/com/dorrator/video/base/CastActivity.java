/*
 * Base activity that adds Google Cast support on top of MVPActivity. It places each subclass
 * layout beside a mini-controller frame, tracks the current CastSession, and switches between
 * local and remote playback. onCreate adopts a session that is already connected. onResume and
 * onPause add and remove the session listener and the progress listener.
 * SessionManagerListenerImpl turns session events into the onCastConnected, onCastDisconnected and
 * updateMediaPlaybackLocation hooks for subclasses. Media identity goes to the receiver as custom
 * JSON built by createMediaCustomData and comes back through the getCurrentMedia getters. Without
 * Play Services, the Cast setup in onCreate, onResume and the options menu is skipped.
 */
package com.dorrator.video.base;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;
import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.Theme;
import com.dorrator.video.R;
import com.dorrator.video.service.IVPlayerService;
import com.dorrator.video.utils.CardUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CastActivity<T extends Presenter> extends MVPActivity<T> {
	private final static String TAG = "CastActivity";

	/**
	 * Values held by mMediaPlaybackLocation and passed to updateMediaPlaybackLocation; REMOTE
	 * means a connected cast session is the playback target.
	 */
	public static final int MEDIA_PLAYBACK_LOCATION_LOCAL = 0;
	public static final int MEDIA_PLAYBACK_LOCATION_REMOTE = 1;
	/**
	 * Interval in milliseconds given to addProgressListener, so onProgressUpdated is driven about
	 * twice a second while remote media plays.
	 */
	private static final int PROGRESS_UPDATE_INTERVAL = 500; // every 500 ms

	protected int mMediaId;
	protected int mMediaTitle;

	private CastContext mCastContext;
	/**
	 * Set from the session manager in onCreate and onResume and by onApplicationConnected, and
	 * cleared in onPause and when the tracked session ends; while it is null, loadRemoteMedia does
	 * nothing and the getters return their defaults.
	 */
	private CastSession mCastSession;
	/**
	 * Assigned only when Play Services is available during onCreate and left null otherwise, which
	 * is why onPause and onDestroy null-check it.
	 */
	private SessionManager mSessionManager;
	private final SessionManagerListener<CastSession> mSessionManagerListener =
			new SessionManagerListenerImpl();
	private MenuItem mMediaRouteMenuItem;
	/**
	 * Starts LOCAL, becomes REMOTE on a connected, started or resumed session, and goes back to
	 * LOCAL on start failure, resume failure or session end.
	 */
	private int mMediaPlaybackLocation = MEDIA_PLAYBACK_LOCATION_LOCAL;

	/**
	 * Attached to the remote media client through UIMediaController and loadRemoteMedia, and
	 * removed from the current session's client in onDestroy.
	 */
	private CastActivity<T>.RemoteMediaClientListener mRemoteMediaClientListener = new RemoteMediaClientListener();

	/**
	 * Rebuilt on each onCastConnected after the previous one is disposed, and disposed again in
	 * onDestroy.
	 */
	private UIMediaController mUIMediaController;

	private FrameLayout mMiniControllerContainer;
	private FrameLayout mActivityContentContainer;
	// Forwards remote playback progress to onProgressUpdated
	private RemoteMediaClient.ProgressListener mProgressListener =
			new RemoteMediaClient.ProgressListener() {
				@Override
				public void onProgressUpdated(long progress, long duration) {
					CastActivity.this.onProgressUpdated(progress, duration);
				}
			};

	/**
	 * Called after the subclass layout has been inflated into the content frame, so views looked
	 * up here exist.
	 */
	abstract protected void bindView();

	@LayoutRes
	abstract protected int getLayoutResId();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {

		// Looked up before super.onCreate, which runs setupActivityComponent; the later branches
		// reuse this manager.
		if (playServicesAvailable()) {
			mSessionManager = CastContext.getSharedInstance(this).getSessionManager();
		}
		super.onCreate(savedInstanceState);

		// The subclass layout is inflated into activity_content_container instead of being the
		// content view, so the mini-controller frame from activity_cast stays in the view tree.
		setContentView(R.layout.activity_cast);
		mMiniControllerContainer = (FrameLayout) findViewById(R.id.cast_mini_controller_container);
		mActivityContentContainer = (FrameLayout) findViewById(R.id.activity_content_container);

		LayoutInflater inflater = LayoutInflater.from(this);
		inflater.inflate(getLayoutResId(), mActivityContentContainer, true);

		bindView();

		if (playServicesAvailable()) {
			mCastContext = CastContext.getSharedInstance(this);

			// A session that is already connected when the activity is created is adopted at once,
			// so the UI starts in remote mode without waiting for a session event.
			mCastSession = mSessionManager.getCurrentCastSession();
			if (mCastSession != null && mCastSession.isConnected()) {
				mMediaPlaybackLocation = MEDIA_PLAYBACK_LOCATION_REMOTE;
				onCastConnected();

				if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
					// Try to sync UI elements to the current cast session
					mCastSession.getRemoteMediaClient().addProgressListener(mProgressListener, PROGRESS_UPDATE_INTERVAL);
				}

				updateMediaPlaybackLocation(mMediaPlaybackLocation);

			}

			// Added whenever Play Services is available, whether or not a session is connected.
			addMiniController();
		}

	}

	@Override
	protected void onResume() {
		if (playServicesAvailable()) {
			// Read again here because onPause clears mCastSession, and a session may have started
			// or ended while the activity was paused.
			mCastSession = mSessionManager.getCurrentCastSession();
			if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
				// Try to sync UI elements to the current cast session
				mCastSession.getRemoteMediaClient().addProgressListener(mProgressListener, PROGRESS_UPDATE_INTERVAL);
			}

			// The listener is registered only between onResume and onPause, so session events
			// during that window reach the hooks.
			mSessionManager.addSessionManagerListener(mSessionManagerListener, CastSession.class);
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (playServicesAvailable()) {
			if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
				mCastSession.getRemoteMediaClient().removeProgressListener(mProgressListener);
			}

			if (mSessionManager != null) {
				mSessionManager.removeSessionManagerListener(mSessionManagerListener, CastSession.class);
			}
			// Cleared so that loadRemoteMedia and the getters see no session until the next
			// onResume reads it again.
			mCastSession = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Detaching the post listener before dispose stops the controller from calling back into
		// this activity.
		if (playServicesAvailable() && mUIMediaController != null) {
			mUIMediaController.setPostRemoteMediaClientListener(null);
			mUIMediaController.dispose();
		}

		if (playServicesAvailable() && mSessionManager != null) {
			// The session manager is asked directly because onPause has already set mCastSession
			// to null by the time onDestroy runs.
			CastSession currentSession = mSessionManager.getCurrentCastSession();
			if (currentSession != null && currentSession.getRemoteMediaClient() != null) {
				currentSession.getRemoteMediaClient().removeListener(mRemoteMediaClientListener);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// setupCastButton looks up media_route_menu_item in the given menu, so a subclass override
		// must inflate a menu containing that item before calling this.
		if (playServicesAvailable()) {
			setupCastButton(menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}


	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (playServicesAvailable()) {
			// The cast context gets the key event first; if it reports the event as handled, the
			// normal dispatch is skipped.
			return CastContext.getSharedInstance(this).onDispatchVolumeKeyEventBeforeJellyBean(event)
					|| super.dispatchKeyEvent(event);
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	public void setupCastButton(Menu menu) {
		if (playServicesAvailable()) {
			mMediaRouteMenuItem = CastButtonFactory.
					setUpMediaRouteButton(getApplicationContext(),
							menu,
							R.id.media_route_menu_item);
		}
	}

	public void addMiniController() {
		if (playServicesAvailable()) {
			// Clearing the frame first means repeated calls leave a single mini controller instead
			// of stacking copies.
			mMiniControllerContainer.removeAllViews();
			LayoutInflater inflater = LayoutInflater.from(this);
			inflater.inflate(R.layout.view_mini_control_fragment, mMiniControllerContainer);
		}
	}

	public CastContext getCastContext() {
		return mCastContext;
	}

	public CastSession getCastSession() {
		return mCastSession;
	}

	public SessionManagerListener<CastSession> getSessionManagerListener() {
		return mSessionManagerListener;
	}

	public MenuItem getMediaRouteMenuItem() {
		return mMediaRouteMenuItem;
	}

	public int getMediaPlaybackLocation() {
		return mMediaPlaybackLocation;
	}

	/**
	 * Hook for subclasses, called when a session begins starting, before it is connected.
	 */
	protected void onSessionStarting() {

	}

	/**
	 * Hook for subclasses, receiving the remote position and duration from mProgressListener.
	 */
	protected void onProgressUpdated(long progress, long duration) {

	}

	/**
	 * Hook for subclasses, called with LOCAL or REMOTE after mMediaPlaybackLocation has been
	 * updated.
	 */
	protected void updateMediaPlaybackLocation(int location) {

	}

	/**
	 * Reached from onCreate with an existing session and from onApplicationConnected. It builds a
	 * fresh UIMediaController for the current session, lets bindControls attach views to it, and
	 * then stops IVPlayerService because playback has moved to the receiver.
	 */
	protected void onCastConnected() {
		if (playServicesAvailable()) {
			if (mUIMediaController != null) {
				// The old controller is detached and disposed before it is replaced, so it stops
				// updating views tied to a previous session.
				mUIMediaController.setPostRemoteMediaClientListener(null);
				mUIMediaController.dispose();
			}
			mUIMediaController = new UIMediaController(this);
			mUIMediaController.setPostRemoteMediaClientListener(mRemoteMediaClientListener);

			bindControls();

			stopPlayerService();
		}
	}

	protected void bindControls() {

	}

	protected void stopPlayerService() {
		stopService(new Intent(this, IVPlayerService.class));
	}

	protected void onCastDisconnected() {
		if (playServicesAvailable()) {

		}
	}

	/**
	 * Queried on every call rather than cached, so each check reflects the device's current Play
	 * Services state.
	 */
	protected boolean playServicesAvailable() {
		return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
	}

	/**
	 * Does nothing without a session or a remote media client. The argument order differs from
	 * load, which takes autoPlay before the start position in milliseconds.
	 */
	public void loadRemoteMedia(MediaInfo mediaInfo, int position, boolean autoPlay) {
		if (mCastSession == null) {
			return;
		}
		RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
		if (remoteMediaClient == null) {
			return;
		}
		remoteMediaClient.addProgressListener(mProgressListener, PROGRESS_UPDATE_INTERVAL);
		// Remove-then-add keeps exactly one registration of the listener, even after repeated
		// loads.
		remoteMediaClient.removeListener(mRemoteMediaClientListener);
		remoteMediaClient.addListener(mRemoteMediaClientListener);
		remoteMediaClient.load(mediaInfo, autoPlay, position);
	}

	public void disconnectCast() {
		if (playServicesAvailable()) {
			if (mCastContext != null) {
				// Passing true also asks the receiver to stop casting, not only to disconnect this
				// sender.
				mCastContext.getSessionManager().endCurrentSession(true);
			}
		}
	}

	/**
	 * Builds the receiver custom data under the keys id, title, imageUrl and productId, the same
	 * keys the getCurrentMedia getters read back; productId is left out when product is null. For
	 * example, media with resource id 42 and no product yields id, title and imageUrl only, so
	 * getCurrentProductId later returns -1.
	 */
	public JSONObject createMediaCustomData(Media media, Product product) {
		if (media == null)
			return null;

		try {
			JSONObject customData = new JSONObject();
			customData.put("id", media.getResourceId());
			customData.put("title", media.getTitle());
			customData.put("imageUrl", CardUtils.getMediaImageUrlSmall(media));

			if (product != null)
				customData.put("productId", product.getProductId());

			return customData;
		} catch (JSONException exception) {

		}

		return null;
	}

	public MediaInfo getCurrentMediaInfo() {
		// Returns null unless playback is REMOTE and both the session and its media client exist,
		// so the getters below fall back to their defaults in local mode.
		if (playServicesAvailable() && mMediaPlaybackLocation == MEDIA_PLAYBACK_LOCATION_REMOTE && mCastSession != null &&
				mCastSession.getRemoteMediaClient() != null) {
			return mCastSession.getRemoteMediaClient().getMediaInfo();
		}
		return null;
	}

	public JSONObject getCurrentMediaInfoJsonObject() {
		if (playServicesAvailable()) {
			MediaInfo mediaInfo = getCurrentMediaInfo();
			if (mediaInfo != null) {
				return mediaInfo.getCustomData();
			}
		}
		return null;
	}

	/**
	 * Returns -1 when there is no remote media or the custom data has no id key; optInt yields 0
	 * if the value is not a number.
	 */
	public int getCurrentMediaId() {
		if (playServicesAvailable()) {
			JSONObject customData = getCurrentMediaInfoJsonObject();

			if (customData != null && customData.has("id"))
				return customData.optInt("id");
		}
		return -1;
	}

	/**
	 * Same lookup as getCurrentMediaId for productId, with -1 when there is no remote media or the
	 * key is absent.
	 */
	public int getCurrentProductId() {
		if (playServicesAvailable()) {
			JSONObject customData = getCurrentMediaInfoJsonObject();

			if (customData != null && customData.has("productId"))
				return customData.optInt("productId");
		}
		return -1;
	}

	/**
	 * Returns null when there is no remote media or the imageUrl key is absent.
	 */
	public String getCurrentMediaImageUrl() {
		if (playServicesAvailable()) {
			JSONObject customData = getCurrentMediaInfoJsonObject();

			if (customData != null && customData.has("imageUrl"))
				return customData.optString("imageUrl");
		}
		return null;
	}

	/**
	 * Returns null when there is no remote media or the title key is absent.
	 */
	public String getCurrentMediaTitle() {
		if (playServicesAvailable()) {
			JSONObject customData = getCurrentMediaInfoJsonObject();

			if (customData != null && customData.has("title"))
				return customData.optString("title");
		}
		return null;
	}


	public UIMediaController getUIMediaController() {
		return mUIMediaController;
	}

	public CastActivity<T>.RemoteMediaClientListener getRemoteMediaClientListener() {
		return mRemoteMediaClientListener;
	}

	private class RemoteMediaClientListener implements RemoteMediaClient.Listener {

		@Override
		public void onStatusUpdated() {
		}

		@Override
		public void onMetadataUpdated() {
		}

		@Override
		public void onQueueStatusUpdated() {
		}

		@Override
		public void onPreloadStatusUpdated() {
		}

		@Override
		public void onSendingRemoteMediaRequest() {
		}

		@Override
		public void onAdBreakStatusUpdated() {
		}

	}

	/**
	 * Turns session manager callbacks into the activity's hooks; it is registered only between
	 * onResume and onPause.
	 */
	private class SessionManagerListenerImpl implements SessionManagerListener<CastSession> {

		@Override
		public void onSessionStarting(CastSession session) {
			CastActivity.this.onSessionStarting();
		}

		@Override
		public void onSessionStarted(CastSession session, String sessionId) {
			onApplicationConnected(session);
			CastActivity.this.invalidateOptionsMenu();

			// The progress listener is added after onApplicationConnected has stored the new
			// session in mCastSession.
			if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
				// Try to sync UI elements to the current cast session
				mCastSession.getRemoteMediaClient().addProgressListener(mProgressListener, PROGRESS_UPDATE_INTERVAL);
			}
		}

		@Override
		public void onSessionStartFailed(CastSession session, int error) {
			onApplicationDisconnected();
		}


		@Override
		public void onSessionEnding(CastSession session) {
			// The progress listener is removed while the session is still ending and its client is
			// reachable.
			if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
				mCastSession.getRemoteMediaClient().removeProgressListener(mProgressListener);
			}
		}

		@Override
		public void onSessionResuming(CastSession session, String sessionId) {
		}

		@Override
		public void onSessionResumed(CastSession session, boolean wasSuspended) {
			onApplicationConnected(session);
			CastActivity.this.invalidateOptionsMenu();

			if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
				// Try to sync UI elements to the current cast session
				mCastSession.getRemoteMediaClient().addProgressListener(mProgressListener, PROGRESS_UPDATE_INTERVAL);
			}
		}

		@Override
		public void onSessionResumeFailed(CastSession session, int error) {
			onApplicationDisconnected();
		}

		@Override
		public void onSessionSuspended(CastSession session, int reason) {
		}

		@Override
		public void onSessionEnded(CastSession session, int error) {
			// Only the tracked session is cleared, but playback switches to LOCAL whichever
			// session ended.
			if (session == mCastSession) {
				if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
					mCastSession.getRemoteMediaClient().removeProgressListener(mProgressListener);
				}
				mCastSession = null;
			}
			onApplicationDisconnected();
			CastActivity.this.invalidateOptionsMenu();
		}

		/**
		 * The session is stored before onCastConnected, so bindControls and getCastSession already
		 * see the new session.
		 */
		private void onApplicationConnected(CastSession castSession) {
			mCastSession = castSession;
			mMediaPlaybackLocation = MEDIA_PLAYBACK_LOCATION_REMOTE;
			onCastConnected();
			updateMediaPlaybackLocation(mMediaPlaybackLocation);
			CastActivity.this.invalidateOptionsMenu();

		}

		/**
		 * The location is set to LOCAL before the hooks run, so updateMediaPlaybackLocation and
		 * onCastDisconnected observe local mode.
		 */
		private void onApplicationDisconnected() {
			mMediaPlaybackLocation = MEDIA_PLAYBACK_LOCATION_LOCAL;
			updateMediaPlaybackLocation(mMediaPlaybackLocation);
			onCastDisconnected();
			CastActivity.this.invalidateOptionsMenu();
		}

	}

	@Override
	public void updateTheme(Theme theme) {
		super.updateTheme(theme);
		// Tints the progress layer of the mini controller's progress bar with the theme's primary
		// color; each lookup is type-checked and null-checked, so a missing fragment, view,
		// progress bar or layer drawable is skipped.
		Fragment controlFragment = getSupportFragmentManager().findFragmentById(R.id.cast_mini_controller);
		if (controlFragment != null && controlFragment instanceof MiniControllerFragment) {

			View miniControllerView = ((MiniControllerFragment)controlFragment).getView();
			if (miniControllerView != null) {
				View progressBarView=miniControllerView.findViewById(R.id.progressBar);

				if (progressBarView!= null && progressBarView instanceof ProgressBar) {
					Drawable d = ((ProgressBar)progressBarView).getProgressDrawable();
					if (d != null && d instanceof LayerDrawable)
						((LayerDrawable)d).findDrawableByLayerId(android.R.id.progress).
								setColorFilter(theme.getPrimaryColor(), PorterDuff.Mode.SRC_IN);
				}
			}
		}
	}
}
