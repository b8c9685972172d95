/*
 * Dagger factory for EpgWeekPresenter: each get() call pulls a RetrofitHelper from the provider
 * and builds a new presenter, holding no instance itself. create wraps a provider in a factory,
 * and newEpgWeekPresenter builds a presenter directly from a helper already at hand.
 */
package com.torletec.stalker.mvp.presenter;

import com.torletec.stalker.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EpgWeekPresenter_Factory implements Factory<EpgWeekPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public EpgWeekPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {  
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public EpgWeekPresenter get() {  
    return provideInstance(mRetrofitHelperProvider);
  }

  public static EpgWeekPresenter provideInstance(Provider<RetrofitHelper> mRetrofitHelperProvider) {  
    return new EpgWeekPresenter(mRetrofitHelperProvider.get());
  }

  public static EpgWeekPresenter_Factory create(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new EpgWeekPresenter_Factory(mRetrofitHelperProvider);
  }

  public static EpgWeekPresenter newEpgWeekPresenter(RetrofitHelper mRetrofitHelper) {
    return new EpgWeekPresenter(mRetrofitHelper);
  }
}
