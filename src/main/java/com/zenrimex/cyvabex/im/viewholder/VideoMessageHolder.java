/*
 * Shows a video message as a sized thumbnail with duration, file size, a compression spinner, a
 * transfer percentage and a download or play icon. Binding runs the shared message setup, parses
 * the JSON extra info, and falls back to preformatted text fields when numeric duration or size
 * are missing. The status icon and size label depend on whether a transfer is running and whether
 * the video exists at its local path.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.format.JTFormatter;
import com.zenrimex.cyvabex.im.MessageManager;
import com.zenrimex.cyvabex.loader.ImageLoader;
import unnamed.DurationFormatter2;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.view.CallLogProgressTextView;
import com.zenrimex.cyvabex.view.VideoLayout;
import com.cyvabex.R;

import java.io.File;

import org.json.JSONObject;

public class VideoMessageHolder extends MessageHolder {

    @BindView(R.id.iv_image)
    VideoLayout videoLayout;
    @BindView(R.id.tv_progress_percentage)
    CallLogProgressTextView tvProgressPercentage;

    /**
     * videoLayout is bound inside the base constructor, so its background can be set right after
     * super returns.
     */
    VideoMessageHolder(View view, int viewType, RecyclerView recyclerView) {
        super(view, viewType, recyclerView);
        videoLayout.setBackgroundResource(R.drawable.bg_media_message);
    }

    @Override
    public void bindMessage(CallLog callLog, boolean needInsertTime) {
        super.bindMessage(callLog, needInsertTime);

        JSONObject extInfo;
        try {
            extInfo = new JSONObject(callLog.getExtraInfo());
        } catch (Throwable throwable) {
            // When the extra info is malformed, an empty object is used so every view is still reset.
            LogUtils.e("JusError", "VideoMessageHolder setMessage fail", throwable);
            extInfo = new JSONObject();
        }

        // Duration is stored in seconds and converted to milliseconds; 75 becomes 75000, and 0 or
        // a missing value falls back to the movieTime text.
        long duration = extInfo.optInt("duration") * 1000;
        String durationText = duration > 0 ? DurationFormatter2.formatDuration(getContext(), duration) : extInfo.optString("movieTime");

        long size = extInfo.optLong("size");
        // A size of 0 or a missing size falls back to the movieSize text, which is empty when that
        // key is also missing.
        String sizeText = size > 0 ? JTFormatter.formatFileSize(size) : extInfo.optString("movieSize");
        String originalLocalPath = extInfo.optString("videoLocalPath");

        String thumURl = extInfo.optString("thumbnailLocalPath");

        // Thumbnail dimensions are dp values turned into pixels and then adjusted by fitSize,
        // exactly as for image messages.
        int width = ExtendContextKt.dp2px(getContext(), extInfo.optInt("thumbnailWidth", 0));
        int height = ExtendContextKt.dp2px(getContext(), extInfo.optInt("thumbnailHeight", 0));
        int[] widthHeight = ImageLoader.fitSize(getContext(), width, height);
        width = widthHeight[0];
        height = widthHeight[1];

        // 设置大小
        ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        videoLayout.setLayoutParams(layoutParams);

        // 播放按钮
        videoLayout.ivStatus.setImageResource(0);
        // 持续时间
        videoLayout.tvDuration.setText(durationText);
        // 加载中
        if (TextUtils.isEmpty(sizeText)) {
            // An empty size text shows the compression spinner; any size text hides it.
            videoLayout.pbCompress.setVisibility(View.VISIBLE);
        } else {
            videoLayout.pbCompress.setVisibility(View.GONE);
        }
        // 加载图片
        ImageLoader.loadImage(null, width, height,
                Uri.fromFile(new File(thumURl)).toString(), "", videoLayout.ivThumbnail);
        // 进度
        tvProgressPercentage.setProgress(callLog.getProgress());
        // The percentage shows only while transferring and when the status is not 109.
        tvProgressPercentage.setVisibility(callLog.getStatus() != 109 && callLog.isTransferring()
                ? View.VISIBLE : View.GONE);

        // No size text or a running transfer clears the icon and hides the size; otherwise a
        // missing local file shows the download icon with the size, and an existing file shows the
        // play icon.
        if (TextUtils.isEmpty(sizeText) || callLog.isTransferring()) {
            videoLayout.ivStatus.setImageResource(0);
            videoLayout.tvSize.setVisibility(View.GONE);
        } else {
            if (!MessageManager.isLocalPathUriExists(originalLocalPath)) {
                videoLayout.ivStatus.setImageResource(R.drawable.ic_video_download);
                videoLayout.tvSize.setText(sizeText);
                videoLayout.tvSize.setVisibility(View.VISIBLE);
            } else {
                videoLayout.ivStatus.setImageResource(R.drawable.ic_video_play);
                videoLayout.tvSize.setVisibility(View.GONE);
            }
        }
    }

}
