/*
 * Callback contract reporting a preview load's data source or its failure.
 */
package com.zenrimex.cyvabex.loader

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException

interface JTImageRequestListener {
    fun onLoadOk(dataSource: DataSource)
    fun onLoadFail(e: GlideException?)
}
