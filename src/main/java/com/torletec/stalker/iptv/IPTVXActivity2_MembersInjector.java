/*
 * Dagger members injector for IPTVXActivity2 that keeps a ChannelPresenter provider and an
 * ActivationPresenter provider and, on each injection, assigns one fresh get from each to
 * mPresenter and mPresenter2 through static methods usable on their own.
 */
package com.torletec.stalker.iptv;

import com.torletec.stalker.mvp.presenter.ActivationPresenter;
import com.torletec.stalker.mvp.presenter.ChannelPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IPTVXActivity2_MembersInjector implements MembersInjector<IPTVXActivity2> {
  private final Provider<ChannelPresenter> mPresenterProvider;

  private final Provider<ActivationPresenter> mPresenter2Provider;

  public IPTVXActivity2_MembersInjector(
      Provider<ChannelPresenter> mPresenterProvider,
      Provider<ActivationPresenter> mPresenter2Provider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mPresenter2Provider = mPresenter2Provider;
  }

  public static MembersInjector<IPTVXActivity2> create(
      Provider<ChannelPresenter> mPresenterProvider,
      Provider<ActivationPresenter> mPresenter2Provider) {
    return new IPTVXActivity2_MembersInjector(mPresenterProvider, mPresenter2Provider);
  }

  @Override
  public void injectMembers(IPTVXActivity2 instance) {
    // The presenters are fetched and assigned in this order, one get call per provider for each
    // instance injected.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMPresenter2(instance, mPresenter2Provider.get());
  }

  public static void injectMPresenter(IPTVXActivity2 instance, ChannelPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMPresenter2(IPTVXActivity2 instance, ActivationPresenter mPresenter2) {
    instance.mPresenter2 = mPresenter2;
  }
}
