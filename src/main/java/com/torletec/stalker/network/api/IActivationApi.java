/*
 * Each method is a GET to an absolute URL that the caller builds. @Url replaces the base URL, so
 * no path is fixed here. The MAC cookie is always added as a request header, and account info also
 * carries the Authorization header.
 */
package com.torletec.stalker.network.api;

import com.torletec.stalker.bean.activation.ActivationResponse;
import com.torletec.stalker.bean.channel.MainInfoResponse;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

/**
 * Portal requests of the session: the handshake (token) and the account info. Every URL is the
 * full portal.php address with its type and action.
 */
public interface IActivationApi {

    @GET
    Flowable<ActivationResponse> getActivate(@Url String url, @Header("Cookie") String cookie);

    @GET
    Flowable<MainInfoResponse> getMainInfo(@Url String url, @Header("Authorization") String token,
                                           @Header("Cookie") String cookie);
}
