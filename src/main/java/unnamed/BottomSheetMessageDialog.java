/*
 * Shows a bottom sheet with an optional title, icon, message, custom list and two buttons, hiding
 * each part whose resource id is the -1 sentinel. onViewCreated fills the views from those fields.
 * Button clicks go to BottomSheetButtonListener with code 0 or 1, and cancelling reports -1
 * through the result holder's emitter and then completes it.
 */
package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.utils.platform.android.SocialBottomSheetDialogAdapter;
import com.cyvabex.kids.android.R;

public class BottomSheetMessageDialog extends BaseBottomSheetFragment {
    public ResultHolder2 resultHolder;
    public RecyclerView recyclerView;

    /**
     * -1 means no title; unlike the other resource ids, this field is not final and can be set
     * after construction.
     */
    public int titleRes = -1;

    public final int titleIconRes;

    public final int messageRes;

    public final int positiveTextRes;

    public final int negativeTextRes;

    public SocialBottomSheetDialogAdapter adapter;

    /**
     * The four final resource ids are fixed at -1 here, which hides the title icon, the message
     * panel and both buttons.
     */
    public BottomSheetMessageDialog() {
        titleIconRes = -1;
        messageRes = -1;
        positiveTextRes = -1;
        negativeTextRes = -1;
    }

    @Override
    public final boolean shouldExpandFully() {
        return true;
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_bottom_sheet_dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // With no holder attached, cancelling reports nothing; otherwise the result is sent before
        // the emitter is completed.
        ResultHolder2 holder = resultHolder;
        if (holder != null) {
            ResultEmitter emitter = holder.emitter;
            emitter.sendResult(-1);
            emitter.onComplete();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtils.initView(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // TextUtils.isEmpty(null) is true, so the panel is hidden exactly when titleRes is -1;
        // visibility 8 is View.GONE.
        if (titleRes == -1 && TextUtils.isEmpty(null)) {
            view.findViewById(R.id.titlePanel).setVisibility(8);
        } else {
            TextView titleView = ((TextView) view.findViewById(R.id.title));
            if (titleRes != -1) {
                titleView.setText(titleRes);
            } else {
                titleView.setText(null);
            }
            // The icon is made visible (0 is View.VISIBLE) only when an icon resource is set;
            // otherwise it keeps the visibility from the layout.
            if (titleIconRes != -1) {
                ImageView titleIcon = ((ImageView) view.findViewById(R.id.title_icon));
                titleIcon.setVisibility(0);
                titleIcon.setImageResource(titleIconRes);
            }
        }
        if (messageRes == -1 && TextUtils.isEmpty(null)) {
            view.findViewById(R.id.messagePanel).setVisibility(8);
        } else {
            TextView messageView = ((TextView) view.findViewById(R.id.message));
            if (messageRes != -1) {
                messageView.setText(messageRes);
            } else {
                messageView.setText(null);
            }
        }
        // The custom list panel is shown only when an adapter was assigned before onViewCreated
        // runs.
        if (adapter != null) {
            view.findViewById(R.id.customPanel).setVisibility(0);
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
        if (positiveTextRes == -1 && TextUtils.isEmpty(null)) {
            view.findViewById(R.id.btn_positive).setVisibility(8);
        } else {
            TextView positiveButton = ((TextView) view.findViewById(R.id.btn_positive));
            if (positiveTextRes != -1) {
                positiveButton.setText(positiveTextRes);
            } else {
                positiveButton.setText(null);
            }
            // 0 selects the positive button action
            positiveButton.setOnClickListener(new BottomSheetButtonListener(this, 0));
        }
        // Returning here skips the text, styling and click wiring for the hidden negative button.
        if (negativeTextRes == -1 && TextUtils.isEmpty(null)) {
            view.findViewById(R.id.btn_negative).setVisibility(8);
            return;
        }
        TextView negativeButton = ((TextView) view.findViewById(R.id.btn_negative));
        if (negativeTextRes != -1) {
            negativeButton.setText(negativeTextRes);
        } else {
            negativeButton.setText(null);
        }
        CardStyleUtil.styleSecondaryButton(negativeButton);
        // 1 selects the negative button action
        negativeButton.setOnClickListener(new BottomSheetButtonListener(this, 1));
    }
}
