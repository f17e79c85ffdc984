package com.zenrimex.cyvabex.bean.giphy;

import com.google.gson.Gson;

import java.io.IOException;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Giphy's GIF API (api.giphy.com/v1/gifs): the trending and search pages JusGifHelper asks for,
 * read into GiphyBean with OkHttp and Gson (the build has Retrofit's annotations but no RxJava or
 * Gson adapter). apiKey is the app's Giphy key; nothing in the tree holds one, so it is set from
 * outside (empty until then, when Giphy refuses the call and the Observable errors). The system
 * property cyvabex.giphy.url, when set, points the calls at another host (a local server), as
 * cyvabex.api.url does the app's API.
 */
public final class GiphyRetrofitHelper {

    public static String apiKey = "";

    private static final String BASE_URL = System.getProperty("cyvabex.giphy.url", "https://api.giphy.com");

    private static final GiphyRetrofitHelper INSTANCE = new GiphyRetrofitHelper();

    private final Api api = new Api();

    public static GiphyRetrofitHelper getInstance() {
        return INSTANCE;
    }

    public Api getApi() {
        return api;
    }

    public static final class Api {
        private final OkHttpClient client = new OkHttpClient();
        private final Gson gson = new Gson();

        public Observable<GiphyBean> getTrendingGifObserver(int limit, int offset) {
            return get(HttpUrl.get(BASE_URL + "/v1/gifs/trending").newBuilder(), limit, offset);
        }

        public Observable<GiphyBean> getSearchGifObserver(String query, int limit, int offset) {
            return get(HttpUrl.get(BASE_URL + "/v1/gifs/search").newBuilder().addQueryParameter("q", query), limit, offset);
        }

        private Observable<GiphyBean> get(HttpUrl.Builder url, int limit, int offset) {
            Request request = new Request.Builder().url(url.addQueryParameter("api_key", apiKey)
                    .addQueryParameter("limit", String.valueOf(limit))
                    .addQueryParameter("offset", String.valueOf(offset)).build()).build();
            return Observable.fromCallable(() -> {
                try (Response response = client.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("giphy " + response.code());
                    }
                    return gson.fromJson(response.body().charStream(), GiphyBean.class);
                }
            });
        }
    }
}
