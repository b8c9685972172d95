/*
 * Pairs a view and presenter for one token-bearing main info request plus activation. The view
 * declares success callbacks only, so failures have no view method in this contract.
 */
package com.torletec.stalker.mvp.contract;

import com.torletec.stalker.base.BaseContract;
import com.torletec.stalker.bean.activation.ActivationResponse;
import com.torletec.stalker.bean.channel.MainInfoResponse;

public interface MainInfoContract {
    interface View extends BaseContract.BaseView {
        void showActivationData(ActivationResponse activationResponse);
        void showMainInfoData(MainInfoResponse mainInfoResponse);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getActivationData(String url, String account);
        void getMainInfoData(String url, String token, String account);
    }
}
