/*
 * Every request takes its whole address through @Url and adds only headers and query parameters,
 * so one interface serves any endpoint the caller names. getGenres serves both TV and VOD because
 * only the URL differs between them. Each method returns a cold Flowable, so nothing is sent until
 * it is subscribed.
 */
package com.torletec.stalker.network.api;

import com.torletec.stalker.bean.channel.EpgResponse;
import com.torletec.stalker.bean.channel.EpgWeekResponse;
import com.torletec.stalker.bean.channel.EpisodeUrlResponse;
import com.torletec.stalker.bean.channel.SeasonResponse;
import com.torletec.stalker.bean.channel.ShortEpgResponse;
import com.torletec.stalker.bean.channel.TvChannelResponse;
import com.torletec.stalker.bean.channel.VodChannelResponse;
import com.torletec.stalker.bean.genres.GenresResponse;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Portal content requests: genres, channel/VOD/season pages, play links and EPG. The URL carries
 * type and action; the token goes as "Authorization: Bearer ..." and the MAC as the cookie.
 */
public interface IGenresApi {

    @GET
    Flowable<GenresResponse> getGenres(@Url String url, @Header("Authorization") String token,
                                       @Header("Cookie") String cookie);

    /**
     * genre and p are appended to the query string the given URL already has, so the URL must not
     * carry them as well or they appear twice. Retrofit leaves a null genreId out of the query.
     */
    @GET
    Flowable<TvChannelResponse> getTvChannel(@Url String url, @Header("Authorization") String token,
                                             @Header("Cookie") String cookie,
                                             @Query("genre") String genreId, @Query("p") int page);

    /**
     * Pages like getTvChannel, with the category id sent as category.
     */
    @GET
    Flowable<VodChannelResponse> getVodChannel(@Url String url, @Header("Authorization") String token,
                                               @Header("Cookie") String cookie,
                                               @Query("category") String categoryId, @Query("p") int page);

    /**
     * The series is named by movie_id, and p pages through its seasons.
     */
    @GET
    Flowable<SeasonResponse> getSeason(@Url String url, @Header("Authorization") String token,
                                       @Header("Cookie") String cookie,
                                       @Query("movie_id") String seriesId, @Query("p") int page);

    /**
     * series is a primitive int, so it is always present in the query, even as 0.
     */
    @GET
    Flowable<EpisodeUrlResponse> getEpisodeUrl(@Url String url, @Header("Authorization") String token,
                                               @Header("Cookie") String cookie,
                                               @Query("cmd") String cmd, @Query("series") int series);

    /**
     * Returns the same reply type as getEpisodeUrl but sends only cmd, with no series parameter.
     */
    @GET
    Flowable<EpisodeUrlResponse> getIptvUrl(@Url String url, @Header("Authorization") String token,
                                            @Header("Cookie") String cookie, @Query("cmd") String cmd);

    @GET
    Flowable<ShortEpgResponse> getShortEpg(@Url String url, @Header("Authorization") String token,
                                           @Header("Cookie") String cookie, @Query("ch_id") String chId);

    /**
     * date is sent as the caller gives it, so the caller sets its format; p pages through the
     * results for one ch_id.
     */
    @GET
    Flowable<EpgResponse> getEpg(@Url String url, @Header("Authorization") String token,
                                 @Header("Cookie") String cookie, @Query("ch_id") String chId,
                                 @Query("date") String date, @Query("p") int page);

    /**
     * Takes no query parameters, so what comes back depends entirely on the URL.
     */
    @GET
    Flowable<EpgWeekResponse> getEpgWeek(@Url String url, @Header("Authorization") String token,
                                         @Header("Cookie") String cookie);
}
