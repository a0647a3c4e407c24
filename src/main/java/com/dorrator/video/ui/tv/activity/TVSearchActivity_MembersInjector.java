/*
 * Fills the search activity's presenter field from a Provider. The instance-based path rejects a
 * null activity before it assigns anything.
 */
package com.dorrator.video.ui.tv.activity;

import com.dorrator.video.ui.tv.presenter.SearchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TVSearchActivity_MembersInjector
    implements MembersInjector<TVSearchActivity> {
  private final Provider<SearchPresenter> mPresenterProvider;

  public TVSearchActivity_MembersInjector(Provider<SearchPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TVSearchActivity> create(
      Provider<SearchPresenter> mPresenterProvider) {
    return new TVSearchActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TVSearchActivity instance) {
    // A null activity fails fast with a message that names the problem, and nothing is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * The static variant has no null check, so a null instance fails on the field write instead.
   */
  public static void injectMPresenter(
      TVSearchActivity instance, Provider<SearchPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
