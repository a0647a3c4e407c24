/*
 * Base AppCompat activity that binds a presenter to the activity lifecycle and applies a Theme to
 * the window. onCreate runs setupActivityComponent, and onStart attaches this activity as the
 * presenter's view before forwarding onStart. onResume forwards onResume, and onStop forwards
 * onStop and then detaches the view. The presenter calls back updateTheme, which on Lollipop and
 * later colors the status bar and the recents task entry.
 */
package com.dorrator.video.base;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.dorrator.data.model.Theme;
import com.dorrator.video.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public abstract class MVPActivity<T extends Presenter> extends AppCompatActivity implements IBaseView {

	private static final String TAG = MVPActivity.class.getSimpleName();

	/**
	 * Keeps the pending Picasso target strongly reachable while the icon loads, because Picasso
	 * holds targets only weakly; each updateTaskDescription call replaces it.
	 */
	private Target taskDescriptionTarget;

	/**
	 * Called in each of onStart, onResume and onStop, so it must return a non-null presenter by
	 * the time onStart runs.
	 */
	public abstract T getPresenter();

	protected abstract void setupActivityComponent();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupActivityComponent();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// setView runs on every start, but the presenter calls onLoad only on its first setView.
		getPresenter().setView(this);
		getPresenter().onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getPresenter().onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		getPresenter().onStop();
		// The view is detached after the presenter's onStop, so onStop can still use it.
		getPresenter().detachFromView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void updateTheme(final Theme theme) {
		// A null theme leaves the status bar and task description unchanged.
		if (theme == null) {
			return;
		}

		updateStatusBarColor(theme.getPrimaryColor());

		updateTaskDescription(theme.getPrimaryColor());
	}

	public void updateStatusBarColor(final int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			this.getWindow().setStatusBarColor(color);
		}

	}

	public void updateTaskDescription(final int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The launcher icon loads asynchronously, and the task description is set only when
			// the bitmap arrives, combining the app name, the icon and the color captured here; a
			// failed load leaves the task description unchanged.
			Picasso.with(this)
					.load(R.mipmap.ic_launcher)
					.into(taskDescriptionTarget = new Target() {
						@Override
						@TargetApi(Build.VERSION_CODES.LOLLIPOP)
						public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
							MVPActivity.this.setTaskDescription(new ActivityManager.TaskDescription(
									MVPActivity.this.getString(R.string.app_name),
									bitmap,
									color));
						}

						@Override
						public void onBitmapFailed(Drawable errorDrawable) {

						}

						@Override
						public void onPrepareLoad(Drawable placeHolderDrawable) {

						}
					});
		}
	}
}
