/*
 * Shows a popup that previews a recorded voice message as a waveform seek bar plus a seconds
 * label, and cannot be touched. The constructor sizes the container and loads the waveform and
 * total duration. showAtAnchorView places it, and setProgress then moves the bar and rewrites the
 * label. Duration is taken in seconds and turned into milliseconds before IMUtils maps it to the
 * seek bar's progress scale.
 */
package com.zenrimex.cyvabex.im

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zenrimex.cyvabex.isPad
import com.zenrimex.cyvabex.im.audio.AudioWaveInfo
import com.zenrimex.cyvabex.popup.BasePopup
import com.zenrimex.cyvabex.utils.dp2px
import com.zenrimex.cyvabex.utils.getAttrDp
import com.zenrimex.cyvabex.view.WaveFormSeekBar
import com.cyvabex.R
import com.cyvabex.ui.MtcUtils

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class IMVoicePreviewPopup(context: Context, audioWaveInfo: AudioWaveInfo, duration: Long) :
    BasePopup<IMVoicePreviewPopup>() {
    /**
     * Locale.US keeps the digits ASCII on any device locale. The pattern set in init pads to two
     * digits and appends the ’’ suffix, so 7 formats as 07’’.
     */
    private val decimalFormat = NumberFormat.getNumberInstance(Locale.US) as DecimalFormat
    private val tvDuration: TextView
    private val seekBar: WaveFormSeekBar

    init {
        decimalFormat.applyPattern("00’’")
        val view = View.inflate(context, R.layout.pop_voice_preview, null)
        setContext(context)
        contentView = view

        // 主题未配置宽度时，使用屏幕宽度减去两侧边距
        run {
            val width = context.getAttrDp(R.attr.imVoicePreviewViewWidth).toInt()
            val margin: Int
            // A zero attribute means the theme gives no width. With a 1080px screen at density 3,
            // the 28dp margin is 84px and the width becomes 1080 - 168 = 912. Otherwise the themed
            // width is used with no side margins.
            val layoutWidth = if (width == 0) {
                margin = context.dp2px(28F)
                MtcUtils.getScreenWidth(context) - margin * 2
            } else {
                margin = 0
                width
            }

            val container = view.findViewById<View>(R.id.cvVoicePreviewContainer)
            val lp = container.layoutParams as ViewGroup.MarginLayoutParams
            lp.width = layoutWidth
            lp.leftMargin = margin
            lp.rightMargin = margin
            container.layoutParams = lp
        }

        tvDuration = view.findViewById(R.id.tvDuration)
        tvDuration.text = decimalFormat.format(duration)
        seekBar = view.findViewById(R.id.waveFormSeekBar)
        seekBar.max = IMUtils.millis2Progress(duration * 1000)
        seekBar.setWaveData(audioWaveInfo.waveForm)
    }

    override fun initAttributes() {}

    override fun initViews(view: View, popup: IMVoicePreviewPopup) {
        // 预览状态下不允许操作 seek bar
        popupWindow.isFocusable = false
        popupWindow.isTouchable = false
    }

    fun showAtAnchorView(anchorView: View, rtl: Boolean): IMVoicePreviewPopup {
        val marginLeft: Int
        val anchorPosition: Int
        // Phones use position 0 with no offset. On tablets the 16dp horizontal offset is negated
        // for right-to-left layouts, so the shift is mirrored.
        if (!anchorView.context.isPad) {
            anchorPosition = 0
            marginLeft = 0
        } else {
            if (rtl) {
                anchorPosition = 3
                marginLeft = anchorView.context.dp2px(-16F)
            } else {
                anchorPosition = 4
                marginLeft = anchorView.context.dp2px(16F)
            }
        }
        return showAtAnchorView(
            anchorView,
            anchorPosition,
            1,
            marginLeft,
            0
        )
    }

    fun setProgress(progress: Int) {
        seekBar.progress = progress
        // Elapsed time is found by mapping progress back to milliseconds and dividing by 1000,
        // which matches the seconds unit the constructor takes.
        tvDuration.text = decimalFormat.format(IMUtils.progress2Millis(progress) / 1000)
    }
}
