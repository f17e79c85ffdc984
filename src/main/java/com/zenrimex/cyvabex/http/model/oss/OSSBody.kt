package com.zenrimex.cyvabex.http.model.oss

import com.zenrimex.cyvabex.http.model.BaseBody

/**
 * Asks where to upload one file: the storages the app can write to (supportOSSList) and the
 * file's type, MD5, length and size.
 */
class OSSBody(
        val usage: String,
        val supportOSSList: List<String>,
        val fileType: String,
        val md5: String,
        val fileLength: String,
        val fileSize: Long
) : BaseBody()
