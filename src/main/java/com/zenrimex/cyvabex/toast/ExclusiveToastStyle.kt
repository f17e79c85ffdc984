package com.zenrimex.cyvabex.toast

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.hjq.toast.config.IToastStyle
import com.zenrimex.cyvabex.utils.dp2px
import com.cyvabex.R

class ExclusiveToastStyle : IToastStyle {
    override fun createView(context: Context): View {
        return createToastView(context)
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    companion object {
        fun createToastView(context: Context): View {
            val toastView = LayoutInflater.from(context).inflate(R.layout.layout_toast_view, null)
            val viewDialogRootView: View = toastView.findViewById(R.id.view_dialog_root_view)
            val margin = context.resources.getDimensionPixelSize(R.dimen.vip_toast_view_horizontal_margin)
            // The cast requires the root's parent in the layout to give it margin-capable params;
            // unlike the custom style, the width is left to the layout and only the margins
            // change.
            val rootParams = viewDialogRootView.layoutParams as ViewGroup.MarginLayoutParams
            rootParams.leftMargin = margin
            rootParams.rightMargin = margin
            viewDialogRootView.layoutParams = rootParams
            toastView.findViewById<View>(R.id.ll_content).apply {
                background = AppCompatResources.getDrawable(context,R.drawable.bg_premium_card)
                val padding = dp2px(context,8f)
                // Only the top and bottom padding change; the left and right padding the layout
                // already gives are kept.
                setPadding(paddingLeft, padding, paddingRight, padding)
            }
            toastView.findViewById<ImageView>(R.id.aiv_icon).apply {
                val size = dp2px(context,20f)
                // The icon is forced to a 20dp square so the premium drawable draws at that size
                // no matter what the layout sets.
                val rootParams = layoutParams
                rootParams.width = size
                rootParams.height = size
                layoutParams = rootParams
                setImageResource(R.drawable.ic_premium_24)
            }
            toastView.findViewById<TextView>(android.R.id.message).setTextColor(Color.BLACK)
            return toastView
        }
    }
}
