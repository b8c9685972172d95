/*
 * Pairs the week-list presenter requests, activation and the EPG week list, with the view
 * callbacks that receive each response.
 */
package com.torletec.stalker.mvp.contract;

import com.torletec.stalker.base.BaseContract;
import com.torletec.stalker.bean.activation.ActivationResponse;
import com.torletec.stalker.bean.channel.EpgWeekResponse;

public interface EpgWeekContract {

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getActivationData(String accessTokenUrl, String userAgent);
        /**
         * Unlike the paged EPG request, this takes no channel, date or page.
         */
        void getEpgWeekData(String accessUrl, String accessToken, String userAgent);
    }

    interface View extends BaseContract.BaseView {
        void showActivationData(ActivationResponse activationResponse);
        void showEpgWeekData(EpgWeekResponse epgWeekResponse);
    }
}
