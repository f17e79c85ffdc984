package com.cyvabex.credential

import com.zenrimex.cyvabex.initializer.sCredential

/**
 * The API gateway's settings, read from the credential JSON the sync initializer sets up (see
 * JTSyncInitializer.initializeCredential): its keys aws_access_key, aws_secret_key, aws_region,
 * aws_api_key and aws_test_api_key.
 */
val AWS_ACCESS_KEY: String
    get() = sCredential.optString("aws_access_key")

val AWS_SECRET_KEY: String
    get() = sCredential.optString("aws_secret_key")

val AWS_REGION: String
    get() = sCredential.optString("aws_region")

val AWS_API_KEY: String
    get() = sCredential.optString("aws_api_key")

val AWS_TEST_API_KEY: String
    get() = sCredential.optString("aws_test_api_key")
