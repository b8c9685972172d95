/*
 * Pairs a view and presenter that load TV channels page by page for a genre id, plus the shared
 * activation request. The view gets the requested page index back with each page, so it can place
 * that page.
 */
package com.torletec.stalker.mvp.contract;

import com.torletec.stalker.base.BaseContract;
import com.torletec.stalker.bean.activation.ActivationResponse;
import com.torletec.stalker.bean.channel.TvChannelResponse;

public interface ChannelContract {
    interface View extends BaseContract.BaseView {
        void showActivationData(ActivationResponse activationResponse);
        void showChannelData(TvChannelResponse channelResponse, int pageIndex);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getActivationData(String url, String account);
        void getChannelData(String url, String token, String account, String id, int pageIndex);
    }
}
