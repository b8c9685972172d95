/*
 * Fills the three presenter fields of a MainActivity from Dagger providers. The providers are kept
 * from construction, and injectMembers asks each one for a value and writes it through the static
 * setters, which can also be called directly with a presenter already in hand.
 */
package com.torletec.stalker;

import com.torletec.stalker.mvp.presenter.ActivationPresenter;
import com.torletec.stalker.mvp.presenter.MainInfoPresenter;
import com.torletec.stalker.mvp.presenter.MoviePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("JavadocReference")
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<ActivationPresenter> mPresenterProvider;

  private final Provider<MoviePresenter> mMoviePresenterProvider;

  private final Provider<MainInfoPresenter> mMainInfoPresenterProvider;

  public MainActivity_MembersInjector(
      Provider<ActivationPresenter> mPresenterProvider,
      Provider<MoviePresenter> mMoviePresenterProvider,
      Provider<MainInfoPresenter> mMainInfoPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMoviePresenterProvider = mMoviePresenterProvider;
    this.mMainInfoPresenterProvider = mMainInfoPresenterProvider;
  }

  /**
   * Same as the constructor; the providers are only stored, not called, so no presenter is
   * obtained until injectMembers runs.
   */
  public static MembersInjector<MainActivity> create(
      Provider<ActivationPresenter> mPresenterProvider,
      Provider<MoviePresenter> mMoviePresenterProvider,
      Provider<MainInfoPresenter> mMainInfoPresenterProvider) {
    return new MainActivity_MembersInjector(
        mPresenterProvider, mMoviePresenterProvider, mMainInfoPresenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each provider is queried once per call, in the order activation, movie, main info; calling
    // again overwrites all three fields with what the providers return then.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMMoviePresenter(instance, mMoviePresenterProvider.get());
    injectMMainInfoPresenter(instance, mMainInfoPresenterProvider.get());
  }

  public static void injectMPresenter(MainActivity instance, ActivationPresenter mPresenter) {
    // Assigns the field directly, so it needs package or wider access in MainActivity; a null
    // argument is stored as is.
    instance.mPresenter = mPresenter;
  }

  public static void injectMMoviePresenter(MainActivity instance, MoviePresenter mMoviePresenter) {
    instance.mMoviePresenter = mMoviePresenter;
  }

  public static void injectMMainInfoPresenter(MainActivity instance, MainInfoPresenter mMainInfoPresenter) {
    instance.mMainInfoPresenter = mMainInfoPresenter;
  }
}
