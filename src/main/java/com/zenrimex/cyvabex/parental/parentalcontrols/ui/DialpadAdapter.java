/*
 * A numeric dialpad for entering a PIN. It fills a grid with eleven cells from row_item_dialpad:
 * digits one to nine, a blank cell, then zero. A tap on a digit is appended to the PIN field only
 * when inputGate accepts it. A delete cell is added as a footer and removes the last character.
 */
package com.zenrimex.cyvabex.parental.parentalcontrols.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaos.view.PinView;
import com.cyvabex.kids.android.R;

import unnamed.ItemPredicate;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import kotlin.collections.CollectionsKt;

public final class DialpadAdapter extends BaseQuickAdapter implements BaseQuickAdapter.OnItemClickListener {

    public final EditText pinEditText;
    /**
     * Asked with true before every digit tap; a false answer drops the tap, so nothing is
     * appended.
     */
    public final ItemPredicate inputGate;

    public DialpadAdapter(final PinView pinView, final ItemPredicate inputGate) {
        // The empty string is the blank slot left of "0"; convert disables it, which keeps the
        // 3-column layout aligned.
        super(R.layout.row_item_dialpad, CollectionsKt.listOf(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0"}));
        pinEditText = pinView;
        this.inputGate = inputGate;
        setOnItemClickListener(this);

        // PIN Delete Button
        final ImageView ivDel = new ImageView(pinView.getContext());
        ivDel.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ivDel.setImageResource(R.drawable.ic_pin_del);
        // With the footer laid out as a flowing item, the delete cell takes the grid slot after
        // "0" instead of a full-width row.
        setFooterViewAsFlow(true);
        addFooterView(ivDel);

        // The parent is read only after addFooterView, since the image has none before it is
        // added. The cast expects the adapter's footer wrapper to be a LinearLayout.
        final LinearLayout llPinDel = (LinearLayout) ivDel.getParent();
        llPinDel.setGravity(android.view.Gravity.CENTER);
        final Context context = llPinDel.getContext();
        llPinDel.setBackgroundResource(ExtendContextKt.getAttrResId(context, android.R.attr.selectableItemBackground));
        // The listener sits on the wrapper so the whole cell, which has the ripple background,
        // takes the tap.
        // Delete removes the last digit entered; an empty PIN is left as it is.
        llPinDel.setOnClickListener(v -> {
            final android.text.Editable text = pinEditText.getText();
            if (text.length() > 0) {
                text.delete(text.length() - 1, text.length());
            }
        });
    }

    @Override
    public final void convert(final BaseViewHolder helper, final Object item) {
        final String s = (String) item;
        // Only the blank cell has an empty label, so it is the only disabled cell.
        helper.setText(R.id.tvNumber, s).setEnabled(R.id.tvNumber, s.length() > 0);
    }

    @Override
    public final void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
        if (!inputGate.test(true)) {
            return;
        }

        final String s = (String) adapter.getItem(position);
        // getItem can return null for a position outside the list, so the append is skipped then.
        if (s != null) {
            pinEditText.getText().append(s);
        }
    }
}
