/*
 * Maps a poll id to a request single. Kind 0 builds a GET of the poll detail, with the id
 * URL-encoded into the query. Any other kind builds a POST that ends the poll, with a JSON body
 * holding the id. Both parse into JTPollRawResponse and are wrapped in SingleDoOnSuccess.
 */
package com.zenrimex.cyvabex.poll;

import android.net.Uri;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import unnamed.ApiRequest;
import unnamed.HttpMethod;
import unnamed.AccountApi;
import unnamed.SingleDoOnSuccess;

public final class PollIdRequestFactory implements Function1 {

    public final String pollId;
    public final int kind;

    public PollIdRequestFactory(final String pollId, final int kind) {
        this.kind = kind;
        this.pollId = pollId;
    }

    @Override
    public final Object invoke(final Object value) {
        final int kind = this.kind;
        final String pollId = this.pollId;
        final Boolean isFront = (Boolean) value;
        switch (kind) {
            default: {
                // The Boolean argument is only null-checked here. A null argument throws
                // NullPointerException, and its value is never used.
                isFront.getClass();
                // quote escapes the id and wraps it in quotes, so an id of a"b gives
                // {"pollId":"a\"b"}.
                final String body = "{\"pollId\":" + JSONObject.quote(pollId) + "}";
                // copyOf to length 10 pads the tags with nulls when fewer are returned, and drops
                // any past the tenth.
                final String[] tags = Arrays.copyOf(AccountApi.getTags(), 10);
                final ApiRequest endRequest = new ApiRequest(false, HttpMethod.POST, "/poll/end", body, tags, JTPollRawResponse.class);
                return new SingleDoOnSuccess(endRequest, 5);
            }
            case 0: {
                isFront.getClass();
                final String path = "/poll/detail?pollId=" + Uri.encode(pollId);
                final String[] tags2 = Arrays.copyOf(AccountApi.getTags(), 10);
                final ApiRequest detailRequest = new ApiRequest(false, HttpMethod.GET, path, null, tags2, JTPollRawResponse.class);
                return new SingleDoOnSuccess(detailRequest, 5);
            }
        }
    }
}
