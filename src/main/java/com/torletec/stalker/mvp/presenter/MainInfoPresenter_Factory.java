/*
 * Dagger factory for MainInfoPresenter. get() builds a new presenter each time from a
 * RetrofitHelper fetched through the stored Provider. create() wraps a provider in a factory, and
 * newMainInfoPresenter() builds one directly from an existing helper.
 */
package com.torletec.stalker.mvp.presenter;

import com.torletec.stalker.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainInfoPresenter_Factory implements Factory<MainInfoPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public MainInfoPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public MainInfoPresenter get() {
    return provideInstance(mRetrofitHelperProvider);
  }

  public static MainInfoPresenter provideInstance(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    // Calls the provider on every get(), so whether helpers are shared depends on its scope.
    return new MainInfoPresenter(mRetrofitHelperProvider.get());
  }

  public static MainInfoPresenter_Factory create(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new MainInfoPresenter_Factory(mRetrofitHelperProvider);
  }

  public static MainInfoPresenter newMainInfoPresenter(RetrofitHelper mRetrofitHelper) {
    return new MainInfoPresenter(mRetrofitHelper);
  }
}
