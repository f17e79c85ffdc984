/*
 * Picks the publish path for a moment. Photo and movie moments have their files compressed, then
 * OSS details fetched, then uploaded, and the chain yields the updated moment. Every other type is
 * passed through unchanged.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.moment.db.Moment
import io.reactivex.Observable
import io.reactivex.ObservableSource
import kotlin.jvm.functions.Function1

class MomentPublishChain(private val moment: Moment) : io.reactivex.functions.Function<Moment, ObservableSource<Moment>> {

    override fun apply(moment1: Moment): ObservableSource<Moment> {
        if (moment1.type == "Moment.Photo" || moment1.type == "Moment.Movie") {
            return Observable.just(moment1.fileList)
                .flatMap(MomentFileCompressStep(moment1, moment))
                .flatMap(OssListFetcher)
                .flatMap(MomentFileUploadMapper(moment1))
        } else {
            return Observable.just(moment1)
        }
    }
}
