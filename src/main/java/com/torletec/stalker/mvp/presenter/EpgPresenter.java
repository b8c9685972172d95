/*
 * Turns each contract request into a RetrofitHelper call, applies the shared RxUtils scheduler
 * transform, and passes the decoded response to the attached view's matching show method. Each
 * call subscribes with a BaseSubscriber built around mView and hands the subscription to
 * addSubscribe from RxPresenter. The two EPG calls send the token with a "Bearer " prefix, while
 * activation sends only the URL and user agent. On failure the EPG overrides only log the message,
 * and the activation override does nothing at all.
 */
package com.torletec.stalker.mvp.presenter;

import android.util.Log;

import com.torletec.stalker.base.BaseSubscriber;
import com.torletec.stalker.base.RxPresenter;
import com.torletec.stalker.bean.activation.ActivationResponse;
import com.torletec.stalker.bean.channel.EpgResponse;
import com.torletec.stalker.bean.channel.ShortEpgResponse;
import com.torletec.stalker.mvp.contract.EpgContract;
import com.torletec.stalker.network.helper.RetrofitHelper;
import com.torletec.stalker.rx.RxUtils;

import javax.inject.Inject;

/**
 * EPG控制器实现类
 */
public class EpgPresenter extends RxPresenter<EpgContract.View> implements EpgContract.Presenter<EpgContract.View> {

    private RetrofitHelper mRetrofitHelper;

    @Inject
    public EpgPresenter(RetrofitHelper mRetrofitHelper) {
        this.mRetrofitHelper = mRetrofitHelper;
    }

    @Override
    public void getActivationData(String url, String user){
        // Activation takes no token; its failure override is empty, so nothing beyond what
        // BaseSubscriber itself does happens on error.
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
    public void getEpgData(String url, String token, String user, String chId, String date, int pageNo){
        // The token gains a "Bearer " prefix, so a token abc is sent as "Bearer abc"; pageNo is
        // captured by the callback and handed back with the response.
        BaseSubscriber<EpgResponse> subscriber = mRetrofitHelper.getEpg(url, "Bearer " + token, user, chId, date, pageNo)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseSubscriber<EpgResponse>(mView) {
                    @Override
                    public void onSuccess(EpgResponse o) {
                        Log.d("IPTVActivity2", "getEpgData(): onSuccess " + o);
                        mView.showEpgData(o, pageNo);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.d("IPTVActivity2", "getEpgData(): onFailure " + msg);
                    }
                });
        addSubscribe(subscriber);
    }

    @Override
    public void getEpgShortData(String url, String token, String user, String chId){
        // Same flow as the paged request, but with no date or page and the result going to
        // showShortEpgData.
        BaseSubscriber<ShortEpgResponse> subscriber = mRetrofitHelper.getShortEpg(url, "Bearer " + token, user, chId)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseSubscriber<ShortEpgResponse>(mView) {
                    @Override
                    public void onSuccess(ShortEpgResponse o) {
                        Log.d("IPTVActivity2", "getEpgData(): onSuccess " + o);
                        mView.showShortEpgData(o);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.d("IPTVActivity2", "getEpgData(): onFailure " + msg);
                    }
                });
        addSubscribe(subscriber);
    }
}
