/*
 * Dagger factory for EpgPresenter: get() asks the provider for a RetrofitHelper on each call and
 * builds a new presenter with it, so no instance is cached here. create wraps a provider in a
 * factory, and newEpgPresenter builds a presenter from a helper already at hand.
 */
package com.torletec.stalker.mvp.presenter;

import com.torletec.stalker.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EpgPresenter_Factory implements Factory<EpgPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public EpgPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {  
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public EpgPresenter get() {  
    return provideInstance(mRetrofitHelperProvider);
  }

  public static EpgPresenter provideInstance(Provider<RetrofitHelper> mRetrofitHelperProvider) {  
    return new EpgPresenter(mRetrofitHelperProvider.get());
  }

  public static EpgPresenter_Factory create(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new EpgPresenter_Factory(mRetrofitHelperProvider);
  }

  public static EpgPresenter newEpgPresenter(RetrofitHelper mRetrofitHelper) {
    return new EpgPresenter(mRetrofitHelper);
  }
}
