package com.zenrimex.cyvabex.http.model;

/** The server's answer to GET /bluetooth: the account's talkie-pods devices and its kids' devices. */
public class JTBTDevicesResponse extends BaseResponse<JTBTDevicesResponseData> {
}
