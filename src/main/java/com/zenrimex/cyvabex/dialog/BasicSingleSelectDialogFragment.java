/*
 * Shows a bottom sheet of labeled items taken from the fragment arguments and reports which one
 * the user picked. onViewCreated reads the title, the item list and a cancel flag from the
 * arguments, then wires the adapter. Tapping a row stores its itemId in selectedIndex and
 * dismisses the sheet. The cancel row dismisses without changing that value. The listener is
 * called from onDestroyView, so it hears the stored itemId, or -1, when the view is torn down.
 */
package com.zenrimex.cyvabex.dialog;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.BaseBottomSheetFragment;
import unnamed.DensityUtils;

public class BasicSingleSelectDialogFragment extends BaseBottomSheetFragment
        implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * Holds the tapped row's itemId, not its adapter position. It stays -1 until a row is tapped,
     * so a cancel or swipe reports -1.
     */
    public int selectedIndex = -1;
    /**
     * Set by the caller before the sheet is shown. When it is null, teardown reports nothing.
     */
    public OnSingleSelectListener onSingleSelectListener;

    @NonNull
    @Override
    public String getTrackFrom() {
        return "basicSingleSelect";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_basic_single_select;
    }

    @Override
    public void onDestroyView() {
        // The result is delivered on view teardown, so every dismissal path (item tap, cancel,
        // swipe) ends the stream.
        // The listener delivers the selection only if nobody has disposed it yet; without a
        // selection (-1) it only completes.
        OnSingleSelectListener releaser = onSingleSelectListener;
        if (releaser != null) {
            releaser.onSingleSelected(selectedIndex);
        }
        super.onDestroyView();
    }

    /**
     * The cancel row: closes the sheet with nothing chosen.
     */
    @Override
    public void onClick(View v) {
        // dismissAllowingStateLoss lets the close go through even after the host has saved its
        // state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item is ignored, which leaves both the selection and the open sheet unchanged.
        ItemData item = (ItemData) adapter.getItem(position);
        if (item != null) {
            // The item's own itemId is stored, so ids need not follow list order. For items (7,
            // "A") and (3, "B"), tapping the second row stores 3.
            selectedIndex = item.itemId;
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null or empty title hides the title view instead of leaving a blank line.
        String title = requireArguments().getString("extra_title");
        TextView tvTitle = requireView().findViewById(R.id.tvTitle);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        // The cancel row is shown unless the caller explicitly passes false.
        boolean hasShowCancel = requireArguments().getBoolean("extra_has_show_cancel", true);

        RecyclerView recyclerView = requireView().findViewById(R.id.recyclerView);

        // The rows arrive as parcelled ItemData objects, which is why ItemData implements
        // Parcelable.
        ArrayList<ItemData> data = requireArguments().getParcelableArrayList("extra_data");
        BaseQuickAdapter adapter = new BasicSingleSelectAdapter(R.layout.row_item_basic_single_select, data);

        // A 16dp empty header gives the first row some top spacing inside the list.
        Space space = new Space(getContext());
        space.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(16)));
        adapter.addHeaderView(space);

        if (hasShowCancel) {
            View footer = View.inflate(getContext(), R.layout.footer_info_settings, null);
            TextView tvCancel = footer.findViewById(R.id.tv_cancel);
            tvCancel.setOnClickListener(this);
            adapter.addFooterView(footer);
        } else {
            // Without the cancel footer, the list needs its own bottom spacing. The cast requires
            // the RecyclerView's parent in the layout to be a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            lp.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.jcconference_dialog_margin_bottom_offset);
            recyclerView.setLayoutParams(lp);
        }
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Told the chosen itemId (-1 for none) when the sheet's view is torn down.
     */
    public interface OnSingleSelectListener {
        void onSingleSelected(int position);
    }

    /**
     * Row model passed through the arguments: the id reported on selection and the text shown for
     * the row.
     */
    public static class ItemData implements Parcelable {
        public final int itemId;
        public final String text;

        public ItemData(int itemId, String text) {
            this.itemId = itemId;
            this.text = text;
        }

        /**
         * Reads the fields in the order writeToParcel writes them. Changing only one side would
         * misread every parcelled list.
         */
        public ItemData(Parcel in) {
            itemId = in.readInt();
            text = in.readString();
        }

        /**
         * The static CREATOR field is what rebuilds each ItemData when the argument list is read
         * back.
         */
        public static final Creator<ItemData> CREATOR = new ItemDataCreator();

        private static final class ItemDataCreator implements Creator<ItemData> {
            @Override
            public ItemData createFromParcel(Parcel in) {
                return new ItemData(in);
            }

            @Override
            public ItemData[] newArray(int size) {
                return new ItemData[size];
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeInt(itemId);
            dest.writeString(text);
        }
    }
}
