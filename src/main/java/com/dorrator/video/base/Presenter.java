/*
 * Base presenter that holds its view through a weak reference and pushes the current user's theme
 * into that view on start and resume. The hosting activity calls setView on each start, and the
 * first call also runs onLoad once for this presenter instance. mUserManager is filled by
 * Presenter_MembersInjector, while onCreate and onSave restore and save annotated fields with
 * Icepick.
 */
package com.dorrator.video.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;

import com.dorrator.video.managers.UserManager;

import icepick.Icepick;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public abstract class Presenter<T extends IBaseView> implements IPresenter<T> {

	private final static String TAG = Presenter.class.getSimpleName();

	/**
	 * Weak, so a presenter that outlives its activity does not keep it reachable; getView returns
	 * null once the view is collected. It stays null until setView is first called, so getView
	 * needs setView first.
	 */
	private WeakReference<T> view;

	@Inject
	UserManager mUserManager;

	private boolean loaded = false;

	@CallSuper
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Icepick.restoreInstanceState(this, savedInstanceState);
	}

	@CallSuper
	@Override
	public void onStart() {
		updateTheme();
	}

	@CallSuper
	@Override
	public void onResume() {
		updateTheme();
	}

	@CallSuper
	@Override
	public void onStop() {

	}

	@CallSuper
	@Override
	public void detachFromView() {

	}

	@Override
	public void onSave(Bundle outState) {
		Icepick.saveInstanceState(this, outState);
	}

	@Override
	public void setView(T view) {
		this.view = new WeakReference<>(view);

		// Because this flag is never reset, onLoad runs once per presenter instance even though
		// setView runs on every activity start.
		if (!loaded) {
			loaded = true;
			onLoad();
		}
	}

	public void onLoad() {

	}

	private void updateTheme() {
		// Skipped when the view, the user manager or the user config is missing, so a theme push
		// before injection or after collection is ignored.
		if (getView() != null
			&& getUserManager() != null && getUserManager().getCurrentUserConfig() != null) {
			getView().updateTheme(getUserManager().getCurrentUserConfig().getTheme());
		}
	}

	public T getView() {
		return view.get();
	}

	public UserManager getUserManager() {
		return mUserManager;
	}
}
