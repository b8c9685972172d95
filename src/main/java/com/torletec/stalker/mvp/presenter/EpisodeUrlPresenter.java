/*
 * Resolves playable addresses for the view. getEpisodeUrlData asks the RetrofitHelper with a cmd
 * string and series number, and getIptvUrlData with a cmd string alone. Both hand their
 * EpisodeUrlResponse to the same showEpisodeUrlData callback. Activation is offered too. Each
 * request is composed with RxUtils.rxSchedulerHelper(), subscribed with a BaseSubscriber built
 * with mView and registered through addSubscribe.
 */
package com.torletec.stalker.mvp.presenter;

import android.util.Log;

import com.torletec.stalker.base.BaseSubscriber;
import com.torletec.stalker.base.RxPresenter;
import com.torletec.stalker.bean.activation.ActivationResponse;
import com.torletec.stalker.bean.channel.EpisodeUrlResponse;
import com.torletec.stalker.mvp.contract.EpisodeUrlContract;
import com.torletec.stalker.network.helper.RetrofitHelper;
import com.torletec.stalker.rx.RxUtils;

import javax.inject.Inject;

public class EpisodeUrlPresenter extends RxPresenter<EpisodeUrlContract.View> implements EpisodeUrlContract.Presenter<EpisodeUrlContract.View> {

    private RetrofitHelper mRetrofitHelper;

    @Inject
    public EpisodeUrlPresenter(RetrofitHelper mRetrofitHelper){
        this.mRetrofitHelper = mRetrofitHelper;
    }

    @Override
    public void getActivationData(String url, String account) {
        // Needs no token; only url and account go to the helper.
        BaseSubscriber<ActivationResponse> subscriber = mRetrofitHelper.getActivate(url, account)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseSubscriber<ActivationResponse>(mView) {
                    @Override
                    public void onSuccess(ActivationResponse response) {
                        mView.showActivationData(response);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                    }

                });

        addSubscribe(subscriber);
    }

    @Override
    public void getEpisodeUrlData(String url, String token, String account, String cmd, int series) {
        // cmd and series pass through unchanged beside the Bearer-prefixed token; token t1 is sent
        // as "Bearer t1".
        BaseSubscriber<EpisodeUrlResponse> subscriber = mRetrofitHelper.getEpisodeUrl(url, "Bearer "+token, account, cmd, series)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseSubscriber<EpisodeUrlResponse>(mView) {
                    @Override
                    public void onSuccess(EpisodeUrlResponse response) {
                        // This callback also receives getIptvUrlData results, so the view gets
                        // both kinds of address through one method.
                        mView.showEpisodeUrlData(response);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        Log.i("Presenter", "getEpisodeUrlData(): onFailure " + error);
                    }
                });

        // Each call adds another subscription to the base presenter; earlier ones are not
        // replaced.
        addSubscribe(subscriber);
    }

    @Override
    public void getIptvUrlData(String url, String token, String account, String cmd) {
        // Same flow as getEpisodeUrlData without the series number, delivering into the same view
        // callback.
        BaseSubscriber<EpisodeUrlResponse> subscriber = mRetrofitHelper.getIptvUrl(url, "Bearer "+token, account, cmd)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseSubscriber<EpisodeUrlResponse>(mView) {
                    @Override
                    public void onSuccess(EpisodeUrlResponse response) {
                        mView.showEpisodeUrlData(response);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        Log.i("Presenter", "getEpisodeUrlData(): onFailure " + error);
                    }
                });

        // Registers this subscription alongside any others this presenter holds.
        addSubscribe(subscriber);
    }
}
