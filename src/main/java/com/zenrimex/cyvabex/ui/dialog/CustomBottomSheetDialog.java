/*
 * Bottom sheet dialog whose title, message, custom list and two buttons are filled in from public
 * fields only when show() runs. Each text comes from either a resource id or a string; -1 in the
 * id field means unset, and the id wins when both are given. Title, message and button parts with
 * no text are hidden, and the custom list is shown only when an adapter is set. Three fluent
 * setters return the dialog for chaining; the other fields are assigned directly.
 */
package com.zenrimex.cyvabex.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyvabex.R;

public class CustomBottomSheetDialog extends BottomSheetDialog {

    /**
     * May stay null; the button then only closes the dialog.
     */
    public View.OnClickListener positiveBtnClickListener;
    public View.OnClickListener negativeBtnClickListener;

    public RecyclerView.Adapter adapter;

    public final View contentView;
    public final RecyclerView recyclerView;

    public String titleStr;
    /**
     * -1 marks an unset resource id in each *Res field.
     */
    public int titleRes = -1;
    public int titleIconRes = -1;
    public String messageStr;
    public int messageRes = -1;
    public String positiveBtnStr;
    public int positiveBtnRes = -1;
    public String negativeBtnStr;
    public int negativeBtnRes = -1;

    public CustomBottomSheetDialog(Context context) {
        super(context, R.style.BottomSheetDialog);

        // Inflated once in the constructor, so repeated show() calls re-bind the same views.
        contentView = View.inflate(context, R.layout.bottom_sheet_dialog, null);
        recyclerView = contentView.findViewById(R.id.recycler_view);
    }

    @Override
    public void show() {
        if (titleRes != -1 || !TextUtils.isEmpty(titleStr)) {
            TextView titleTv = contentView.findViewById(R.id.title);
            if (titleRes != -1) {
                titleTv.setText(titleRes);
            } else {
                titleTv.setText(titleStr);
            }
            // The icon is only considered when a title is shown; otherwise the whole title panel
            // is hidden.
            if (titleIconRes != -1) {
                ImageView titleIconIv = contentView.findViewById(R.id.title_icon);
                titleIconIv.setVisibility(View.VISIBLE);
                titleIconIv.setImageResource(titleIconRes);
            }
        } else {
            contentView.findViewById(R.id.titlePanel).setVisibility(View.GONE);
        }
        if (messageRes != -1 || !TextUtils.isEmpty(messageStr)) {
            TextView messageTv = contentView.findViewById(R.id.message);
            if (messageRes != -1) {
                messageTv.setText(messageRes);
            } else {
                messageTv.setText(messageStr);
            }
        } else {
            contentView.findViewById(R.id.messagePanel).setVisibility(View.GONE);
        }
        // The custom panel is made visible only here; without an adapter it keeps the visibility
        // the layout gives it.
        if (adapter != null) {
            contentView.findViewById(R.id.customPanel).setVisibility(View.VISIBLE);
            recyclerView.setAdapter(adapter);
        }
        if (positiveBtnRes != -1 || !TextUtils.isEmpty(positiveBtnStr)) {
            TextView btnPositive = contentView.findViewById(R.id.btn_positive);
            if (positiveBtnRes != -1) {
                btnPositive.setText(positiveBtnRes);
            } else {
                btnPositive.setText(positiveBtnStr);
            }
            // The listener runs first, then dismiss() closes the dialog.
            btnPositive.setOnClickListener(v -> {
                if (positiveBtnClickListener != null) {
                    positiveBtnClickListener.onClick(v);
                }
                dismiss();
            });
        } else {
            contentView.findViewById(R.id.btn_positive).setVisibility(View.GONE);
        }
        if (negativeBtnRes != -1 || !TextUtils.isEmpty(negativeBtnStr)) {
            TextView btnNegative = contentView.findViewById(R.id.btn_negative);
            if (negativeBtnRes != -1) {
                btnNegative.setText(negativeBtnRes);
            } else {
                btnNegative.setText(negativeBtnStr);
            }
            // Uses cancel() rather than dismiss(), so any cancel listener set on the dialog also
            // fires; the negative listener still runs first.
            btnNegative.setOnClickListener(v -> {
                if (negativeBtnClickListener != null) {
                    negativeBtnClickListener.onClick(v);
                }
                cancel();
            });
        } else {
            contentView.findViewById(R.id.btn_negative).setVisibility(View.GONE);
        }
        // The content is set just before super.show(), so the sheet displays the views bound
        // above.
        setContentView(contentView);
        super.show();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public CustomBottomSheetDialog setTitleRes(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public CustomBottomSheetDialog setNegativeBtnRes(int negativeBtnRes) {
        this.negativeBtnRes = negativeBtnRes;
        return this;
    }

    public CustomBottomSheetDialog setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        return this;
    }
}
