package com.zenrimex.cyvabex.http.model.oss

import com.zenrimex.cyvabex.http.model.BaseBody

/**
 * Asks where to upload several files at once (a moment's photos or video), in fileList order.
 */
class OSSListBody(val usage: String, val ossList: List<OSSType>, val fileList: List<OSSFile>) : BaseBody() {

    class OSSType(val provider: String)

    /**
     * duration is in seconds.
     */
    class OSSFile(val md5: String?, val suffix: String?, val size: Long, val duration: Long, val width: Int, val height: Int)
}
