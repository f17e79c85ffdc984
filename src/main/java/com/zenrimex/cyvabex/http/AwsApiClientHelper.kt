package com.zenrimex.cyvabex.http

import androidx.annotation.Keep
import com.amazonaws.http.HttpMethodName

/**
 * The API client behind ApiClientHelper.INSTANCE: each call goes out through the API Gateway
 * client that AwsApiManager builds, under the same HTTP method.
 */
@Keep
class AwsApiClientHelper : ApiClientHelper() {

    override fun rpcTypeName(): String = "aws"

    override fun requestImpl(method: ApiMethodName, path: String, body: String?, vararg headersAndValues: String): String {
        return AwsApiManager.sendRequest(HttpMethodName.valueOf(method.name), path, body, *headersAndValues)
    }
}
