package com.zenrimex.cyvabex.http.model;

import androidx.annotation.Keep;

/**
 * Base of the request bodies that JSONHelper serializes for ApiClientHelper.
 */
@Keep
public class BaseBody {
}
