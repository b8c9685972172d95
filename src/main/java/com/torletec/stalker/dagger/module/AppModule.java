/*
 * Dagger module that gives the graph the Context it was constructed with, as a singleton-scoped
 * binding for anything injecting Context.
 */
package com.torletec.stalker.dagger.module;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {

    private final Context mContext;

    public AppModule(Context context) {
        mContext = context;
    }

    @Provides
    @Singleton
    Context provideApplicationContext() {
        return mContext;
    }
}
