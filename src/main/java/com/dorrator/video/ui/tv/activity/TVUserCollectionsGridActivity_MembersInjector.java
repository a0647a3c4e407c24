/*
 * Fills the collections grid activity's presenter field from a Provider. injectMembers rejects a
 * null activity, and the static helper assigns the field without checking.
 */
package com.dorrator.video.ui.tv.activity;

import com.dorrator.video.ui.tv.presenter.UserCollectionsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TVUserCollectionsGridActivity_MembersInjector
    implements MembersInjector<TVUserCollectionsGridActivity> {
  private final Provider<UserCollectionsPresenter> mPresenterProvider;

  public TVUserCollectionsGridActivity_MembersInjector(
      Provider<UserCollectionsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TVUserCollectionsGridActivity> create(
      Provider<UserCollectionsPresenter> mPresenterProvider) {
    return new TVUserCollectionsGridActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TVUserCollectionsGridActivity instance) {
    // Throws before any provider is queried, so a null instance never triggers a get call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * The static helper omits the null check and fails on the field write if the instance is null.
   */
  public static void injectMPresenter(
      TVUserCollectionsGridActivity instance, Provider<UserCollectionsPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
