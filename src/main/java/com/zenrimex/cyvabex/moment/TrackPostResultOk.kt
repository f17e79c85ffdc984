/*
 * Records a successful "post" in analytics for the captured source path; the bean's contents are
 * not used.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.http.model.moment.MomentBean
import com.zenrimex.cyvabex.moment.analysis.newMomentsPostResultOk

class TrackPostResultOk(private val trackFromPath: String) : Function1<MomentBean, Unit> {
    override fun invoke(it: MomentBean) {
        newMomentsPostResultOk(trackFromPath, "post")
    }
}
