/*
 * Declares what the activation screen and its presenter exchange. The presenter sends an
 * activation request from a portal url and account, then three genre requests that also carry a
 * token. Each request reports back through its own success/error pair on the view, so TV, VOD and
 * series genre lists stay separate.
 */
package com.torletec.stalker.mvp.contract;

import com.torletec.stalker.base.BaseContract;
import com.torletec.stalker.bean.activation.ActivationResponse;
import com.torletec.stalker.bean.genres.GenresResponse;

public interface ActivationContract {
    interface View extends BaseContract.BaseView {
        void showActivationData(ActivationResponse activationResponse);
        void showActivationError();
        void showTvGenresData(GenresResponse response);
        void showTvGenresError(String error);
        void showVodGenresData(GenresResponse response);
        void showVodGenresError(String error);
        void showSeriesGenresData(GenresResponse response);
        void showSeriesGenresError(String error);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * The only request in this contract that takes no token; every genre request below needs
         * one.
         */
        void getActivationData(String url, String account);
        void getTvGenres(String url, String token, String account);
        void getVodGenres(String url, String token, String account);
        void getSeriesGenres(String url, String token, String account);
    }
}
