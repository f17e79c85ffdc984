/*
 * Chooses its behaviour by kind. Kind 0 posts a vote and kind 2 posts a create request, each with
 * the argument as the JSON string body. Both parse into JTPollRawResponse and are wrapped in
 * SingleDoOnSuccess. Every other kind serializes the argument to JSON with JsonParser.
 */
package com.zenrimex.cyvabex.poll;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;

import unnamed.ApiRequest;
import unnamed.HttpMethod;
import unnamed.AccountApi;
import unnamed.JsonParser;
import unnamed.SingleDoOnSuccess;

public final class PollRequestFactory implements Function1 {
    public final int kind;

    public PollRequestFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object body) {
        switch (kind) {
            case 0:
                // The cast throws ClassCastException if kinds 0 and 2 get a body that is not a
                // String. The getClass call below throws on null.
                String str = (String) body;
                str.getClass();
                // The tag array is padded with nulls or cut to exactly ten entries, the same as in
                // the create request.
                final String[] tags = Arrays.copyOf(AccountApi.getTags(), 10);
                final ApiRequest voteRequest = new ApiRequest(false, HttpMethod.POST, "/poll/vote", str, tags, JTPollRawResponse.class);
                return new SingleDoOnSuccess(voteRequest, 5);
            case 1:
                final Object o = body;
                // A null argument throws here before serializing, in every JSON-producing branch.
                o.getClass();
                return JsonParser.toJson(o);
            case 2:
                str = (String) body;
                str.getClass();
                final String[] tags2 = Arrays.copyOf(AccountApi.getTags(), 10);
                final ApiRequest createRequest = new ApiRequest(false, HttpMethod.POST, "/poll/create", str, tags2, JTPollRawResponse.class);
                return new SingleDoOnSuccess(createRequest, 5);
            case 3:
                final Object o2 = body;
                o2.getClass();
                return JsonParser.toJson(o2);
            case 4:
                final Object o3 = body;
                o3.getClass();
                return JsonParser.toJson(o3);
            default:
                final Object o4 = body;
                o4.getClass();
                return JsonParser.toJson(o4);
        }
    }
}
