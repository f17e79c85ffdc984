/*
 * Turns a list of moment files into a getOSSList request under the "moment" category, composed
 * with ioTransformer. Its response type also declares the OSSProvider and OSSFile types that the
 * upload steps take.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.http.model.oss.OSSListResponse
import com.zenrimex.cyvabex.moment.db.MomentFile
import com.zenrimex.cyvabex.rx.ioTransformer
import io.reactivex.ObservableSource
import io.realm.RealmList

object OssListFetcher : io.reactivex.functions.Function<RealmList<MomentFile>, ObservableSource<OSSListResponse>> {
    override fun apply(it: RealmList<MomentFile>): ObservableSource<OSSListResponse> {
        return ApiClientHelper.INSTANCE.getOSSList("moment", it)
            .compose(ioTransformer())
    }
}
