/*
 * Builds the view for a top-aligned toast that shows the icon passed to the constructor. The toast
 * library calls createView, which hands off to createToastView; other code can also call
 * createToastView directly. That method inflates the shared toast layout, fixes the card width,
 * tints the card and message text from theme colors, and sets the icon.
 */
package com.zenrimex.cyvabex.toast

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.hjq.toast.config.IToastStyle
import com.zenrimex.cyvabex.utils.dp2px
import com.cyvabex.R
import com.cyvabex.ui.MtcUtils

import kotlin.math.min

class CustomToastStyle(@JvmField val resourceId: Int) : IToastStyle {
    override fun createView(context: Context): View {
        return createToastView(context, resourceId)
    }

    override fun getGravity(): Int {
        return Gravity.TOP
    }

    companion object {
        fun createToastView(context: Context, iconRes: Int): View {
            val toastView = LayoutInflater.from(context).inflate(R.layout.layout_toast_view, null)
            val viewDialogRootView: View = toastView.findViewById(R.id.view_dialog_root_view)
            val maxDialogWidth = dp2px(context, 664f)
            val screenWidth = MtcUtils.getDisplayWidth(context)
            val margin = context.resources.getDimensionPixelSize(R.dimen.toast_view_horizontal_margin)
            val rootParams = viewDialogRootView.layoutParams
            // The card takes the screen width minus a margin on each side, but never more than
            // 664dp. For example, on a 1080 px screen with a 24 px margin, that gives 1080 - 48 =
            // 1032 px, which is below 664dp at a density of about 2.6, so the width is 1032.
            rootParams.width = min(maxDialogWidth, screenWidth - margin * 2)
            viewDialogRootView.layoutParams = rootParams
            // This is the same view as the root fetched above, so the layout must make it a
            // CardView or the typed lookup fails.
            toastView.findViewById<CardView>(R.id.view_dialog_root_view).apply {
                setCardBackgroundColor(ContextCompat.getColor(context, R.color.background_secondary))
            }
            toastView.findViewById<ImageView>(R.id.aiv_icon)
                .setImageResource(iconRes)
            toastView.findViewById<TextView>(android.R.id.message).setTextColor(ContextCompat.getColor(context, R.color.text_color_primary))
            return toastView
        }
    }
}
