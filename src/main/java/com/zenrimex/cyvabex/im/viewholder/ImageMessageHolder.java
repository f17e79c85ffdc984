/*
 * Shows an image message inside the chat list, sized from the thumbnail dimensions stored in the
 * message's JSON extra info. Binding first runs the shared message setup, then shows a download
 * percentage for unfinished incoming images, resizes the image view and hands all known image
 * sources to ImageLoader. The source that is picked first only decides whether the content is
 * loaded as a GIF.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.loader.ImageLoader;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.ImageSaver;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.view.CallLogProgressTextView;
import com.cyvabex.R;

import org.json.JSONObject;

public class ImageMessageHolder extends MessageHolder {

    @BindView(R.id.tv_progress_percentage)
    CallLogProgressTextView tvProgressPercentage;
    @BindView(R.id.iv_image)
    ImageView ivImage;

    /**
     * The binding library fills ivImage inside the base constructor, which is why it can already
     * be used here.
     */
    ImageMessageHolder(View view, int viewType, RecyclerView recyclerView) {
        super(view, viewType, recyclerView);
        ivImage.setBackgroundResource(R.drawable.bg_media_message);
    }

    @Override
    public void bindMessage(CallLog callLog, boolean needInsertTime) {
        super.bindMessage(callLog, needInsertTime);

        tvProgressPercentage.setProgress(callLog.getProgress());
        // Progress shows only for incoming messages with status 102 and progress below 100; at
        // progress 40 it is visible, at 100 it is hidden.
        tvProgressPercentage.setVisibility(!callLog.isOutgoing() && callLog.getStatus() == 102 && callLog.getProgress() < 100
                        ? View.VISIBLE : View.GONE);

        JSONObject extInfo;
        try {
            extInfo = new JSONObject(callLog.getExtraInfo());
        } catch (Throwable throwable) {
            // When the extra info is malformed, it is treated as empty so the recycled view does
            // not keep its previous size and image.
            LogUtils.e("JusError", "ImageMessageHolder setMessage fail", throwable);
            extInfo = new JSONObject();
        }

        // Missing keys read as empty strings, so each absent source simply falls through to the
        // next one below.
        String originalUrl = ImageLoader.formatUrl(extInfo.optString("originalUrl"));
        String thumURl = extInfo.optString("thumbnailLocalPath");
        String originalLocalPath = extInfo.optString("localPath");
        String compressedLocalPath = extInfo.optString("compressedPath");

        // Stored sizes are in dp and become pixels before fitSize adjusts them; missing sizes read
        // as 0.
        int width = ExtendContextKt.dp2px(getContext(), extInfo.optInt("thumbnailWidth", 0));
        int height = ExtendContextKt.dp2px(getContext(), extInfo.optInt("thumbnailHeight", 0));
        int[] widthHeight = ImageLoader.fitSize(getContext(), width, height);
        width = widthHeight[0];
        height = widthHeight[1];

        // Layout params are reset on every bind so a recycled holder never keeps the size of the
        // previous image.
        ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        ivImage.setLayoutParams(layoutParams);

        String path;
        // Priority is remote URL, then thumbnail path, then stored compressed path, then a
        // compressed path derived from the original local path; with only localPath present, the
        // derived path is used.
        if (!TextUtils.isEmpty(originalUrl)) {
            path = originalUrl;
        } else if (!TextUtils.isEmpty(thumURl)) {
            path = thumURl;
        } else {
            path = !TextUtils.isEmpty(compressedLocalPath) ? compressedLocalPath : ImageSaver.getCompressedPath(getContext(), originalLocalPath);
        }
        boolean isGif = ImageSaver.isGif(path);
        // The chosen path decides only the GIF flag; the loader still receives the thumbnail,
        // local path and URL separately.
        ImageLoader.loadImageOrGif(thumURl, width, height, originalLocalPath, originalUrl, ivImage, isGif);
    }

}
