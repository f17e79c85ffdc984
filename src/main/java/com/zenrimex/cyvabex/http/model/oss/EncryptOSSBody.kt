package com.zenrimex.cyvabex.http.model.oss

import com.zenrimex.cyvabex.http.model.BaseBody

/**
 * Exchanges an uploaded file's storage url for the app's encrypted file url.
 */
class EncryptOSSBody(val ossType: String, val url: String, val md5: String) : BaseBody()
