/*
 * Injects portal presenters into the listed screens, with one instance of each @ActivityScope
 * binding per component. AppComponent supplies the shared RetrofitHelper, and ActivityModule
 * supplies the Activity the component was built for.
 */
package com.torletec.stalker.dagger.component;

import android.app.Activity;

import com.torletec.stalker.MainActivity;
import com.torletec.stalker.dagger.module.ActivityModule;
import com.torletec.stalker.dagger.scope.ActivityScope;
import com.torletec.stalker.fragment.CenterFragment;
import com.torletec.stalker.iptv.IPTVActivity2;
import com.torletec.stalker.iptv.IntroductionAndPlayActivity;
import com.torletec.stalker.iptv.PlayVodActivity;
import com.torletec.stalker.iptv.TVSerialActivity;

import dagger.Component;

/**
 * The per-screen component: injects the presenters of the screens that use the portal.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    /**
     * Exposes ActivityModule's Activity to anything that depends on this component.
     */
    Activity getActivity();

    void inject(MainActivity mainActivity);

    void inject(IPTVActivity2 iptvActivity2);

    void inject(PlayVodActivity playVodActivity);

    void inject(TVSerialActivity tvSerialActivity);

    void inject(IntroductionAndPlayActivity introductionAndPlayActivity);

    void inject(CenterFragment centerFragment);
}
