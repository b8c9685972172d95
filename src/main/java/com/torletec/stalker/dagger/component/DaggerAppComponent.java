/*
 * Implements AppComponent by wiring ApiModule's factories into a chain of caching providers.
 * builder() collects the modules, and build() fills in a default ApiModule and insists on an
 * AppModule. The constructor links every provider at once without creating anything. Objects are
 * made only when getRetrofitHelper first runs, which pulls the helper, its two API interfaces,
 * their Retrofits and the OkHttp client through the chain.
 */
package com.torletec.stalker.dagger.component;

import com.torletec.stalker.dagger.module.ApiModule;
import com.torletec.stalker.dagger.module.ApiModule_ProvideActivationRetrofitFactory;
import com.torletec.stalker.dagger.module.ApiModule_ProvideGenresRetrofitFactory;
import com.torletec.stalker.dagger.module.ApiModule_ProvideIActivationApiFactory;
import com.torletec.stalker.dagger.module.ApiModule_ProvideIGenresApiFactory;
import com.torletec.stalker.dagger.module.ApiModule_ProvideOkHttpClientFactory;
import com.torletec.stalker.dagger.module.ApiModule_ProvideRetrofitHelperFactory;
import com.torletec.stalker.dagger.module.AppModule;
import com.torletec.stalker.network.api.IActivationApi;
import com.torletec.stalker.network.api.IGenresApi;
import com.torletec.stalker.network.helper.RetrofitHelper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The application component, written in the style Dagger 2.16 generates: every @Singleton binding
 * is built once, on first use.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Each provider is wrapped by DoubleCheck, which creates its object on the first get and returns
   * that same object afterwards, also across threads.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;
  private Provider<Retrofit> provideActivationRetrofitProvider;
  private Provider<IActivationApi> provideIActivationApiProvider;
  private Provider<Retrofit> provideGenresRetrofitProvider;
  private Provider<IGenresApi> provideIGenresApiProvider;
  private Provider<RetrofitHelper> provideRetrofitHelperProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // The order is required: each line passes providers set on the lines above, so moving a line
    // up would hand a factory a null provider.
    this.provideOkHttpClientProvider = DoubleCheck.provider(ApiModule_ProvideOkHttpClientFactory.create(builder.apiModule));
    this.provideActivationRetrofitProvider = DoubleCheck.provider(ApiModule_ProvideActivationRetrofitFactory.create(builder.apiModule, provideOkHttpClientProvider));
    this.provideIActivationApiProvider = DoubleCheck.provider(ApiModule_ProvideIActivationApiFactory.create(builder.apiModule, provideActivationRetrofitProvider));
    // Both Retrofit providers take the same caching client provider, so activation and genres
    // requests share one OkHttpClient.
    this.provideGenresRetrofitProvider = DoubleCheck.provider(ApiModule_ProvideGenresRetrofitFactory.create(builder.apiModule, provideOkHttpClientProvider));
    this.provideIGenresApiProvider = DoubleCheck.provider(ApiModule_ProvideIGenresApiFactory.create(builder.apiModule, provideGenresRetrofitProvider));
    this.provideRetrofitHelperProvider = DoubleCheck.provider(ApiModule_ProvideRetrofitHelperFactory.create(builder.apiModule, provideIActivationApiProvider, provideIGenresApiProvider));
  }

  @Override
  public RetrofitHelper getRetrofitHelper() {
    // The first call builds the whole chain; every later call returns the same helper.
    return provideRetrofitHelperProvider.get();
  }

  public static final class Builder {
    private ApiModule apiModule;
    private AppModule appModule;

    private Builder() {
    }

    public AppComponent build() {
      if (apiModule == null) {
        // ApiModule has a no-argument constructor, so a default one is made when none was given.
        this.apiModule = new ApiModule();
      }
      if (appModule == null) {
        // AppModule has no default, so build() throws IllegalStateException if appModule was never
        // called.
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder apiModule(ApiModule apiModule) {
      // A null module is rejected at once with NullPointerException, not later at build().
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
