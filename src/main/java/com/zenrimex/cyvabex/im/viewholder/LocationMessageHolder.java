/*
 * Binds a shared-location message by parsing the CallLog content as JSON and showing its name and,
 * when present, its address.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.cyvabex.R;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class LocationMessageHolder extends MessageHolder {
    // The ButterKnife binding's fields (LocationMessageHolder_ViewBinding).
    public android.widget.ImageView ivImage;


    public TextView tvName;
    public TextView tvAddress;

    public LocationMessageHolder(View itemView, int type, ChatSupportFragment fragment, RecyclerView recyclerView) {
        super(itemView, type, fragment, recyclerView);
        tvName = itemView.findViewById(R.id.tv_location_name);
        tvAddress = itemView.findViewById(R.id.tv_location_address);
    }

    /**
     * SneakyThrows lets the checked JSONException from parsing escape without a throws clause, so
     * content that is not a JSON object fails the bind.
     */
    @SneakyThrows
    @Override
    public void setMessage(CallLog callLog, boolean showTime) {
        super.setMessage(callLog, showTime);
        JSONObject jsonObject = new JSONObject(callLog.getContent());
        // optString yields an empty string for a missing key, so a row without a name shows blank
        // text rather than failing.
        String name = jsonObject.optString("name");
        String address = jsonObject.optString("address");
        tvName.setText(name);
        if (!TextUtils.isEmpty(address)) {
            tvAddress.setText(address);
            tvAddress.setVisibility(View.VISIBLE);
        } else {
            // Clearing the text as well as hiding the view keeps a reused row from showing a
            // previous address if the view is made visible again.
            tvAddress.setText(null);
            tvAddress.setVisibility(View.GONE);
        }
    }
}
