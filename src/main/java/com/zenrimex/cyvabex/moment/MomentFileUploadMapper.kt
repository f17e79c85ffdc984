/*
 * Takes the server's OSS response for a moment's files, copies back URLs the server already has,
 * and uploads the rest. Duplicates are removed by md5 before uploading. The resulting Observable
 * always ends by emitting the same moment instance, whatever the uploads emitted.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.http.model.oss.OSSListResponse
import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.moment.db.MomentFile
import io.reactivex.Observable
import io.reactivex.ObservableSource
import kotlin.jvm.functions.Function1

class MomentFileUploadMapper(private val moment: Moment) : io.reactivex.functions.Function<OSSListResponse, ObservableSource<Moment>> {
    override fun apply(response: OSSListResponse): ObservableSource<Moment> {
        // Only the first provider is used; an empty ossList throws here.
        val ossProvider = response.data.ossList[0]
        val ossFileList = response.data.fileList
        val toUploadMomentFiles = mutableListOf<MomentFile>()
        // Files that already have a URL on the server are reused; the rest still need uploading
        for (i in ossFileList.indices) {
            val fileUrl = ossFileList[i].fileUrl
            if (fileUrl.isNullOrBlank()) {
                toUploadMomentFiles += moment.fileList[i]!!
            } else {
                moment.fileList[i]!!.url = ossFileList[i].fileUrl
            }
        }

        val toUploadMomentFilesExceptRepeat: List<MomentFile> = run {
            val uuidSet = HashSet<String>()
            // HashSet.add returns false for a repeat, so only the first file per md5 survives:
            // md5s A, B, A leave the files with A and B.
            toUploadMomentFiles.filter { uuidSet.add(it.md5) }
        }

        // The concatWith(just(moment)) plus lastOrError guarantees one item even if the filter
        // drops the uploaded list. The final map then turns whichever item came last into the
        // moment.
        return Observable.fromArray(*toUploadMomentFilesExceptRepeat.toTypedArray())
            .flatMap(OssUploadFunction(ossProvider, ossFileList))
            .toList()
            .toObservable()
            .filter(NonEmptyListFilter)
            .flatMap(EncryptedOssListUploader(ossProvider, toUploadMomentFilesExceptRepeat, moment))
            .concatWith(Observable.just(moment))
            .lastOrError()
            .toObservable()
            .map { moment }
    }
}
