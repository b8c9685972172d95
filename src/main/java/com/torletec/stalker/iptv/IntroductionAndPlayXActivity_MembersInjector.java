/*
 * Dagger members injector for IntroductionAndPlayXActivity that assigns the single
 * EpisodeUrlPresenter field from its provider, either through injectMembers or through the static
 * method with a supplied instance.
 */
package com.torletec.stalker.iptv;

import com.torletec.stalker.mvp.presenter.EpisodeUrlPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntroductionAndPlayXActivity_MembersInjector implements MembersInjector<IntroductionAndPlayXActivity> {
  private final Provider<EpisodeUrlPresenter> mPresenterProvider;

  public IntroductionAndPlayXActivity_MembersInjector(
      Provider<EpisodeUrlPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<IntroductionAndPlayXActivity> create(
      Provider<EpisodeUrlPresenter> mPresenterProvider) {
    return new IntroductionAndPlayXActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(IntroductionAndPlayXActivity instance) {
    // Calls the provider's get each time an instance is injected.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(IntroductionAndPlayXActivity instance,
      EpisodeUrlPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
