package com.zenrimex.cyvabex.talkiepods.model;

import com.zenrimex.cyvabex.http.model.BaseResponse;

/**
 * The server's answer to a talkie pods control request: its result code and reason, and the pods'
 * control settings as data.
 */
public class JTKidsTalkiePodsControlResponse extends BaseResponse<JTKidsTalkiePodsControlResponseData> {
}
