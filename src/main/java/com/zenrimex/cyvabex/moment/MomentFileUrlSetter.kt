/*
 * Stores the uri string of an OSS response as the url of the one MomentFile given at construction.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.moment.db.MomentFile
import com.zenrimex.cyvabex.oss.OSSResponse

class MomentFileUrlSetter(
    private val momentFile: MomentFile,
) : io.reactivex.functions.Consumer<OSSResponse> {
    override fun accept(it: OSSResponse) {
        momentFile.url = it.getUriString()
    }

}
