/*
 * Loads paged TV channel lists for a genre and sends the activation request. Both compose a
 * RetrofitHelper call with RxUtils.rxSchedulerHelper() and subscribe a BaseSubscriber built with
 * mView. They then register it through addSubscribe. Only successful results reach the view; the
 * channel request logs its failures under tag Presenter.
 */
package com.torletec.stalker.mvp.presenter;

import android.util.Log;

import com.torletec.stalker.base.BaseSubscriber;
import com.torletec.stalker.base.RxPresenter;
import com.torletec.stalker.bean.activation.ActivationResponse;
import com.torletec.stalker.bean.channel.TvChannelResponse;
import com.torletec.stalker.mvp.contract.ChannelContract;
import com.torletec.stalker.network.helper.RetrofitHelper;
import com.torletec.stalker.rx.RxUtils;

import javax.inject.Inject;

public class ChannelPresenter extends RxPresenter<ChannelContract.View> implements ChannelContract.Presenter<ChannelContract.View> {

    private RetrofitHelper mRetrofitHelper;

    @Inject
    public ChannelPresenter(RetrofitHelper mRetrofitHelper){
        this.mRetrofitHelper = mRetrofitHelper;
    }

    @Override
    public void getActivationData(String url, String account) {
        // Sent with url and account only; no token or Bearer prefix is involved.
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

        // Each call registers a further subscription with the base RxPresenter.
        addSubscribe(subscriber);
    }

    @Override
    public void getChannelData(String url, String token, String account, String genreId, int pageIndex) {
        // The token gets the Bearer prefix (t1 becomes "Bearer t1"); genreId and pageIndex pass to
        // the helper unchanged.
        BaseSubscriber<TvChannelResponse> subscriber = mRetrofitHelper.getTvChannel(url, "Bearer "+token, account, genreId, pageIndex)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseSubscriber<TvChannelResponse>(mView) {
                    @Override
                    public void onSuccess(TvChannelResponse response) {
                        Log.i("Presenter", "getChannelData(): onSuccess " + response);
                        // pageIndex is captured from this call's parameter, so each response is
                        // tagged with the page it answers. Asking for page 1 and then page 2 gives
                        // two callbacks, carrying 1 and 2 in turn.
                        mView.showChannelData(response, pageIndex);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        // Only the error text is logged; the numeric code is not used.
                        Log.i("Presenter", "getChannelData(): onFailure " + error);
                    }
                });

        addSubscribe(subscriber);
    }
}
