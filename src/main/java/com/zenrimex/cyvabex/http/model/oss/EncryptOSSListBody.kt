/*
 * Exchanges several uploaded files' storage urls and MD5s for encrypted file urls.
 */
package com.zenrimex.cyvabex.http.model.oss

import com.zenrimex.cyvabex.http.model.BaseBody

class EncryptOSSListBody(val ossType: String, val fileList: List<OSSFile>) : BaseBody() {
    class OSSFile(val md5: String?, val url: String?)
}
