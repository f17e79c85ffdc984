/*
 * Picks the compression step by the type of typeMoment. "Moment.Movie" goes through
 * MovieFileCompressor and then videoRetrieverTransformer; every other type goes through
 * ImageFileCompressor and then imageCompressTransformer. The list is emitted once by
 * Observable.just, so the compressor has changed the MomentFile entries before the transformer
 * receives them.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.moment.db.MomentFile
import com.zenrimex.cyvabex.rx.imageCompressTransformer
import com.zenrimex.cyvabex.rx.videoRetrieverTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.realm.RealmList

/**
 * 文件压缩步骤
 */
class MomentFileCompressStep(
    private val typeMoment: Moment,
    private val moment: Moment,
) : io.reactivex.functions.Function<RealmList<MomentFile>, ObservableSource<RealmList<MomentFile>>> {

    override fun apply(momentFileList: RealmList<MomentFile>): ObservableSource<RealmList<MomentFile>> {
        // The comparison is exact and case-sensitive, and a null type takes the image branch.
        return if (typeMoment.type == "Moment.Movie") {
            Observable.just(momentFileList)
                .doOnNext(MovieFileCompressor(momentFileList, moment))
                .compose(videoRetrieverTransformer())
        } else {
            Observable.just(momentFileList)
                .doOnNext(ImageFileCompressor(momentFileList, moment))
                .compose(imageCompressTransformer())
        }
    }

}
