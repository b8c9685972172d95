/*
 * Fetches the EPG week list and activation data through RetrofitHelper and hands each result to
 * the attached view. Both calls apply the RxUtils scheduler transform, subscribe with a
 * BaseSubscriber built around mView and register the subscription with addSubscribe from
 * RxPresenter. The week request sends the token as "Bearer " plus the token, along with the user
 * agent; its failures are only logged, and the activation failure override is empty.
 */
package com.torletec.stalker.mvp.presenter;

import android.util.Log;

import com.torletec.stalker.base.BaseSubscriber;
import com.torletec.stalker.base.RxPresenter;
import com.torletec.stalker.bean.activation.ActivationResponse;
import com.torletec.stalker.bean.channel.EpgWeekResponse;
import com.torletec.stalker.mvp.contract.EpgWeekContract;
import com.torletec.stalker.network.helper.RetrofitHelper;
import com.torletec.stalker.rx.RxUtils;

import javax.inject.Inject;

/**
 * EPG控制器实现类
 */
public class EpgWeekPresenter extends RxPresenter<EpgWeekContract.View> implements EpgWeekContract.Presenter<EpgWeekContract.View> {

    private RetrofitHelper mRetrofitHelper;

    @Inject
    public EpgWeekPresenter(RetrofitHelper mRetrofitHelper) {
        this.mRetrofitHelper = mRetrofitHelper;
    }

    @Override
    public void getActivationData(String url, String user){
        // Activation sends only the URL and user agent, with no token.
        BaseSubscriber<ActivationResponse> result = mRetrofitHelper.getActivate(url, user)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseSubscriber<ActivationResponse>(mView) {
                    @Override
                    public void onSuccess(ActivationResponse activationResponse) {
                        mView.showActivationData(activationResponse);
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
        addSubscribe(result);
    }

    @Override
    public void getEpgWeekData(String url, String token, String user){
        // Needs only the access URL, token and user agent; the response goes to showEpgWeekData
        // unchanged.
        BaseSubscriber<EpgWeekResponse> subscriber = mRetrofitHelper.getEpgWeek(url, "Bearer " + token, user)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseSubscriber<EpgWeekResponse>(mView) {
                    @Override
                    public void onSuccess(EpgWeekResponse o) {
                        Log.d("IPTVActivity2", "getEpgWeekData(): onSuccess " + o);
                        mView.showEpgWeekData(o);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.d("IPTVActivity2", "getEpgWeekData(): onFailure " + msg);
                    }
                });
        addSubscribe(subscriber);
    }

}
