/*
 * Factory for the activation Retrofit: each get fetches the client from its provider and calls
 * ApiModule.provideActivationRetrofit. It builds a new Retrofit on every call, so keeping a single
 * instance is left to the caching provider DaggerAppComponent wraps it in.
 */
package com.torletec.stalker.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class ApiModule_ProvideActivationRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;
  private final Provider<OkHttpClient> clientProvider;

  public ApiModule_ProvideActivationRetrofitFactory(ApiModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, clientProvider);
  }

  public static Retrofit provideInstance(ApiModule module, Provider<OkHttpClient> clientProvider) {
    // The client is fetched on every call from the provider passed in, which in DaggerAppComponent
    // is the shared caching one.
    return proxyProvideActivationRetrofit(module, clientProvider.get());
  }

  public static ApiModule_ProvideActivationRetrofitFactory create(ApiModule module, Provider<OkHttpClient> clientProvider) {
    return new ApiModule_ProvideActivationRetrofitFactory(module, clientProvider);
  }

  public static Retrofit proxyProvideActivationRetrofit(ApiModule instance, OkHttpClient client) {
    // A null return from the module method fails here with NullPointerException and this message.
    return Preconditions.checkNotNull(instance.provideActivationRetrofit(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
