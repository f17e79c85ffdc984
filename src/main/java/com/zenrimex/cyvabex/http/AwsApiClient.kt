/*
 * Declares the API Gateway client for the annotated endpoint, and @Keep preserves it through code
 * shrinking. Its one execute method sends a prebuilt ApiRequest and returns the raw ApiResponse.
 */
package com.zenrimex.cyvabex.http

import androidx.annotation.Keep
import com.amazonaws.mobileconnectors.apigateway.ApiRequest
import com.amazonaws.mobileconnectors.apigateway.ApiResponse
import com.amazonaws.mobileconnectors.apigateway.annotation.Service

@Keep
@Service(endpoint = "https://api.service.example")
interface AwsApiClient {
    fun execute(request: ApiRequest): ApiResponse
}
