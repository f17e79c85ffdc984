/*
 * Response type for poll API calls, with an ItemRegistry as its payload.
 */
package com.zenrimex.cyvabex.poll;

import androidx.annotation.Keep;

import com.zenrimex.cyvabex.http.model.BaseResponse;

import unnamed.ItemRegistry;

@Keep
final class JTPollRawResponse extends BaseResponse<ItemRegistry> {
    public JTPollRawResponse() {}
}
