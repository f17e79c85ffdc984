/*
 * Builds one API Gateway client on first use and sends JSON requests through it. The init block
 * chooses the endpoint URL and API key from a system property, the environment index or the
 * config. It then creates the client with fixed credentials, 60-second timeouts and three retries.
 * sendRequest builds each request through buildApiRequest and runs it on that shared client. It
 * logs the reply via getResultString and returns the body or throws a JTException chosen by status
 * code.
 */
package com.zenrimex.cyvabex.http

import android.net.Uri
import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.http.HttpMethodName
import com.amazonaws.mobileconnectors.apigateway.ApiClientFactory
import com.amazonaws.mobileconnectors.apigateway.ApiRequest
import com.amazonaws.mobileconnectors.apigateway.ApiResponse
import com.amazonaws.util.IOUtils
import com.amazonaws.util.StringUtils
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.config.JTConfigManager
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.settings.EnvironmentActivity
import com.zenrimex.cyvabex.utils.LogUtils
import com.cyvabex.credential.AWS_ACCESS_KEY
import com.cyvabex.credential.AWS_API_KEY
import com.cyvabex.credential.AWS_REGION
import com.cyvabex.credential.AWS_SECRET_KEY
import com.cyvabex.credential.AWS_TEST_API_KEY
import org.json.JSONObject
import java.io.IOException

object AwsApiManager {
    val API_URL: String
    val API_HOST: String?
    val client: AwsApiClient

    init {
        // The system property cyvabex.api.url, when set, points the client at another host (a local
        // server in tests). Environment type 3 selects the test URL here and the test API key below; both checks
        // must stay in step.
        API_URL = System.getProperty("cyvabex.api.url") ?: if (EnvironmentActivity.EnvironmentSettingsFragment.getEnvironmentIndex(JTApp.sContext) == 3) {
            "https://test.api.service.example"
        } else {
            JTConfigManager.getStringByKey("httpHost", "https://api.service.example")!!
        }
        // Uri.parse gives a null host when the URL has no authority part, so API_HOST is nullable.
        API_HOST = Uri.parse(API_URL).host
        val factory = ApiClientFactory().credentialsProvider(
            CustomAWSCredentialsProvider(AWS_ACCESS_KEY, AWS_SECRET_KEY)
        ).region(AWS_REGION).apiKey(
            if (EnvironmentActivity.EnvironmentSettingsFragment.getEnvironmentIndex(JTApp.sContext) == 3) {
                AWS_TEST_API_KEY
            } else {
                AWS_API_KEY
            }
        ).endpoint(API_URL).clientConfiguration(
            ClientConfiguration().withConnectionTimeout(60 * 1000).withSocketTimeout(60 * 1000).withMaxErrorRetry(3)
        )
        // Every later call to client.execute goes through this one generated AwsApiClient, with
        // the settings fixed above.
        client = factory.build(AwsApiClient::class.java)
    }

    fun buildApiRequest(httpMethod: HttpMethodName, path: String,
                        body: String?,
                        vararg headers: String): ApiRequest {
        val request = ApiRequest(AwsApiClient::class.java.simpleName)
        request.withHttpMethod(httpMethod)
        request.withPath(path)
        request.addHeader("Content-Type", "application/json")
        request.addHeader("Accept", "application/json")
        // headers must hold alternating name and value strings. For example, ("X-Id", "7",
        // "X-Lang", "en") runs i = 0 and 2 and adds two headers. An odd count would index past the
        // end.
        for (i in headers.indices step 2) {
            request.addHeader(headers[i], headers[i + 1])
        }
        // A null or blank body adds neither parameters nor a body.
        if (!body.isNullOrBlank()) {
            // For GET, each top-level key of the JSON object becomes a query parameter, so
            // {"page":"2"} sends page=2. If the text does not parse as JSON, the exception is
            // swallowed and no body is sent.
            if (httpMethod == HttpMethodName.GET) {
                try {
                    val jsonBody = JSONObject(body)
                    jsonBody.keys().forEach {
                        request.withParameter(it, jsonBody.getString(it))
                    }
                } catch (_: Throwable) {
                }
            } else {
                // Content-Length is the UTF-8 byte count, not the character count. For example,
                // "é" is one character but two bytes.
                val b = body.toByteArray(StringUtils.UTF8)
                request.withBody(b)
                request.addHeader("Content-Length", b.size.toString())
            }
        }
        return request
    }

    @Throws(IOException::class)
    fun sendRequest(method: HttpMethodName, path: String,
                    body: String?,
                    vararg headersAndValues: String): String {
        val apiRequest = buildApiRequest(method, path, body, *headersAndValues)
        val apiResponse = client.execute(apiRequest)
        // The stream is read once into a string so it can be both logged and returned. The result
        // is null when the response has no content.
        val responseBody = apiResponse.content?.let { IOUtils.toString(it) }
        LogUtils.d("AwsApiManager", getResultString(apiResponse, responseBody))
        // Any 2xx returns the body. A 401 maps to -144 and a 403 to -145. Anything else, such as a
        // 500, throws -130 with "errorCode=500".
        if (apiResponse.statusCode in 200..299) {
            return responseBody!!
        } else if (apiResponse.statusCode == 401) {
            throw JTException(-144)
        } else if (apiResponse.statusCode == 403) {
            throw JTException(-145)
        }
        throw JTException(-130, "errorCode=" + apiResponse.statusCode)
    }


    @Throws(IOException::class)
    fun getResultString(apiResponse: ApiResponse, responseBody: String?) = StringBuilder().append(
        "【Response】\n\n"
    ).append("code:").append("\n").append(apiResponse.statusCode).append("\n\n").apply {
        // Request IDs are added for every code other than 200, so a 201 includes them too.
        if (apiResponse.statusCode != 200) {
            append("requestId:").append(apiResponse.headers["x-amzn-RequestId"])
            append("apigwId:").append(apiResponse.headers["x-amz-apigw-id"])
            append("\n\n")
        }
    }.apply {
        if (responseBody != null) {
            append("body:").append("\n").append(responseBody)
        } else {
            // When content is null, the raw content stream is logged instead, if present.
            if (apiResponse.rawContent != null) {
                append("rawBody:").append("\n")
                append(IOUtils.toString(apiResponse.rawContent))
            } else {
                append("noBody")
            }
        }
    }.toString()

    /**
     * Always hands out the same fixed key pair. refresh has nothing to reload, so it is empty.
     */
    class CustomAWSCredentialsProvider(accessKey: String, secretKey: String) :
        AWSCredentialsProvider {

        @JvmField
        val credentials: BasicAWSCredentials = BasicAWSCredentials(accessKey, secretKey)

        override fun getCredentials(): BasicAWSCredentials {
            return credentials
        }

        override fun refresh() {
        }
    }
}
