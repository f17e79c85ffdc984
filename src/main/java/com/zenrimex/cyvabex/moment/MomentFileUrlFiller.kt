/*
 * Fills each blank url in the moment's file list from the distinct file with the same md5, so
 * duplicate files share one uploaded url; the emitted strings are not read.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.moment.db.MomentFile

class MomentFileUrlFiller(
    private val moment: Moment,
    private val distinctList: List<MomentFile>,
) : (List<String>) -> Unit {

    override fun invoke(list: List<String>) {
        moment.fileList.forEach {
            if (it.url.isNullOrBlank()) {
                // first throws NoSuchElementException when no distinct file has a matching md5.
                it.url = distinctList.first { momentFile ->
                    momentFile.md5 == it.md5
                }.url
            }
        }
    }
}
