/*
 * Pairs the EPG screen's presenter requests with the view callbacks that receive their results:
 * activation, one page of a channel's programme guide for a date, and a short guide for a channel.
 * The requested page number comes back in showEpgData, so the view can tell which page arrived.
 */
package com.torletec.stalker.mvp.contract;

import com.torletec.stalker.base.BaseContract;
import com.torletec.stalker.bean.activation.ActivationResponse;
import com.torletec.stalker.bean.channel.EpgResponse;
import com.torletec.stalker.bean.channel.ShortEpgResponse;

public interface EpgContract {

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getActivationData(String accessTokenUrl, String userAgent);
        void getEpgData(String accessUrl, String accessToken, String userAgent, String chId, String date, int pageNum);
        void getEpgShortData(String accessUrl, String accessToken, String userAgent, String chId);
    }

    interface View extends BaseContract.BaseView {
        void showActivationData(ActivationResponse activationResponse);
        void showEpgData(EpgResponse epgResponse, int pageNum);
        void showShortEpgData(ShortEpgResponse epgResponse);
    }
}
