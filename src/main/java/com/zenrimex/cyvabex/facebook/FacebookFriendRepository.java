/*
 * Loads the signed-in user's Facebook friends as an Rx stream. fetchFriends reads the singleton's
 * token when subscribed, calls the Graph endpoint through OkHttp and maps each entry of the
 * reply's data array to a FacebookFriend; logout clears that token.
 */
package com.zenrimex.cyvabex.facebook;

import android.app.Activity;

import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.facebook.friends.FacebookFriend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The signed-in user's Facebook friends (Graph API me/friends). Without a Facebook access token
 * (FacebookLoginTask, a plain stand-in here, never provides one) fetchFriends fails with reason
 * -139, the "log in again" error its caller retries on.
 */
public class FacebookFriendRepository {
    private static final FacebookFriendRepository INSTANCE = new FacebookFriendRepository();

    private final OkHttpClient client = new OkHttpClient();
    private String accessToken;

    public static FacebookFriendRepository getInstance() {
        return INSTANCE;
    }

    public Observable<List<FacebookFriend>> fetchFriends(Activity activity) {
        // fromCallable waits for subscription, so the request runs on the subscriber's scheduler
        // and anything thrown reaches onError.
        return Observable.fromCallable(() -> {
            String token = accessToken;
            if (token == null) {
                throw new JTException(-139, "not logged in to Facebook");
            }
            Request request = new Request.Builder().url(HttpUrl.get("https://graph.facebook.com/me/friends").newBuilder()
                    .addQueryParameter("fields", "id,name").addQueryParameter("access_token", token).build()).build();
            // try-with-resources closes the response on both return and throw.
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    // A non-2xx status fails the stream with an IOException rather than a
                    // JTException, so it carries no reason code.
                    throw new IOException("facebook " + response.code());
                }
                JSONArray data = new JSONObject(response.body().string()).optJSONArray("data");
                List<FacebookFriend> friends = new ArrayList<>();
                // A reply without a data array gives an empty list; an entry without id throws,
                // while a missing name becomes "".
                for (int i = 0; data != null && i < data.length(); i++) {
                    JSONObject item = data.getJSONObject(i);
                    friends.add(new FacebookFriend(item.getString("id"), item.optString("name")));
                }
                return friends;
            }
        });
    }

    /** Forgets the Facebook login (the account was unlinked). */
    public void logout() {
        accessToken = null;
    }
}
