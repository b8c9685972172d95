/*
 * Dagger factory for ActivationPresenter. get() asks the stored Provider for a RetrofitHelper and
 * builds a new presenter on each call. create() wraps a provider in a factory, and
 * newActivationPresenter() builds a presenter straight from an existing helper without any
 * provider.
 */
package com.torletec.stalker.mvp.presenter;

import com.torletec.stalker.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivationPresenter_Factory implements Factory<ActivationPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public ActivationPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public ActivationPresenter get() {
    return provideInstance(mRetrofitHelperProvider);
  }

  public static ActivationPresenter provideInstance(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    // Calls the provider every time, so whether presenters share one helper depends on that
    // provider's scope.
    return new ActivationPresenter(mRetrofitHelperProvider.get());
  }

  public static ActivationPresenter_Factory create(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new ActivationPresenter_Factory(mRetrofitHelperProvider);
  }

  public static ActivationPresenter newActivationPresenter(RetrofitHelper mRetrofitHelper) {
    return new ActivationPresenter(mRetrofitHelper);
  }
}
