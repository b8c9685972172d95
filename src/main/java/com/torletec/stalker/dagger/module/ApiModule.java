/*
 * Provides one shared OkHttpClient and two Retrofit instances told apart by qualifiers. It also
 * provides an API interface from each Retrofit and a RetrofitHelper that takes both APIs. Every
 * binding is @Singleton, so the component makes each one once.
 */
package com.torletec.stalker.dagger.module;

import com.torletec.stalker.dagger.qualifier.ActivationApiQualifier;
import com.torletec.stalker.dagger.qualifier.GenresApiQualifier;
import com.torletec.stalker.network.api.IActivationApi;
import com.torletec.stalker.network.api.IGenresApi;
import com.torletec.stalker.network.helper.RetrofitHelper;
import com.torletec.stalker.network.support.ApiConstants;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The portal clients. Every request names its full URL, so the base URLs are only Retrofit's
 * required defaults; replies are parsed by Gson.
 */
@Module
public class ApiModule {

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient() {
        // Uses OkHttp's default settings: no interceptors and the library's default timeouts.
        return new OkHttpClient.Builder().build();
    }

    /**
     * Both Retrofits have the same type, so this qualifier is what lets Dagger tell this one from
     * the genres one.
     */
    @Provides
    @Singleton
    @ActivationApiQualifier
    Retrofit provideActivationRetrofit(OkHttpClient client) {
        return createRetrofit(ApiConstants.APP_BASE_URL, client);
    }

    @Provides
    @Singleton
    @GenresApiQualifier
    Retrofit provideGenresRetrofit(OkHttpClient client) {
        return createRetrofit(ApiConstants.BASE_URL, client);
    }

    @Provides
    @Singleton
    IActivationApi provideIActivationApi(@ActivationApiQualifier Retrofit retrofit) {
        // Retrofit.create returns a proxy that turns each interface method into a request.
        return retrofit.create(IActivationApi.class);
    }

    @Provides
    @Singleton
    IGenresApi provideIGenresApi(@GenresApiQualifier Retrofit retrofit) {
        return retrofit.create(IGenresApi.class);
    }

    @Provides
    @Singleton
    RetrofitHelper provideRetrofitHelper(IActivationApi activationApi, IGenresApi genresApi) {
        return new RetrofitHelper(activationApi, genresApi);
    }

    private Retrofit createRetrofit(String baseUrl, OkHttpClient client) {
        // Retrofit requires the base URL to end in a slash and throws IllegalArgumentException
        // otherwise. The Rx adapter lets API methods return RxJava types. Because it is created
        // without a scheduler, a request runs on the thread that subscribes.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
