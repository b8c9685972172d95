/*
 * Dagger factory for the Retrofit instance made by ApiModule.provideGenresRetrofit. get() takes an
 * OkHttpClient from the injected provider on every call and passes it to the module method. The
 * static proxy turns a null result into a NullPointerException carrying the @Provides message. The
 * factory keeps no instance of its own.
 */
package com.torletec.stalker.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class ApiModule_ProvideGenresRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;
  private final Provider<OkHttpClient> clientProvider;

  public ApiModule_ProvideGenresRetrofitFactory(ApiModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, clientProvider);
  }

  public static Retrofit provideInstance(ApiModule module, Provider<OkHttpClient> clientProvider) {
    // The client is resolved here, at each call, not when the factory is created.
    return proxyProvideGenresRetrofit(module, clientProvider.get());
  }

  public static ApiModule_ProvideGenresRetrofitFactory create(ApiModule module, Provider<OkHttpClient> clientProvider) {
    return new ApiModule_ProvideGenresRetrofitFactory(module, clientProvider);
  }

  public static Retrofit proxyProvideGenresRetrofit(ApiModule instance, OkHttpClient client) {
    return Preconditions.checkNotNull(instance.provideGenresRetrofit(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
