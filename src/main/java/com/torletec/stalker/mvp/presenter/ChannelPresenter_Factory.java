/*
 * Dagger factory for ChannelPresenter. get() builds a new presenter on each call from a helper
 * fetched through the stored Provider. create() wraps a provider in a factory, and
 * newChannelPresenter() builds one directly from a helper you already hold.
 */
package com.torletec.stalker.mvp.presenter;

import com.torletec.stalker.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelPresenter_Factory implements Factory<ChannelPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public ChannelPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public ChannelPresenter get() {
    return provideInstance(mRetrofitHelperProvider);
  }

  public static ChannelPresenter provideInstance(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    // The provider is queried on every call, so helper sharing depends on how that provider is
    // scoped.
    return new ChannelPresenter(mRetrofitHelperProvider.get());
  }

  public static ChannelPresenter_Factory create(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new ChannelPresenter_Factory(mRetrofitHelperProvider);
  }

  public static ChannelPresenter newChannelPresenter(RetrofitHelper mRetrofitHelper) {
    return new ChannelPresenter(mRetrofitHelper);
  }
}
