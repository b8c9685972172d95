/*
 * Supplies the Activity an ActivityComponent is built for, kept from construction.
 */
package com.torletec.stalker.dagger.module;

import android.app.Activity;

import com.torletec.stalker.dagger.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {

    private final Activity mActivity;

    public ActivityModule(Activity activity) {
        mActivity = activity;
    }

    /**
     * Scoped, so the component hands out this one Activity for as long as the component lives.
     */
    @Provides
    @ActivityScope
    public Activity provideActivity() {
        return mActivity;
    }
}
