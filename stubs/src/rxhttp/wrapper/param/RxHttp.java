package rxhttp.wrapper.param;

import io.reactivex.Observable;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the RxHttp library (rxhttp.wrapper.param, not served): a GET through OkHttp whose
 * body arrives as a String. The request runs on the thread that subscribes; a non-2xx status is an
 * error.
 */
public class RxHttp {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String mUrl;

    private RxHttp(String url) {
        mUrl = url;
    }

    public static RxHttp get(String url) {
        return new RxHttp(url);
    }

    public Observable<String> asString() {
        return Observable.fromCallable(() -> {
            try (Response response = CLIENT.newCall(new Request.Builder().url(mUrl).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + response.message());
                }
                return response.body().string();
            }
        });
    }
}
