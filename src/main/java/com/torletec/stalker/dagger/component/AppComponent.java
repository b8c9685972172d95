/*
 * Root Dagger component built from AppModule and ApiModule, whose one exposed binding is the
 * shared helper.
 */
package com.torletec.stalker.dagger.component;

import com.torletec.stalker.dagger.module.ApiModule;
import com.torletec.stalker.dagger.module.AppModule;
import com.torletec.stalker.network.helper.RetrofitHelper;

import dagger.Component;

import javax.inject.Singleton;

/**
 * The application component: hands the one RetrofitHelper to every activity component.
 */
@Singleton
@Component(modules = {AppModule.class, ApiModule.class})
public interface AppComponent {

    // Dependent components can only use bindings exposed by a method like this one. Without it,
    // ActivityComponent could not reach the helper.
    RetrofitHelper getRetrofitHelper();
}
