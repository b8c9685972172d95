/*
 * Fetches the main info for the view and sends the activation request. Each request is a
 * RetrofitHelper call composed with RxUtils.rxSchedulerHelper() and subscribed with a
 * BaseSubscriber built with mView. It is then registered through addSubscribe. The main info
 * request carries the token as a Bearer value, while activation uses url and account alone. Only
 * successful results are passed on to the view.
 */
package com.torletec.stalker.mvp.presenter;

import android.util.Log;

import com.torletec.stalker.base.BaseSubscriber;
import com.torletec.stalker.base.RxPresenter;
import com.torletec.stalker.bean.activation.ActivationResponse;
import com.torletec.stalker.bean.channel.MainInfoResponse;
import com.torletec.stalker.mvp.contract.MainInfoContract;
import com.torletec.stalker.network.helper.RetrofitHelper;
import com.torletec.stalker.rx.RxUtils;

import javax.inject.Inject;

public class MainInfoPresenter extends RxPresenter<MainInfoContract.View> implements MainInfoContract.Presenter<MainInfoContract.View> {

    private RetrofitHelper mRetrofitHelper;

    @Inject
    public MainInfoPresenter(RetrofitHelper mRetrofitHelper){
        this.mRetrofitHelper = mRetrofitHelper;
    }

    @Override
    public void getActivationData(String url, String account) {
        // No token here; this request uses url and account only.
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

        // Adds this subscription to those held by the base presenter.
        addSubscribe(subscriber);
    }

    @Override
    public void getMainInfoData(String url, String token, String account) {
        // The token is prefixed with the Bearer scheme, so token t1 is sent as "Bearer t1"; no
        // paging or id parameters apply to this request.
        BaseSubscriber<MainInfoResponse> subscriber = mRetrofitHelper.getMainInfo(url, "Bearer "+token, account)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseSubscriber<MainInfoResponse>(mView) {
                    @Override
                    public void onSuccess(MainInfoResponse response) {
                        // The whole MainInfoResponse is handed over unchanged; any unpacking
                        // happens in the view.
                        mView.showMainInfoData(response);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        // Logs under tag MainActivity rather than Presenter, so filter by that tag
                        // when tracing this request.
                        Log.i("MainActivity", "getMainInfoData onFailure " + error);
                    }
                });

        addSubscribe(subscriber);
    }
}
