/*
 * Shows a dialog with an optional title, two optional text lines and a tappable list, all read
 * from the arguments Bundle. Callers build that Bundle with buildArguments and pass it to show,
 * which opens the dialog through DialogLauncher and then stores the listener on the returned
 * instance. When the view is created, initViews reads the same keys, builds the adapter with a top
 * spacer and an optional cancel footer, and attaches it. Tapping an item dismisses the dialog and
 * reports the item's code, while the footer or a back press cancels it.
 */
package com.zenrimex.cyvabex.call.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.call.dialog.launcher.DialogLauncher;
import com.zenrimex.cyvabex.dialog.BaseDialog;
import com.zenrimex.cyvabex.fix.FixLinearLayoutManager;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.cyvabex.AppResourceIds;

import java.util.ArrayList;
import java.util.List;

//单选弹框.
public class BasicSingleSelectDialogFragment extends BaseDialog
        implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Set only by show, after the fragment has been launched, so it can be null; every callback
     * checks for null before using it.
     */
    private SelectListener listener;

    /**
     * These four fields are filled in by BasicSingleSelectDialogFragment_ViewBinding and set back
     * to null by its unbind.
     */
    @BindView(AppResourceIds.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(AppResourceIds.id.tv_title)
    TextView tvTitle;
    @BindView(AppResourceIds.id.tv_line1)
    TextView tvLine1;
    @BindView(AppResourceIds.id.tv_line2)
    TextView tvLine2;

    @Override
    protected int getLayoutResId() {
        return AppResourceIds.layout.dialog_basic_single_select;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Reads the Bundle keys written by buildArguments. An empty or missing title hides the title
     * view, while each extra line is only made visible when it has text. When the has_show_cancel
     * key is absent, showCancel falls back to true, so the cancel footer appears.
     */
    private void initViews() {
        String title = getArguments().getString("extra_title");
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        String line1 = getArguments().getString("extra_line1");
        if (!TextUtils.isEmpty(line1)) {
            tvLine1.setText(line1);
            tvLine1.setVisibility(View.VISIBLE);
        }
        String line2 = getArguments().getString("extra_line2");
        if (!TextUtils.isEmpty(line2)) {
            tvLine2.setText(line2);
            tvLine2.setVisibility(View.VISIBLE);
        }
        boolean showCancel = getArguments().getBoolean("extra_has_show_cancel", true);
        List<ItemData> data = getArguments().getParcelableArrayList("extra_data");
        ItemAdapter adapter = new ItemAdapter(data);
        adapter.addHeaderView(createHeaderView());
        if (showCancel) {
            adapter.addFooterView(createFooterView());
        } else {
            // Without a footer, a bottom margin takes the footer's place. The cast requires the
            // RecyclerView's parent in the layout to be a LinearLayout; any other parent would
            // throw ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.bottomMargin = getResources().getDimensionPixelOffset(
                    AppResourceIds.dimen.dialog_list_bottom_margin);
            recyclerView.setLayoutParams(layoutParams);
        }
        // Item clicks come back to onItemClick; the header spacer and the footer are added
        // separately, through addHeaderView and addFooterView, rather than as items.
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new FixLinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * A cancel on an Android Dialog also dismisses it, so after onCancelled the listener gets
     * onDismissed as well. Selecting an item also ends in onDismissed, because onItemClick calls
     * dismiss().
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancelled();
        }
    }

    /**
     * A 16dp-high, full-width Space above the first item. It is added whether or not the footer is
     * shown.
     */
    private View createHeaderView() {
        Space space = new Space(getContext());
        space.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ExtendContextKt.dp2px(getContext(), 16.0F)));
        return space;
    }

    /**
     * The footer's tv_cancel is the only view wired to this fragment's onClick. Tapping it
     * therefore cancels the dialog, which reaches onCancel, rather than merely dismissing it.
     */
    private View createFooterView() {
        View view = View.inflate(getContext(), AppResourceIds.layout.dialog_select_cancel_footer, null);
        view.findViewById(AppResourceIds.id.tv_cancel).setOnClickListener(this);
        return view;
    }

    static class ItemAdapter extends BaseQuickAdapter<ItemData, BaseViewHolder> {

        ItemAdapter(List<ItemData> data) {
            super(AppResourceIds.layout.item_basic_single_select, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ItemData item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, ItemData data) {
            helper.setText(AppResourceIds.id.tv_text, data.text);
            ViewUtils.applyClickEffect(helper.itemView);
        }
    }


    /**
     * getItem can return null; in that case the method returns early, so neither dismiss nor
     * onItemSelected is called. Otherwise the dialog is dismissed before the item's code is passed
     * on.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ItemData itemData = (ItemData) adapter.getItem(position);
        if (itemData == null) {
            return;
        }
        dismiss();
        if (listener != null) {
            listener.onItemSelected(itemData.code);
        }
    }

    @Override
    public void onClick(View v) {
        cancelDialog();
    }

    /**
     * getDialog() is null when no dialog exists, so the call is skipped then.
     */
    private void cancelDialog() {
        if (getDialog() != null) {
            getDialog().cancel();
        }
    }

    /**
     * The keys here must match those read in initViews. For example, buildArguments("Pick", null,
     * null, list, false) shows the title, leaves both lines as the layout sets them, adds no
     * footer and applies the bottom margin instead.
     */
    public static Bundle buildArguments(
            String title, String line1, String line2, ArrayList<ItemData> data, boolean hasShowCancel) {
        Bundle args = new Bundle();
        args.putString("extra_title", title);
        args.putString("extra_line1", line1);
        args.putString("extra_line2", line2);
        args.putBoolean("extra_has_show_cancel", hasShowCancel);
        args.putParcelableArrayList("extra_data", data);
        return args;
    }

    /**
     * The cast assumes DialogLauncher returns an instance of the requested class. The listener is
     * assigned only after launch returns.
     */
    public static void show(FragmentActivity activity, Bundle args, SelectListener listener) {
        BasicSingleSelectDialogFragment dialogFragment = (BasicSingleSelectDialogFragment) DialogLauncher.launch(
                activity, BasicSingleSelectDialogFragment.class, activity.getSupportFragmentManager(), args);
        dialogFragment.listener = listener;
    }

    @Override
    public String getDialogTag() {
        return "basicSingleSelect";
    }

    /**
     * code is what onItemSelected receives, and text is what each row shows. writeToParcel writes
     * code and then text, and the Parcel constructor reads them back in the same order; the two
     * must stay matched or the fields will be read wrongly.
     */
    public static class ItemData implements Parcelable {
        private int code;
        private String text;

        public ItemData(int code, String text) {
            this.code = code;
            this.text = text;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.code);
            dest.writeString(this.text);
        }

        ItemData(Parcel in) {
            this.code = in.readInt();
            this.text = in.readString();
        }

        /**
         * Used by getParcelableArrayList in initViews to rebuild the items from the Bundle.
         */
        public static final Parcelable.Creator<ItemData> CREATOR = new Parcelable.Creator<ItemData>() {
            @Override
            public ItemData createFromParcel(Parcel source) {
                return new ItemData(source);
            }

            @Override
            public ItemData[] newArray(int size) {
                return new ItemData[size];
            }
        };
    }

    /**
     * onItemSelected gets the chosen item's code. onCancelled follows the footer or a back press,
     * and onDismissed follows any dismissal, including one after a selection.
     */
    public interface SelectListener {

        void onItemSelected(int code);

        void onCancelled();

        void onDismissed();
    }
}
