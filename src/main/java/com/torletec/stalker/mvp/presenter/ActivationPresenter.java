/*
 * Drives the activation screen. Each public method starts one request through the injected
 * RetrofitHelper, composes it with RxUtils.rxSchedulerHelper() and subscribes an anonymous
 * BaseSubscriber built with mView. That subscriber forwards the response or error to a matching
 * view method. The activation request carries only url and account, while the genre requests add a
 * Bearer value built from the token. Every subscriber is passed to addSubscribe from RxPresenter.
 * The methods share only mView and the helper, not each other's results.
 */
package com.torletec.stalker.mvp.presenter;

import android.util.Log;

import com.torletec.stalker.base.BaseSubscriber;
import com.torletec.stalker.base.RxPresenter;
import com.torletec.stalker.bean.activation.ActivationResponse;
import com.torletec.stalker.bean.genres.GenresResponse;
import com.torletec.stalker.mvp.contract.ActivationContract;
import com.torletec.stalker.network.helper.RetrofitHelper;
import com.torletec.stalker.rx.RxUtils;

import javax.inject.Inject;

public class ActivationPresenter extends RxPresenter<ActivationContract.View> implements ActivationContract.Presenter<ActivationContract.View> {

    /**
     * Set once by the injected constructor and read by every request method; nothing here
     * reassigns it.
     */
    private RetrofitHelper mRetrofitHelper;

    /**
     * Marked for injection so the generated ActivationPresenter_Factory can build this presenter
     * from a provided RetrofitHelper.
     */
    @Inject
    public ActivationPresenter(RetrofitHelper mRetrofitHelper){
        this.mRetrofitHelper = mRetrofitHelper;
    }

    @Override
    public void getActivationData(String url, String account) {
        BaseSubscriber<ActivationResponse> subscriber = mRetrofitHelper.getActivate(url, account)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseSubscriber<ActivationResponse>(mView) {
                    @Override
                    public void onSuccess(ActivationResponse response) {
                        mView.showActivationData(response);
                    }

                    // The code and message are dropped and the argument-free showActivationError
                    // is called, unlike the genre failures, which pass the message to the view.
                    @Override
                    public void onFailure(int code, String error) {
                        mView.showActivationError();
                    }

                });

        // Hands the subscription to the base presenter; each call registers another one, so
        // repeated calls add more subscriptions rather than replacing the earlier one.
        addSubscribe(subscriber);
    }

    @Override
    public void getTvGenres(String url, String token, String account) {
        // The raw token gets the Bearer scheme prefix here, so token abc123 reaches the helper as
        // "Bearer abc123". Callers must pass the bare token, or the prefix appears twice.
        BaseSubscriber<GenresResponse> subscriber = mRetrofitHelper.getTvGenres(url, "Bearer "+token, account)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseSubscriber<GenresResponse>(mView) {
                    @Override
                    public void onSuccess(GenresResponse response) {
                        // Logs under tag Presenter before updating the view; the response is
                        // joined by string concatenation, so its toString() decides what is
                        // printed.
                        Log.i("Presenter", "getTvGenres(): onSuccess " + response);
                        mView.showTvGenresData(response);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        Log.i("Presenter", "getTvGenres(): onFailure " + error);
                        // Unlike activation, the error message is passed to the view, and the
                        // numeric code is ignored.
                        mView.showTvGenresError(error);
                    }
                });

        addSubscribe(subscriber);
    }

    @Override
    public void getVodGenres(String url, String token, String account) {
        // Same shape as getTvGenres, with its own pair of view callbacks so the view keeps this
        // genre list apart from the TV one.
        BaseSubscriber<GenresResponse> subscriber = mRetrofitHelper.getVodGenres(url, "Bearer "+token, account)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseSubscriber<GenresResponse>(mView) {
                    @Override
                    public void onSuccess(GenresResponse response) {
                        Log.i("Presenter", "getVodGenres(): onSuccess " + response);
                        mView.showVodGenresData(response);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        Log.i("Presenter", "getVodGenres(): onFailure " + error);
                        mView.showVodGenresError(error);
                    }
                });

        addSubscribe(subscriber);
    }

    @Override
    public void getSeriesGenres(String url, String token, String account) {
        BaseSubscriber<GenresResponse> subscriber = mRetrofitHelper.getVodGenres(url, "Bearer "+token, account)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseSubscriber<GenresResponse>(mView) {
                    @Override
                    public void onSuccess(GenresResponse response) {
                        Log.i("Presenter", "getSeriesGenres(): onSuccess " + response);
                        // Results here go to the series callbacks on the view, which keeps them
                        // apart from the TV and VOD genre lists.
                        mView.showSeriesGenresData(response);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        Log.i("Presenter", "getSeriesGenres(): onFailure " + error);
                        mView.showSeriesGenresError(error);
                    }
                });

        addSubscribe(subscriber);
    }
}
