/*
 * Supplies IActivationApi instances by handing a Retrofit taken from the injected provider to
 * ApiModule.provideIActivationApi and refusing a null result. get() goes through provideInstance,
 * which fetches a Retrofit on every call and passes it to proxyProvideIActivationApi; no result is
 * cached here.
 */
package com.torletec.stalker.dagger.module;

import com.torletec.stalker.network.api.IActivationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ApiModule_ProvideIActivationApiFactory implements Factory<IActivationApi> {

	private final ApiModule module;
	private final javax.inject.Provider<Retrofit> retrofitProvider;

	public ApiModule_ProvideIActivationApiFactory(ApiModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
		this.module = module;
		this.retrofitProvider = retrofitProvider;
	}

	@Override
	public IActivationApi get() {
		return provideInstance(module, retrofitProvider);
	}

	public static IActivationApi provideInstance(ApiModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
		return proxyProvideIActivationApi(module, retrofitProvider.get());
	}

	public static ApiModule_ProvideIActivationApiFactory create(ApiModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
		return new ApiModule_ProvideIActivationApiFactory(module, retrofitProvider);
	}

	/**
	 * Throws NullPointerException with the given message if the module method returns null, so
	 * callers never see a null api.
	 */
	public static IActivationApi proxyProvideIActivationApi(ApiModule instance, Retrofit retrofit) {
		return Preconditions.checkNotNull(instance.provideIActivationApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
	}
}
