/*
 * Dagger members injector for PlayVodActivity that keeps a MoviePresenter provider and an
 * ActivationPresenter provider and, on each injection, assigns one fresh get from each to
 * mPresenter and mPresenter2 through static methods usable on their own.
 */
package com.torletec.stalker.iptv;

import com.torletec.stalker.mvp.presenter.ActivationPresenter;
import com.torletec.stalker.mvp.presenter.MoviePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayVodActivity_MembersInjector implements MembersInjector<PlayVodActivity> {
  private final Provider<MoviePresenter> mPresenterProvider;

  private final Provider<ActivationPresenter> mPresenter2Provider;

  public PlayVodActivity_MembersInjector(
      Provider<MoviePresenter> mPresenterProvider,
      Provider<ActivationPresenter> mPresenter2Provider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mPresenter2Provider = mPresenter2Provider;
  }

  public static MembersInjector<PlayVodActivity> create(
      Provider<MoviePresenter> mPresenterProvider,
      Provider<ActivationPresenter> mPresenter2Provider) {
    return new PlayVodActivity_MembersInjector(mPresenterProvider, mPresenter2Provider);
  }

  @Override
  public void injectMembers(PlayVodActivity instance) {
    // The presenters are fetched and assigned in this order, one get call per provider for each
    // instance injected.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMPresenter2(instance, mPresenter2Provider.get());
  }

  public static void injectMPresenter(PlayVodActivity instance, MoviePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMPresenter2(PlayVodActivity instance,
      ActivationPresenter mPresenter2) {
    instance.mPresenter2 = mPresenter2;
  }
}
