/*
 * Shows a dialog-style sheet with a contact's name and number and two call rows. launch starts it
 * for a result, passing the name and number as extras that retrieveBundle reads before initWidget
 * builds the list. The regular-call row places an ordinary call from here and leaves the sheet
 * open. The CyvaBex row, when ProHelper supplies that title, finishes with RESULT_OK and call_type
 * 1 so the caller can start the out-call. The footer cancel button and the dismiss area both act
 * as back.
 */
package com.zenrimex.cyvabex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.cyvabex.R;
import com.cyvabex.ui.JTCallDelegate;
import com.cyvabex.ui.MtcThemeColor;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog-style picker that offers a CyvaBex out-call or a regular call to the given number. A
 * CyvaBex choice goes back to the caller as a result.
 */
public class InfoSettingsActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Both are set from intent extras by retrieveBundle; getStringExtra gives null for an extra
     * that was not put.
     */
    public String name;
    public String phoneNumber;

    @Override
    public void onDidCreate(Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);

        // The order matters: initWidget reads name and phoneNumber to fill the text views.
        retrieveBundle();
        initWidget();
    }

    @Override
    public String getClassName() {
        return "InfoSettingsActivity";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_info_settings;
    }

    public final void retrieveBundle() {
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        phoneNumber = intent.getStringExtra("phone_number");
    }

    public final void initWidget() {
        TextView tvName = findViewById(R.id.tv_name);
        TextView tvPhoneNumber = findViewById(R.id.tv_phone_number);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Closing through back sets no result, so the caller receives RESULT_CANCELED.
        findViewById(R.id.layout_dismiss).setOnClickListener(v -> onBackPressed());

        List<TwoLines> data = new ArrayList<>();
        // The title id comes from ProHelper. This row returns the out-call result only when that
        // id equals R.string.CyvaBex_to_Phone, otherwise clicking it does nothing.
        data.add(new TwoLines(ProHelper.getInstance().getOutCallErrorMessagePlaceholderStringId(), R.string.Lower_price));
        // Each row is identified by its title id, which onItemClick compares; the second id is the
        // price label shown beside it.
        data.add(new TwoLines(R.string.Regular_phone_call, R.string.Normal_price));

        SettingsAdapter adapter = new SettingsAdapter(data);
        // The header is only a 12 dp spacer above the rows, and the footer holds the cancel button
        // wired to onClick.
        adapter.addHeaderView(createHeaderView());
        adapter.addFooterView(createFooterView());
        adapter.setOnItemClickListener(this);
        adapter.bindToRecyclerView(recyclerView);

        tvName.setText(name);
        // A null or empty number removes that line rather than showing blank text.
        if (TextUtils.isEmpty(phoneNumber)) {
            tvPhoneNumber.setVisibility(View.GONE);
        } else {
            tvPhoneNumber.setText(phoneNumber);
        }
    }

    /**
     * This listener is registered only on the footer's cancel button.
     */
    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TwoLines twoLines = (TwoLines) adapter.getItem(position);
        if (twoLines == null) {
            return;
        }

        // Rows are matched by title id, and a title that equals neither id falls through both
        // branches, so the click is ignored.
        if (twoLines.lineRes1 == R.string.Regular_phone_call) {
            Tracker.track("callphone", "action", "regularcall");
            // The call is placed without finishing or setting a result, so the sheet stays on
            // screen.
            JTCallDelegate.Companion.regularCall(this, phoneNumber);
        } else if (twoLines.lineRes1 == R.string.CyvaBex_to_Phone) {
            Tracker.track("callphone", "action", "justalkout");
            Intent intent = new Intent();
            // The caller gets RESULT_OK and this extra in onActivityResult, under the request code
            // it gave to launch.
            intent.putExtra("call_type", 1);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public String getTrackFrom() {
        return "infoSettings";
    }

    @Override
    public boolean realmRequest() {
        return false;
    }

    @Override
    public boolean isDialogStyle() {
        return true;
    }

    @Override
    public String getTitleStr() {
        return "";
    }

    @Override
    public int getOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    public final View createHeaderView() {
        Space space = new Space(this);
        // The 12 dp height is converted to pixels for the current screen density.
        space.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ExtendContextKt.dp2px(this, 12.0f)));
        return space;
    }

    public final View createFooterView() {
        View view = View.inflate(this, R.layout.footer_info_settings, null);
        ((TextView) view.findViewById(R.id.tv_cancel)).setOnClickListener(this);
        return view;
    }

    /**
     * requestCode is returned unchanged with the result that onItemClick sets.
     */
    public static void launch(Activity context, int requestCode, String name, String phone) {
        Intent intent = new Intent(context, InfoSettingsActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("phone_number", phone);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Holds the title and price string resource ids for one row; a lineRes2 of 0 means the row has
     * no price.
     */
    public static class TwoLines {
        public final int lineRes1;
        public final int lineRes2;

        public TwoLines(int lineRes1, int lineRes2) {
            this.lineRes1 = lineRes1;
            this.lineRes2 = lineRes2;
        }
    }

    public static class SettingsAdapter extends BaseQuickAdapter<TwoLines, BaseViewHolder> {
        public SettingsAdapter(List<TwoLines> data) {
            super(R.layout.row_item_info_settings, data);
        }

        @Override
        public void convert(BaseViewHolder helper, TwoLines item) {
            helper.setText(R.id.tv_item, item.lineRes1);
            int themeColor = ExtendContextKt.getAttrColor(mContext, R.attr.themeColor);
            // A price id of 0 takes the price view out of the layout; both rows built here do
            // carry a price.
            if (item.lineRes2 == 0) {
                helper.setGone(R.id.tv_price, false);
            } else {
                helper.setVisible(R.id.tv_price, true);
                // The price uses the theme colour at 80% alpha, while the row outline below uses
                // the full theme colour.
                helper.setText(R.id.tv_price, item.lineRes2).setTextColor(R.id.tv_price, MtcThemeColor.getColorAlpha(themeColor, 0.8f));
            }
            helper.getView(R.id.ll_item).setBackground(MtcThemeColor.getRoundStrokeBackground(mContext, themeColor));
        }
    }
}
