/*
 * Wires the app's screens to their presenters. A Builder collects an ActivityModule and an
 * AppComponent, the constructor turns them into an Activity provider and a stored parent
 * component, and each inject call fills one screen's presenter fields. Every presenter is built
 * fresh around the RetrofitHelper that the parent component returns, so no presenter object is
 * shared between screens or between two inject calls. The Activity, by contrast, is created once
 * per component and then reused. build() must succeed before any inject or getActivity call, since
 * those read the fields set during construction.
 */
package com.torletec.stalker.dagger.component;

import android.app.Activity;

import com.torletec.stalker.MainActivity;
import com.torletec.stalker.MainActivity_MembersInjector;
import com.torletec.stalker.dagger.module.ActivityModule;
import com.torletec.stalker.dagger.module.ActivityModule_ProvideActivityFactory;
import com.torletec.stalker.fragment.CenterFragment;
import com.torletec.stalker.fragment.CenterFragment_MembersInjector;
import com.torletec.stalker.iptv.IPTVActivity2;
import com.torletec.stalker.iptv.IPTVActivity2_MembersInjector;
import com.torletec.stalker.iptv.IntroductionAndPlayActivity;
import com.torletec.stalker.iptv.IntroductionAndPlayActivity_MembersInjector;
import com.torletec.stalker.iptv.PlayVodActivity;
import com.torletec.stalker.iptv.PlayVodActivity_MembersInjector;
import com.torletec.stalker.iptv.TVSerialActivity;
import com.torletec.stalker.iptv.TVSerialActivity_MembersInjector;
import com.torletec.stalker.mvp.presenter.ActivationPresenter;
import com.torletec.stalker.mvp.presenter.ChannelPresenter;
import com.torletec.stalker.mvp.presenter.EpisodeUrlPresenter;
import com.torletec.stalker.mvp.presenter.MainInfoPresenter;
import com.torletec.stalker.mvp.presenter.MoviePresenter;
import com.torletec.stalker.mvp.presenter.SeasonPresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {

	/**
	 * Parent component asked for the RetrofitHelper each time a presenter is built; it is never
	 * null once build() has returned.
	 */
	private AppComponent appComponent;
	/**
	 * Memoizing wrapper around the module's provideActivity call, so repeated getActivity calls
	 * return the same Activity for the life of this component.
	 */
	private Provider<Activity> provideActivityProvider;

	/**
	 * Only reached through Builder.build(), which has already checked that both dependencies are
	 * present.
	 */
	private DaggerActivityComponent(Builder builder) {
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Each of the six presenter getters follows one pattern: ask appComponent for a
	 * RetrofitHelper, throw NullPointerException with the given message if it returns null, and
	 * wrap it in a new presenter.
	 */
	private MoviePresenter getMoviePresenter() {
		return new MoviePresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(),
				"Cannot return null from a non-@Nullable component method"));
	}

	private MainInfoPresenter getMainInfoPresenter() {
		return new MainInfoPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(),
				"Cannot return null from a non-@Nullable component method"));
	}

	private ActivationPresenter getActivationPresenter() {
		return new ActivationPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(),
				"Cannot return null from a non-@Nullable component method"));
	}

	private ChannelPresenter getChannelPresenter() {
		return new ChannelPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(),
				"Cannot return null from a non-@Nullable component method"));
	}

	private EpisodeUrlPresenter getEpisodeUrlPresenter() {
		return new EpisodeUrlPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(),
				"Cannot return null from a non-@Nullable component method"));
	}

	private SeasonPresenter getSeasonPresenter() {
		return new SeasonPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(),
				"Cannot return null from a non-@Nullable component method"));
	}

	/**
	 * The order of these two steps is free, since neither field reads the other; the module's
	 * provideActivity is not called here, only on the first get().
	 */
	private void initialize(final Builder builder) {

		this.provideActivityProvider = DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(builder.activityModule));
		this.appComponent = builder.appComponent;
	}

	@Override
	public Activity getActivity() {
		return provideActivityProvider.get();
	}

	@Override
	public void inject(MainActivity mainActivity) {
		// Delegates to the private injector and discards the returned instance; the same object is
		// changed in place.
		injectMainActivity(mainActivity);
	}

	@Override
	public void inject(IPTVActivity2 iptvActivity2) {
		injectIPTVActivity2(iptvActivity2);
	}

	@Override
	public void inject(PlayVodActivity playVodActivity) {
		injectPlayVodActivity(playVodActivity);
	}

	@Override
	public void inject(TVSerialActivity tvSerialActivity) {
		injectTVSerialActivity(tvSerialActivity);
	}

	@Override
	public void inject(IntroductionAndPlayActivity introductionAndPlayActivity) {
		injectIntroductionAndPlayActivity(introductionAndPlayActivity);
	}

	@Override
	public void inject(CenterFragment centerFragment) {
		injectCenterFragment(centerFragment);
	}

	/**
	 * MainActivity receives three distinct presenters, and the ActivationPresenter here is a
	 * different object from the one a CenterFragment gets, even within the same component.
	 */
	private MainActivity injectMainActivity(MainActivity instance) {
		MainActivity_MembersInjector.injectMPresenter(instance, getActivationPresenter());
		MainActivity_MembersInjector.injectMMoviePresenter(instance, getMoviePresenter());
		MainActivity_MembersInjector.injectMMainInfoPresenter(instance, getMainInfoPresenter());
		return instance;
	}

	private IPTVActivity2 injectIPTVActivity2(IPTVActivity2 instance) {
		IPTVActivity2_MembersInjector.injectMPresenter(instance, getChannelPresenter());
		IPTVActivity2_MembersInjector.injectMPresenter2(instance, getActivationPresenter());
		IPTVActivity2_MembersInjector.injectMPresenterUrl(instance, getEpisodeUrlPresenter());
		return instance;
	}

	private PlayVodActivity injectPlayVodActivity(PlayVodActivity instance) {
		PlayVodActivity_MembersInjector.injectMPresenter(instance, getMoviePresenter());
		PlayVodActivity_MembersInjector.injectMPresenter2(instance, getActivationPresenter());
		return instance;
	}

	private TVSerialActivity injectTVSerialActivity(TVSerialActivity instance) {
		TVSerialActivity_MembersInjector.injectMPresenter(instance, getSeasonPresenter());
		return instance;
	}

	private IntroductionAndPlayActivity injectIntroductionAndPlayActivity(IntroductionAndPlayActivity instance) {
		IntroductionAndPlayActivity_MembersInjector.injectMPresenter(instance, getEpisodeUrlPresenter());
		return instance;
	}

	/**
	 * Called once per fragment inject; a second call on the same fragment replaces its presenters
	 * with new ones.
	 */
	private CenterFragment injectCenterFragment(CenterFragment instance) {
		CenterFragment_MembersInjector.injectMPresenter(instance, getActivationPresenter());
		CenterFragment_MembersInjector.injectMMainInfoPresenter(instance, getMainInfoPresenter());
		return instance;
	}

	/**
	 * Collects both dependencies in any order; setters reject null at once with
	 * NullPointerException, and build() rejects a missing one with IllegalStateException naming
	 * the absent type.
	 */
	public static final class Builder {
		private ActivityModule activityModule;
		private AppComponent appComponent;

		private Builder() {
		}

		/**
		 * Example: builder().appComponent(c).build() without activityModule fails at the first
		 * check, so the AppComponent check is never reached.
		 */
		public ActivityComponent build() {
			if (activityModule == null) {
				throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
			}
			if (appComponent == null) {
				throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
			}
			return new DaggerActivityComponent(this);
		}

		public Builder activityModule(ActivityModule activityModule) {
			this.activityModule = Preconditions.checkNotNull(activityModule);
			return this;
		}

		public Builder appComponent(AppComponent appComponent) {
			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}
	}
}
