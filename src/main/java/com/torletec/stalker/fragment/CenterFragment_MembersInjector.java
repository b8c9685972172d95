/*
 * Injects CenterFragment's two presenter fields. create wraps an ActivationPresenter provider and
 * a MainInfoPresenter provider, and injectMembers takes one instance from each and writes it into
 * the fragment through the static setters.
 */
package com.torletec.stalker.fragment;

import com.torletec.stalker.mvp.presenter.ActivationPresenter;
import com.torletec.stalker.mvp.presenter.MainInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CenterFragment_MembersInjector implements MembersInjector<CenterFragment> {
  private final Provider<ActivationPresenter> mPresenterProvider;

  private final Provider<MainInfoPresenter> mMainInfoPresenterProvider;

  public CenterFragment_MembersInjector(Provider<ActivationPresenter> mPresenterProvider,
      Provider<MainInfoPresenter> mMainInfoPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMainInfoPresenterProvider = mMainInfoPresenterProvider;
  }

  public static MembersInjector<CenterFragment> create(
      Provider<ActivationPresenter> mPresenterProvider,
      Provider<MainInfoPresenter> mMainInfoPresenterProvider) {
    return new CenterFragment_MembersInjector(mPresenterProvider, mMainInfoPresenterProvider);
  }

  @Override
  public void injectMembers(CenterFragment instance) {
    // get() runs on every injectMembers call, so whether fragments share one presenter depends on
    // each provider's binding.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMMainInfoPresenter(instance, mMainInfoPresenterProvider.get());
  }

  /**
   * Static so a presenter already obtained can be set without a provider; this direct field write
   * needs the field to be visible in this package.
   */
  public static void injectMPresenter(CenterFragment instance, ActivationPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMMainInfoPresenter(CenterFragment instance,
      MainInfoPresenter mMainInfoPresenter) {
    instance.mMainInfoPresenter = mMainInfoPresenter;
  }
}
