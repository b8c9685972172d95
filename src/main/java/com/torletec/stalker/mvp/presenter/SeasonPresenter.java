/*
 * Both requests follow the same path. The RetrofitHelper call is sent through RxUtils' scheduler
 * transformer, subscribed with a BaseSubscriber built on the view, and then registered with
 * addSubscribe. Successful replies go unchanged to the view's show methods, and the view decides
 * what to do with them.
 */
package com.torletec.stalker.mvp.presenter;

import android.util.Log;

import com.torletec.stalker.base.BaseSubscriber;
import com.torletec.stalker.base.RxPresenter;
import com.torletec.stalker.bean.activation.ActivationResponse;
import com.torletec.stalker.bean.channel.SeasonResponse;
import com.torletec.stalker.mvp.contract.SeasonContract;
import com.torletec.stalker.network.helper.RetrofitHelper;
import com.torletec.stalker.rx.RxUtils;

import javax.inject.Inject;

/**
 * Presenter for the season list of one series. Failures reach the view only through showError,
 * which the view uses for its token retry.
 */
public class SeasonPresenter extends RxPresenter<SeasonContract.View> implements SeasonContract.Presenter<SeasonContract.View> {

    private RetrofitHelper mRetrofitHelper;

    @Inject
    public SeasonPresenter(RetrofitHelper mRetrofitHelper){
        this.mRetrofitHelper = mRetrofitHelper;
    }

    @Override
    public void getActivationData(String url, String account) {
        // account is sent as the Cookie header, and the activation reply is passed to the view
        // untouched.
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

        // The subscription is registered with RxPresenter so it is tracked along with the
        // presenter's other requests.
        addSubscribe(subscriber);
    }

    @Override
    public void getSeasonData(String url, String token, String account, String id, int pageIndex) {
        // The bare token gets the "Bearer " prefix here, so callers pass it without one; for token
        // abc the header is "Bearer abc". id becomes the movie_id query parameter and pageIndex
        // becomes p.
        BaseSubscriber<SeasonResponse> subscriber = mRetrofitHelper.getSeason(url, "Bearer "+token, account, id, pageIndex)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseSubscriber<SeasonResponse>(mView) {
                    @Override
                    public void onSuccess(SeasonResponse response) {
                        mView.showSeasonData(response);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        // A failure is only logged under the tag Presenter; showSeasonData is not
                        // called.
                        Log.i("Presenter", "getSeasonData(): onFailure " + error);
                    }
                });

        addSubscribe(subscriber);
    }
}
