/*
 * Full-screen dialog for typing a piece of text and picking its color, which reports the text, a
 * fixed size and the color to a listener when Done is tapped. Views are bound in onCreate and only
 * then wired by initViews. A tap in the color pager recolors the preview and the text at once. A
 * long press cross-fades to a custom gradient selector, and finishing there fades back and applies
 * the color. Only one pair of fade animators is live at a time.
 */
package com.zenrimex.cyvabex.doodle

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.zenrimex.cyvabex.view.doodle.ColorSelectCustomLayout
import com.zenrimex.cyvabex.view.doodle.ColorSelectRelativeLayout
import com.zenrimex.cyvabex.view.doodle.ColorSelectViewPagerLayout
import com.cyvabex.R

class DoodleTextEditDialog(context: Context, private val defaultColor : Int) :
    Dialog(context, R.style.DoodleEditTextDialogStyle), ColorSelectViewPagerLayout.ColorSelectListener,
    ColorSelectCustomLayout.OnColorChangeListener {

    /**
     * Stays null unless setTextEditDoneListener is called; in that case Done just dismisses
     * without reporting anything.
     */
    private var textEditDoneListener: TextEditDoneListener? = null

    interface TextEditDoneListener  {
        fun onTextEditDone(text: String, textSize: Float, color: Int)
    }

    init {
        setContentView(R.layout.view_doodle_text_editor)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    /**
     * These are assigned only in onCreate, so touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var aivClose: AppCompatImageView
    lateinit var tvDone: TextView
    lateinit var etText: EditText
    lateinit var rlColorSelect: ColorSelectRelativeLayout
    lateinit var vpColorSelect: ColorSelectViewPagerLayout
    lateinit var clCustomColorSelect: ColorSelectCustomLayout

    /**
     * The animators are kept so that a new transition can cancel the one still running.
     */
    private var mSelectFrameAnimator: ObjectAnimator? = null
    private var mSelectViewPagerAnimator: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        aivClose = findViewById(R.id.aivClose)
        tvDone = findViewById(R.id.tvDone)
        etText = findViewById(R.id.etText)
        rlColorSelect = findViewById(R.id.rlColorSelect)
        vpColorSelect = findViewById(R.id.vpColorSelect)
        clCustomColorSelect = findViewById(R.id.clCustomColorSelect)
        vpColorSelect.visibility = View.VISIBLE
        initViews()
    }

    /**
     * The preview and the text color both start from defaultColor, so Done reports that color if
     * the user never picks another.
     */
    fun initViews() {
        vpColorSelect.tintPreview(defaultColor)
        etText.setTextColor(defaultColor)
        aivClose.setOnClickListener {
            dismiss()
        }
        tvDone.setOnClickListener {
            // The size is 32 scaled pixels in raw pixels: with scaledDensity 2.0 this reports 64f.
            // The color is read back from the EditText, so it reflects the last color applied.
            this.textEditDoneListener?.onTextEditDone(etText.text.toString(), 32 * context.resources.displayMetrics.scaledDensity, etText.currentTextColor)
            dismiss()
        }
        vpColorSelect.setColorListener(this)
        clCustomColorSelect.setOnColorChangeListener(this)

        etText.requestFocus()
    }

    fun setTextEditDoneListener(listener: TextEditDoneListener)  {
        this.textEditDoneListener = listener
    }

    override fun onColorSelected(color: Int) {
        vpColorSelect.tintPreview(color)
        etText.setTextColor(color)
    }

    /**
     * Opens the gradient selector at the pressed point, seeded with the pressed color, and then
     * fades the pager out.
     */
    override fun onLongPress(color: Int, point: Point) {
        clCustomColorSelect.showGradientSelectorView(color, point)
        selectFrameAnimator(true)
    }

    override fun onColorFinish(color: Int) {
        selectFrameAnimator(false)
        vpColorSelect.tintPreview(color)
        etText.setTextColor(color)
    }

    /**
     * Both fades last 250 ms. Alpha is animated from each view's current value, so a reversal cut
     * short in mid-fade continues smoothly from where it stopped.
     */
    fun selectFrameAnimator(isShow: Boolean) {
        // Listeners are removed before cancel, because cancel fires onAnimationEnd. Otherwise a
        // stale end callback could hide a view that the new transition is showing.
        cancelSelectFrameAnimator()
        if (isShow){
            mSelectViewPagerAnimator = ObjectAnimator.ofFloat(vpColorSelect, "alpha", 0f)
                    .setDuration(250)
                    .apply {
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                vpColorSelect.visibility = View.INVISIBLE
                            }
                        })
                    }
            mSelectFrameAnimator = ObjectAnimator.ofFloat(clCustomColorSelect, "alpha", 1f)
                    .setDuration(250)

            // This listener is attached to the pager animator, so the custom layout becomes
            // visible as soon as the pager starts fading.
            mSelectViewPagerAnimator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    clCustomColorSelect.visibility = View.VISIBLE
                }
            })
        }else{
            mSelectViewPagerAnimator = ObjectAnimator.ofFloat(vpColorSelect, "alpha", 1f)
                    .setDuration(250)
                    .apply {
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator) {
                                vpColorSelect.visibility = View.VISIBLE
                            }
                        })
                    }
            mSelectFrameAnimator = ObjectAnimator.ofFloat(clCustomColorSelect, "alpha", 0f)
                    .setDuration(250)

            // The custom layout is hidden only when its fade-out finishes, so it stays visible
            // while fading.
            mSelectFrameAnimator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    clCustomColorSelect.visibility = View.INVISIBLE
                }
            })
        }
        mSelectViewPagerAnimator?.start()
        mSelectFrameAnimator?.start()
    }

    /**
     * Does nothing when neither animator exists, because of the null-safe calls.
     */
    fun cancelSelectFrameAnimator() {
        mSelectViewPagerAnimator?.removeAllListeners()
        mSelectViewPagerAnimator?.cancel()
        mSelectViewPagerAnimator = null

        mSelectFrameAnimator?.removeAllListeners()
        mSelectFrameAnimator?.cancel()
        mSelectFrameAnimator = null
    }
}
