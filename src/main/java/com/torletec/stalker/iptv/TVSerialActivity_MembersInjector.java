/*
 * Dagger member injector for TVSerialActivity: it keeps a provider of SeasonPresenter and, on each
 * injectMembers call, gets one instance from it and assigns it to the activity's mPresenter.
 */
package com.torletec.stalker.iptv;

import com.torletec.stalker.mvp.presenter.SeasonPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TVSerialActivity_MembersInjector implements MembersInjector<TVSerialActivity> {
  private final Provider<SeasonPresenter> mPresenterProvider;

  public TVSerialActivity_MembersInjector(Provider<SeasonPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TVSerialActivity> create(
      Provider<SeasonPresenter> mPresenterProvider) {
    return new TVSerialActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TVSerialActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Writes the field directly, which is why mPresenter in the activity cannot be private.
   */
  public static void injectMPresenter(TVSerialActivity instance, SeasonPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
