/*
 * Pairs a view and presenter that turn a cmd string into a playback address. getEpisodeUrlData
 * also takes a series number and getIptvUrlData does not. Both report through the single
 * showEpisodeUrlData callback, which also covers activation.
 */
package com.torletec.stalker.mvp.contract;

import com.torletec.stalker.base.BaseContract;
import com.torletec.stalker.bean.activation.ActivationResponse;
import com.torletec.stalker.bean.channel.EpisodeUrlResponse;

public interface EpisodeUrlContract {
    interface View extends BaseContract.BaseView {
        void showActivationData(ActivationResponse activationResponse);
        void showEpisodeUrlData(EpisodeUrlResponse episodeUrlResponse);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getActivationData(String url, String account);
        void getEpisodeUrlData(String url, String token, String account, String cmd, int series);
        /**
         * Shares its result type and view callback with getEpisodeUrlData, so the view cannot tell
         * the two requests apart by callback.
         */
        void getIptvUrlData(String url, String token, String account, String cmd);
    }
}
