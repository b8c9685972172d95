/*
 * Builds a RetrofitHelper from the two api interfaces: get() fetches one IActivationApi and one
 * IGenresApi from their providers and passes both to ApiModule.provideRetrofitHelper. Nothing is
 * stored between calls, so each get() yields whatever the module returns for a fresh pair of
 * fetches.
 */
package com.torletec.stalker.dagger.module;

import com.torletec.stalker.network.api.IActivationApi;
import com.torletec.stalker.network.api.IGenresApi;
import com.torletec.stalker.network.helper.RetrofitHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideRetrofitHelperFactory implements Factory<RetrofitHelper> {
  private final ApiModule module;
  private final Provider<IActivationApi> iActivationApiProvider;
  private final Provider<IGenresApi> iGenresApiProvider;
  public ApiModule_ProvideRetrofitHelperFactory(ApiModule module,
      Provider<IActivationApi> iActivationApiProvider, Provider<IGenresApi> iGenresApiProvider) {
    this.module = module;
    this.iActivationApiProvider = iActivationApiProvider;
    this.iGenresApiProvider = iGenresApiProvider;
  }
  @Override
  public RetrofitHelper get() {
    return provideInstance(module, iActivationApiProvider, iGenresApiProvider);
  }
  public static RetrofitHelper provideInstance(ApiModule module,
      Provider<IActivationApi> iActivationApiProvider, Provider<IGenresApi> iGenresApiProvider) {
    // Java evaluates arguments left to right, so the activation api is fetched first; the fetched
    // apis themselves are not null-checked here, only the helper built from them.
    return proxyProvideRetrofitHelper(module, iActivationApiProvider.get(), iGenresApiProvider.get());
  }
  public static ApiModule_ProvideRetrofitHelperFactory create(ApiModule module,
      Provider<IActivationApi> iActivationApiProvider, Provider<IGenresApi> iGenresApiProvider) {
    return new ApiModule_ProvideRetrofitHelperFactory(module, iActivationApiProvider, iGenresApiProvider);
  }
  public static RetrofitHelper proxyProvideRetrofitHelper(ApiModule instance,
      IActivationApi iActivationApi, IGenresApi iGenresApi) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideRetrofitHelper(iActivationApi, iGenresApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
