/*
 * Chat row holder for a link card message. setMessage first lets MessageHolder bind the shared
 * parts of the row. It then parses the message content as JSON into a parameters bean. From that
 * bean it fills the cover image, the title and an optional summary line.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.zenrimex.cyvabex.bean.ImSystemInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.oss.OSSUtilsKt;
import com.cyvabex.R;

import java.util.Objects;

public class LinkHolder extends MessageHolder {
    public ImageView ivCover;
    public TextView tvTitle;
    public TextView tvSummary;

    public LinkHolder(View itemView, int viewType, ChatSupportFragment fragment,
                      RecyclerView recyclerView) {
        super(itemView, viewType, fragment, recyclerView);
        ivCover = itemView.findViewById(R.id.iv_cover);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvSummary = itemView.findViewById(R.id.tv_summary);
    }

    @Override
    public void setMessage(CallLog c, boolean changed) {
        super.setMessage(c, changed);
        // The message content is expected to be a JSON object whose cover, title and summary
        // values this holder reads.
        ImSystemInfo.MtcImParametersKeyBean keyBean = JSONHelper.
                fromJson(c.getContent(), ImSystemInfo.MtcImParametersKeyBean.class);
        // If parsing yields null, this throws NullPointerException before any of this row's views
        // are changed.
        Objects.requireNonNull(keyBean);
        // The cover value goes through guessUrl before loading, and the result is centre-cropped
        // into ivCover.
        GlideApp.with(getContext())
                .load(OSSUtilsKt.guessUrl(keyBean.getCover()))
                .centerCrop()
                .into(new DrawableImageViewTarget(ivCover));

        tvTitle.setText(keyBean.getTitle());
        // Both branches set visibility because holders are reused, and a row that hid its summary
        // must show it again for the next message.
        if (TextUtils.isEmpty(keyBean.getSummary())) {
            tvSummary.setVisibility(View.GONE);
        } else {
            tvSummary.setText(keyBean.getSummary());
            tvSummary.setVisibility(View.VISIBLE);
        }
    }
}
