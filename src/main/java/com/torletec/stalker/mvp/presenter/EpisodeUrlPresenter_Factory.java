/*
 * Dagger factory for EpisodeUrlPresenter. get() builds a new presenter per call, with the
 * RetrofitHelper drawn from the stored Provider. create() wraps a provider in a factory, and
 * newEpisodeUrlPresenter() constructs directly from a given helper, bypassing the provider
 * entirely.
 */
package com.torletec.stalker.mvp.presenter;

import com.torletec.stalker.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EpisodeUrlPresenter_Factory implements Factory<EpisodeUrlPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public EpisodeUrlPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public EpisodeUrlPresenter get() {
    return provideInstance(mRetrofitHelperProvider);
  }

  public static EpisodeUrlPresenter provideInstance(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    // The provider is asked again on each call, so helper reuse is up to that provider's scope.
    return new EpisodeUrlPresenter(mRetrofitHelperProvider.get());
  }

  public static EpisodeUrlPresenter_Factory create(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new EpisodeUrlPresenter_Factory(mRetrofitHelperProvider);
  }

  public static EpisodeUrlPresenter newEpisodeUrlPresenter(RetrofitHelper mRetrofitHelper) {
    return new EpisodeUrlPresenter(mRetrofitHelper);
  }
}
