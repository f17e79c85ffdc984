package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.moment.db.Moment
import io.reactivex.Observable
import io.reactivex.ObservableSource
import kotlin.jvm.functions.Function1

class MomentPublishChain(private val moment: Moment) : Function1<Moment, ObservableSource<*>> {

    override fun invoke(moment1: Moment): ObservableSource<*> {
        // Only photo and movie moments go through URL checks and upload; other types pass through
        // unchanged.
        if (moment1.type == "Moment.Photo" || moment1.type == "Moment.Movie") {
            return Observable.just(moment1.fileList)
                .flatMap(FileUrlChecker(moment1, moment))
                .flatMap(FileListFlattener)
                .flatMap(MomentFileUploadMapper(moment1))
        } else {
            return Observable.just(moment1)
        }
    }
}
