/*
 * Shows a numeric keypad whose keys append digits to an EditText and whose delete footer removes
 * the last character, both only while the predicate accepts true. The list is 1 to 9, an empty
 * spacer, then 0, and the spacer's label is disabled.
 */
package com.zenrimex.cyvabex.parental

import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.reactivex.functions.Predicate as Condition
import com.cyvabex.R
import com.zenrimex.cyvabex.utils.getAttrResId as resolveResourceId

class DialpadAdapter(
    private val receiver: EditText,
    private val predicate: Condition<Boolean>,
) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_dialpad, listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0")), BaseQuickAdapter.OnItemClickListener {

    init {
        // The cast below needs the footer to be wrapped in a LinearLayout and throws otherwise.
        // The click listener and ripple go on that wrapper, not on the icon.
        setOnItemClickListener(this)
        val deleteIv = ImageView(receiver.context)
            .apply {
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                setImageResource(R.drawable.ic_dialpad_delete)
            }
        setFooterViewAsFlow(true)
        addFooterView(deleteIv)
        (deleteIv.parent as LinearLayout).run {
            gravity = Gravity.CENTER
            setBackgroundResource(context.resolveResourceId(android.R.attr.selectableItemBackground))
            setOnClickListener {
                if (predicate.test(true)) {
                    val length = receiver.text.length
                    // Calling delete on an empty field would throw for the range -1 to 0, so the
                    // length check guards it.
                    if (length > 0) {
                        receiver.text.delete(length - 1, length)
                    }
                }
            }
        }
    }

    override fun convert(helper: BaseViewHolder, number: String) {
        helper.setText(R.id.number, number)
            .setEnabled(R.id.number, number.isNotEmpty())
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (predicate.test(true)) {
            // The spacer appends an empty string, which leaves the text unchanged; a null item
            // returns without appending.
            receiver.text.append(adapter.getItem(position) as String? ?: return)
        }
    }
}
