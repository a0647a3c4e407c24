/*
 * Supplies CategorizableListActivity with its presenter by writing a value from the given Provider
 * into the activity's mPresenter field. The constructor and create only hold the provider.
 * injectMembers rejects a null activity with NullPointerException. The static injectMPresenter
 * makes the same assignment without that null check.
 */
package com.dorrator.video.ui.mobile.activity;

import com.dorrator.video.ui.mobile.presenter.CategorizableListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategorizableListActivity_MembersInjector implements MembersInjector<CategorizableListActivity> {
  private final Provider<CategorizableListPresenter> mPresenterProvider;

  public CategorizableListActivity_MembersInjector(Provider<CategorizableListPresenter> mPresenterProvider) {  
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CategorizableListActivity> create(Provider<CategorizableListPresenter> mPresenterProvider) {  
      return new CategorizableListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CategorizableListActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(CategorizableListActivity instance, Provider<CategorizableListPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
