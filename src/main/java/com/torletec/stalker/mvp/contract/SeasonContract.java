/*
 * Pairs a view and presenter for season data looked up by id and page index, plus activation.
 * Unlike the channel and movie contracts, showSeasonData gets no page index back, only the
 * response.
 */
package com.torletec.stalker.mvp.contract;

import com.torletec.stalker.base.BaseContract;
import com.torletec.stalker.bean.activation.ActivationResponse;
import com.torletec.stalker.bean.channel.SeasonResponse;

public interface SeasonContract {
    interface View extends BaseContract.BaseView {
        void showActivationData(ActivationResponse activationResponse);
        void showSeasonData(SeasonResponse seasonResponse);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getActivationData(String url, String account);
        void getSeasonData(String url, String token, String account, String id, int pageIndex);
    }
}
