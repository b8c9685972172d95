/*
 * Provides the one scheduler transformer that presenters apply with compose, so every request
 * chain switches threads the same way.
 */
package com.torletec.stalker.rx;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {

    /**
     * Runs the request on the IO pool and delivers its result on the main thread.
     */
    public static <T> FlowableTransformer<T, T> rxSchedulerHelper() {
        // subscribeOn moves the subscription, and so the network call, to Schedulers.io().
        // observeOn then delivers onNext, onError and onComplete on the Android main thread, so
        // subscribers may touch views.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
