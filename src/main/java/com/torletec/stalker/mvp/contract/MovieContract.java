/*
 * Pairs a view and presenter for paged VodChannelResponse listings by genre id plus activation. As
 * with channels, the requested page index is handed back to the view with each response.
 */
package com.torletec.stalker.mvp.contract;

import com.torletec.stalker.base.BaseContract;
import com.torletec.stalker.bean.activation.ActivationResponse;
import com.torletec.stalker.bean.channel.VodChannelResponse;

public interface MovieContract {
    interface View extends BaseContract.BaseView {
        void showActivationData(ActivationResponse activationResponse);
        void showMovieData(VodChannelResponse channelResponse, int pageIndex);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getActivationData(String url, String account);
        void getMovieData(String url, String token, String account, String id, int pageIndex);
    }
}
