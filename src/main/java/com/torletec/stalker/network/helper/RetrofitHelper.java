/*
 * Puts the two Retrofit interfaces behind one object and passes every argument through unchanged
 * and in the same order. Nothing is cached, retried or rewritten here, so header values must
 * already be in their final form. Each call returns a new Flowable that sends its request only
 * when subscribed.
 */
package com.torletec.stalker.network.helper;

import com.torletec.stalker.bean.activation.ActivationResponse;
import com.torletec.stalker.bean.channel.EpgResponse;
import com.torletec.stalker.bean.channel.EpgWeekResponse;
import com.torletec.stalker.bean.channel.EpisodeUrlResponse;
import com.torletec.stalker.bean.channel.MainInfoResponse;
import com.torletec.stalker.bean.channel.SeasonResponse;
import com.torletec.stalker.bean.channel.ShortEpgResponse;
import com.torletec.stalker.bean.channel.TvChannelResponse;
import com.torletec.stalker.bean.channel.VodChannelResponse;
import com.torletec.stalker.bean.genres.GenresResponse;
import com.torletec.stalker.network.api.IActivationApi;
import com.torletec.stalker.network.api.IGenresApi;

import io.reactivex.Flowable;

/**
 * The presenters' single entry to the portal. Each method requests the URL it is given, so the
 * caller's type and action decide what is fetched; token is the full "Bearer ..." value and
 * account the "mac=..." cookie.
 */
public class RetrofitHelper {

    /**
     * Both proxies come ready-made through the constructor and are never replaced.
     */
    private final IActivationApi mActivationApi;
    private final IGenresApi mGenresApi;

    public RetrofitHelper(IActivationApi activationApi, IGenresApi genresApi) {
        mActivationApi = activationApi;
        mGenresApi = genresApi;
    }

    public Flowable<ActivationResponse> getActivate(String url, String account) {
        return mActivationApi.getActivate(url, account);
    }

    public Flowable<MainInfoResponse> getMainInfo(String url, String token, String account) {
        return mActivationApi.getMainInfo(url, token, account);
    }

    /**
     * getTvGenres and getVodGenres call the same endpoint; only the URL the caller builds tells
     * them apart.
     */
    public Flowable<GenresResponse> getTvGenres(String url, String token, String account) {
        return mGenresApi.getGenres(url, token, account);
    }

    public Flowable<GenresResponse> getVodGenres(String url, String token, String account) {
        return mGenresApi.getGenres(url, token, account);
    }

    public Flowable<TvChannelResponse> getTvChannel(String url, String token, String account, String genreId, int page) {
        return mGenresApi.getTvChannel(url, token, account, genreId, page);
    }

    /**
     * The category id and page go into the query as category and p.
     */
    public Flowable<VodChannelResponse> getVodChannel(String url, String token, String account, String categoryId, int page) {
        return mGenresApi.getVodChannel(url, token, account, categoryId, page);
    }

    /**
     * token must already start with "Bearer "; SeasonPresenter adds the prefix before calling.
     */
    public Flowable<SeasonResponse> getSeason(String url, String token, String account, String seriesId, int page) {
        return mGenresApi.getSeason(url, token, account, seriesId, page);
    }

    /**
     * cmd and series go into the query under those names, with series as an int.
     */
    public Flowable<EpisodeUrlResponse> getEpisodeUrl(String url, String token, String account, String cmd, int series) {
        return mGenresApi.getEpisodeUrl(url, token, account, cmd, series);
    }

    public Flowable<EpisodeUrlResponse> getIptvUrl(String url, String token, String account, String cmd) {
        return mGenresApi.getIptvUrl(url, token, account, cmd);
    }

    public Flowable<ShortEpgResponse> getShortEpg(String url, String token, String account, String chId) {
        return mGenresApi.getShortEpg(url, token, account, chId);
    }

    /**
     * date is passed through untouched, so the caller sets its format.
     */
    public Flowable<EpgResponse> getEpg(String url, String token, String account, String chId, String date, int page) {
        return mGenresApi.getEpg(url, token, account, chId, date, page);
    }

    public Flowable<EpgWeekResponse> getEpgWeek(String url, String token, String account) {
        return mGenresApi.getEpgWeek(url, token, account);
    }
}
