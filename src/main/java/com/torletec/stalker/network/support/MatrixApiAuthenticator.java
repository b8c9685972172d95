package com.torletec.stalker.network.support;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * OkHttp calls this after a 401 challenge; returning null makes it give up and pass the 401 back
 * to the caller.
 */
public class MatrixApiAuthenticator implements Authenticator {

    private String token;
    private int mCounter = 0;

    public MatrixApiAuthenticator(String token) {
        this.token = token;
        Log.i("DEBUG", "MatrixApiAuthenticator created");
    }

    /**
     * The counter belongs to the instance and never resets, so only the first challenge can get a
     * retried request.
     */
    @Override
    public Request authenticate(Route route, Response response) throws IOException {

        // only try to authenticate once
        if (mCounter++ > 0)
            return null;

        // The portal reads the bare token after "Bearer "; the retried request keeps the caller's
        // own Cookie header (its MAC).
        String authorization = "Bearer " + token;
        Log.i("DEBUG", "Authorization header prepared");
        if (!TextUtils.isEmpty(token)) {
            Request.Builder builder = response.request().newBuilder()
                    .header("Authorization", authorization);
            return builder.build();
        }
        return null;
    }

}
