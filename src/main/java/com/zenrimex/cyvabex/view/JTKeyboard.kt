package com.zenrimex.cyvabex.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.cyvabex.R
import com.zenrimex.cyvabex.utils.dp2px

/**
 * The comment input bar of the moment screens: a text field and a send action. Sending hands the
 * trimmed text to the text callback; the bar itself keeps the text until the screen clears it.
 */
class JTKeyboard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val editText = EditText(context)
    private val sendView = TextView(context)
    private var textCallback: ((String) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = context.dp2px(8f)
        setPadding(padding, padding, padding, padding)
        editText.maxLines = 4
        editText.imeOptions = EditorInfo.IME_ACTION_SEND
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        sendView.setText(R.string.Send)
        sendView.setPadding(padding, padding, padding, padding)
        addView(sendView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        sendView.setOnClickListener { send() }
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send()
                true
            } else {
                false
            }
        }
    }

    /** The text typed so far. */
    val text: CharSequence
        get() = editText.text

    /** Called with the text when the user sends it; blank text is not sent. */
    fun setTextCallback(callback: (String) -> Unit) {
        textCallback = callback
    }

    fun setText(text: CharSequence) {
        editText.setText(text)
        editText.setSelection(editText.length())
    }

    fun setHint(hint: CharSequence) {
        editText.hint = hint
    }

    fun clear() {
        editText.text.clear()
    }

    /** Focuses the field and shows the soft keyboard. */
    fun showSoftKey() {
        editText.requestFocus()
        inputMethodManager().showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Hides the soft keyboard and drops the field's focus. True when the keyboard was open, so a
     * touch that closed it can be consumed.
     */
    fun collapse(): Boolean {
        if (!editText.hasFocus()) {
            return false
        }
        editText.clearFocus()
        inputMethodManager().hideSoftInputFromWindow(editText.windowToken, 0)
        return true
    }

    private fun send() {
        val content = editText.text.toString().trim()
        if (content.isNotEmpty()) {
            textCallback?.invoke(content)
        }
    }

    private fun inputMethodManager() = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    /**
     * Shows a JTKeyboard at the bottom of a screen whose layout has none, for one comment at a
     * time (the moment list).
     */
    class JTKeyboardHelper {
        private var keyboard: JTKeyboard? = null
        private var onSoftInputHide: ((CharSequence) -> Unit)? = null

        fun show(
            rootView: ConstraintLayout,
            text: CharSequence,
            hint: String,
            callback: (String) -> Unit,
            onSoftInputShow: () -> Unit,
            onSoftInputHide: (CharSequence) -> Unit
        ) {
            hide()
            val bar = JTKeyboard(rootView.context)
            bar.setText(text)
            bar.setHint(hint)
            bar.setTextCallback { content ->
                callback(content)
                bar.clear()
                hide()
            }
            val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            rootView.addView(bar, params)
            keyboard = bar
            this.onSoftInputHide = onSoftInputHide
            bar.showSoftKey()
            onSoftInputShow()
        }

        /** Removes the bar, handing its text to onSoftInputHide. False when none is shown. */
        fun hide(): Boolean {
            val bar = keyboard ?: return false
            keyboard = null
            bar.collapse()
            onSoftInputHide?.invoke(bar.text)
            onSoftInputHide = null
            (bar.parent as? ConstraintLayout)?.removeView(bar)
            return true
        }

        /** Height the bar and the soft keyboard take at the bottom of the screen; 0 when hidden. */
        fun height(): Int {
            val bar = keyboard ?: return 0
            val ime = ViewCompat.getRootWindowInsets(bar)?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0
            return bar.height + ime
        }
    }
}
