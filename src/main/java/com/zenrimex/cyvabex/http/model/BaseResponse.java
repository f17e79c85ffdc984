package com.zenrimex.cyvabex.http.model;

import androidx.annotation.Keep;

/**
 * The envelope every API answer comes in: result 1 means success, any other value is the
 * server's error code with reason as its text; data carries the payload of type T.
 */
@Keep
public class BaseResponse<T> {

    private int result;

    private String reason;

    private T data;

    public int getResult() {
        return result;
    }

    public String getReason() {
        return reason;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "result=" + result + ", reason='" + reason + '\'' + ", data=" + data;
    }
}
