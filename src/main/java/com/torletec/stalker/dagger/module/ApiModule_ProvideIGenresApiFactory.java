/*
 * Same shape for IGenresApi: every get() pulls a Retrofit from retrofitProvider and calls
 * ApiModule.provideIGenresApi with it, with no caching in this class, so any reuse must come from
 * the providers around it.
 */
package com.torletec.stalker.dagger.module;

import com.torletec.stalker.network.api.IGenresApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideIGenresApiFactory implements Factory<IGenresApi> {
  private final ApiModule module;
  private final Provider<Retrofit> retrofitProvider;
  public ApiModule_ProvideIGenresApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }
  @Override
  public IGenresApi get() {
    return provideInstance(module, retrofitProvider);
  }
  public static IGenresApi provideInstance(ApiModule module, Provider<Retrofit> retrofitProvider) {
    // retrofitProvider.get() runs before the module call; if it throws, the module method is never
    // invoked.
    return proxyProvideIGenresApi(module, retrofitProvider.get());
  }
  public static ApiModule_ProvideIGenresApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideIGenresApiFactory(module, retrofitProvider);
  }
  public static IGenresApi proxyProvideIGenresApi(ApiModule instance, Retrofit retrofit) {
    // A null from provideIGenresApi becomes a NullPointerException here rather than a null
    // IGenresApi.
    return Preconditions.checkNotNull(instance.provideIGenresApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
