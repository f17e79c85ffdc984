/*
 * Maps each incoming list to an encryptOSSList request built from the provider name and the
 * distinct files, and does not read the incoming list itself. Each list of strings the request
 * emits is written onto the distinct files by index, and those urls are then copied onto the
 * moment's files by md5.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.http.model.oss.OSSListResponse
import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.moment.db.MomentFile
import com.zenrimex.cyvabex.rx.ioTransformer
import io.reactivex.ObservableSource

class EncryptedOssListUploader(
    private val oss: OSSListResponse.OSSProvider,
    private val distinctList: List<MomentFile>,
    private val moment: Moment,
) : io.reactivex.functions.Function<List<*>, ObservableSource<*>> {

    override fun apply(it: List<*>): ObservableSource<*> {
        // The two doOnNext steps run in this order because UrlListAssigner must fill distinctList
        // before MomentFileUrlFiller reads url from it.
        return ApiClientHelper.INSTANCE.encryptOSSList(
            oss.provider,
            distinctList
        )
            .doOnNext(UrlListAssigner(distinctList))
            .doOnNext(MomentFileUrlFiller(moment, distinctList))
            .compose(ioTransformer())
    }

}
