/*
 * Fills the splash activity's presenter field from a Provider. The instance path throws on a null
 * activity, while the static helper writes the field directly without any null check.
 */
package com.dorrator.video.ui.tv.activity;

import com.dorrator.video.ui.tv.presenter.SplashPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TVSplashActivity_MembersInjector
    implements MembersInjector<TVSplashActivity> {
  private final Provider<SplashPresenter> presenterProvider;

  public TVSplashActivity_MembersInjector(Provider<SplashPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TVSplashActivity> create(
      Provider<SplashPresenter> presenterProvider) {
    return new TVSplashActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TVSplashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only the single presenter field is injected; the video view is bound separately through view
    // binding.
    instance.presenter = presenterProvider.get();
  }

  /**
   * The static helper skips the null check, so a null instance fails on the field assignment.
   */
  public static void injectPresenter(
      TVSplashActivity instance, Provider<SplashPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
