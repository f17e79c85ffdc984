package com.zenrimex.cyvabex.fix

import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebChromeClient
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import com.cyvabex.R

abstract class JTWebChromeClient(@JvmField val context: Context) : WebChromeClient() {

    // Falls back to the launcher icon when the system provides no default poster
    override fun getDefaultVideoPoster(): Bitmap? {
        // Returns null only when both the system poster and the launcher drawable are missing.
        return super.getDefaultVideoPoster() ?: AppCompatResources.getDrawable(context, R.mipmap.ic_launcher)?.toBitmap()
    }
}
