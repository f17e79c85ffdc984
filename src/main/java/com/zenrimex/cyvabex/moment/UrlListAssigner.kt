/*
 * Writes the i-th emitted string onto the i-th distinct file as its url.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.moment.db.MomentFile

class UrlListAssigner(
    private val distinctList: List<MomentFile>,
) : (List<String>) -> Unit {
    override fun invoke(list: List<String>) {
        // The loop walks the emitted list's indices, so distinctList must be at least as long as
        // that list.
        list.indices.forEach {
            distinctList[it].url = list[it]
        }
    }

}
