/*
 * Loads paged VodChannelResponse listings for a genre and sends the activation request. Each
 * request composes a RetrofitHelper call with RxUtils.rxSchedulerHelper() and subscribes a
 * BaseSubscriber built with mView. It then registers that subscriber through addSubscribe. Only
 * successful results reach the view, and movie failures are logged under tag Presenter.
 */
package com.torletec.stalker.mvp.presenter;

import android.util.Log;

import com.torletec.stalker.base.BaseSubscriber;
import com.torletec.stalker.base.RxPresenter;
import com.torletec.stalker.bean.activation.ActivationResponse;
import com.torletec.stalker.bean.channel.VodChannelResponse;
import com.torletec.stalker.mvp.contract.MovieContract;
import com.torletec.stalker.network.helper.RetrofitHelper;
import com.torletec.stalker.rx.RxUtils;

import javax.inject.Inject;

public class MoviePresenter extends RxPresenter<MovieContract.View> implements MovieContract.Presenter<MovieContract.View> {

    private RetrofitHelper mRetrofitHelper;

    @Inject
    public MoviePresenter(RetrofitHelper mRetrofitHelper){
        this.mRetrofitHelper = mRetrofitHelper;
    }

    @Override
    public void getActivationData(String url, String account) {
        // Sent with url and account alone, with no token.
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

        // Each call registers one more subscription with the base presenter.
        addSubscribe(subscriber);
    }

    @Override
    public void getMovieData(String url, String token, String account, String genreId, int pageIndex) {
        // The token gets the Bearer prefix (t1 becomes "Bearer t1"); genreId and pageIndex are
        // forwarded to the helper unchanged.
        BaseSubscriber<VodChannelResponse> subscriber = mRetrofitHelper.getVodChannel(url, "Bearer "+token, account, genreId, pageIndex)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseSubscriber<VodChannelResponse>(mView) {
                    @Override
                    public void onSuccess(VodChannelResponse response) {
                        // pageIndex comes from this call's own parameter, so each response carries
                        // the page it was requested for. Asking for pages 3 and 4 gives one
                        // callback tagged 3 and one tagged 4.
                        mView.showMovieData(response, pageIndex);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        // Only the message is logged; the numeric code is ignored.
                        Log.i("Presenter", "getMovieData(): onFailure " + error);
                    }
                });

        // Registers this subscription with the base RxPresenter alongside any earlier ones.
        addSubscribe(subscriber);
    }
}
