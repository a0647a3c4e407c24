/*
 * Contract for presenter lifecycle and view binding; Presenter supplies the base implementation.
 */
package com.dorrator.video.base;

import android.os.Bundle;

public interface IPresenter<T extends IBaseView> {
	void onCreate(Bundle savedInstanceState);

	void onStart();

	void onResume();

	void onSave(Bundle outState);

	void onStop();

	void setView(T view);

	void detachFromView();
}
