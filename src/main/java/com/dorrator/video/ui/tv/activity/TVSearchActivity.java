/*
 * Search screen whose layout declares a SearchFragment; after the content view is set it hands the
 * injected presenter to that fragment.
 */
package com.dorrator.video.ui.tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorrator.video.IVApplication;
import com.dorrator.video.R;
import com.dorrator.video.base.TVMVPActivity;
import com.dorrator.video.ui.tv.fragment.SearchFragment;
import com.dorrator.video.ui.tv.presenter.SearchPresenter;

import javax.inject.Inject;

public class TVSearchActivity extends TVMVPActivity<SearchPresenter> {

	@Inject
	SearchPresenter mPresenter;

	@Override
	public SearchPresenter getPresenter() {
		return mPresenter;
	}

	@Override
	protected void setupActivityComponent() {
		// Injection must fill mPresenter before onCreate passes it to the fragment.
		IVApplication.get(this).getIvAppComponent().inject(this);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tv_activity_search);
		// The fragment comes from the layout, so it exists only after setContentView; if it is
		// missing, the next line throws a null pointer error.
		SearchFragment fragment = (SearchFragment) getFragmentManager().findFragmentById(R.id.search_fragment);
		fragment.setSearchPresenter(mPresenter);
	}

	@Override
	public boolean onSearchRequested() {
		// A new search request opens another instance of this same activity, and returning true
		// marks the request as handled.
		startActivity(new Intent(this, TVSearchActivity.class));
		return true;
	}
}
