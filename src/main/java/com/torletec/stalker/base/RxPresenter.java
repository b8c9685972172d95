/*
 * Lets a presenter keep one view reference between attachView and detachView. It also collects the
 * Disposables of its requests, all of which detachView disposes.
 */
package com.torletec.stalker.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the presenters: holds the attached view and the subscriptions of its requests.
 */
public class RxPresenter<T> implements BaseContract.BasePresenter<T> {

    protected T mView;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    protected void addSubscribe(Disposable subscription) {
        mDisposables.add(subscription);
    }

    @Override
    public void attachView(T view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
        // clear disposes every added subscription but leaves the container usable, so the
        // presenter can attach and subscribe again.
        mDisposables.clear();
    }
}
