/*
 * Dagger members injector for IntroductionAndPlayActivity that assigns the single
 * EpisodeUrlPresenter field from its provider, either through injectMembers or through the static
 * method with a supplied instance.
 */
package com.torletec.stalker.iptv;

import com.torletec.stalker.mvp.presenter.EpisodeUrlPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntroductionAndPlayActivity_MembersInjector implements MembersInjector<IntroductionAndPlayActivity> {
  private final Provider<EpisodeUrlPresenter> mPresenterProvider;

  public IntroductionAndPlayActivity_MembersInjector(
      Provider<EpisodeUrlPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<IntroductionAndPlayActivity> create(
      Provider<EpisodeUrlPresenter> mPresenterProvider) {
    return new IntroductionAndPlayActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(IntroductionAndPlayActivity instance) {
    // Calls the provider's get each time an instance is injected.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(IntroductionAndPlayActivity instance,
      EpisodeUrlPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
