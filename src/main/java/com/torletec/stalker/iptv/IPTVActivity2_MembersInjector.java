/*
 * Dagger members injector that fills the three presenter fields of an IPTVActivity2. It holds one
 * Provider per field, and injectMembers asks each provider for an instance and assigns it through
 * the matching static method. Those static methods also let other code set a single field with an
 * instance it already has.
 */
package com.torletec.stalker.iptv;

import com.torletec.stalker.mvp.presenter.ActivationPresenter;
import com.torletec.stalker.mvp.presenter.ChannelPresenter;
import com.torletec.stalker.mvp.presenter.EpisodeUrlPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IPTVActivity2_MembersInjector implements MembersInjector<IPTVActivity2> {
  private final Provider<ChannelPresenter> mPresenterProvider;

  private final Provider<ActivationPresenter> mPresenter2Provider;

  private final Provider<EpisodeUrlPresenter> mPresenterUrlProvider;

  public IPTVActivity2_MembersInjector(
      Provider<ChannelPresenter> mPresenterProvider,
      Provider<ActivationPresenter> mPresenter2Provider,
      Provider<EpisodeUrlPresenter> mPresenterUrlProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mPresenter2Provider = mPresenter2Provider;
    this.mPresenterUrlProvider = mPresenterUrlProvider;
  }

  public static MembersInjector<IPTVActivity2> create(
      Provider<ChannelPresenter> mPresenterProvider,
      Provider<ActivationPresenter> mPresenter2Provider,
      Provider<EpisodeUrlPresenter> mPresenterUrlProvider) {
    return new IPTVActivity2_MembersInjector(
        mPresenterProvider, mPresenter2Provider, mPresenterUrlProvider);
  }

  /**
   * Calls each provider's get once per injection, in field order; whether the same presenter comes
   * back each time depends on how the provider is bound.
   */
  @Override
  public void injectMembers(IPTVActivity2 instance) {
    injectMPresenter(instance, mPresenterProvider.get());
    injectMPresenter2(instance, mPresenter2Provider.get());
    injectMPresenterUrl(instance, mPresenterUrlProvider.get());
  }

  /**
   * Writes the field directly, so mPresenter in IPTVActivity2 cannot be private.
   */
  public static void injectMPresenter(IPTVActivity2 instance, ChannelPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMPresenter2(IPTVActivity2 instance, ActivationPresenter mPresenter2) {
    instance.mPresenter2 = mPresenter2;
  }

  public static void injectMPresenterUrl(
      IPTVActivity2 instance, EpisodeUrlPresenter mPresenterUrl) {
    instance.mPresenterUrl = mPresenterUrl;
  }
}
