/*
 * Chat-list view holder for GIF messages. After the base bind, it parses the message's user data.
 * It fits the GIF's dp dimensions to a display size and sizes the image view to match. For GIPHY
 * sources it shows a source banner at the same width. It then loads the image with Glide, keeping
 * the spinner visible and recording load state on contentView.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenrimex.cyvabex.bean.ImGifInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.loader.ImageLoader;
import com.zenrimex.cyvabex.oss.OSSUtilsKt;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.cyvabex.R;

public class GifMessageHolder extends MessageHolder {

    public ImageView ivGif;
    public ViewGroup llFromContainer;
    public ImageView ivFrom;
    public TextView tvFrom;
    public ProgressBar pbGif;

    public GifMessageHolder(
            View itemView,
            int position,
            ChatSupportFragment fragment,
            RecyclerView recyclerView) {
        super(itemView, position, fragment, recyclerView);

        ivGif = itemView.findViewById(R.id.iv_gif);
        llFromContainer = itemView.findViewById(R.id.ll_from_container);
        ivFrom = itemView.findViewById(R.id.iv_from);
        tvFrom = itemView.findViewById(R.id.tv_from);
        pbGif = itemView.findViewById(R.id.pb_gif);
    }

    @Override
    public void setMessage(CallLog message, boolean isMe) {
        super.setMessage(message, isMe);

        ImGifInfo info = JSONHelper.fromJson(message.getUserData(), ImGifInfo.class);
        // Without parsed info, the method returns and the GIF views are not updated.
        if (info == null) {
            return;
        }

        // The source must equal "GIPHY" exactly, including case.
        boolean isGiphy = "GIPHY".equals(info.getFrom());

        if (isGiphy) {
            ivFrom.setImageResource(R.drawable.ic_giphy_circle_45);
            tvFrom.setText(itemView.getContext().getString(R.string.Giphy));
        }

        int width = ExtendContextKt.dp2px(getContext(), info.getWidth()),
                height = ExtendContextKt.dp2px(getContext(), info.getHeight());

        // The dimensions are converted from dp to pixels, then getGifFitSize returns the fitted
        // pair as [width, height].
        final int[] size = ImageLoader.getGifFitSize(getContext(), width, height);

        width = size[0];
        height = size[1];

        ViewGroup.LayoutParams params = ivGif.getLayoutParams();
        params.width = width;
        params.height = height;
        ivGif.setLayoutParams(params);

        if (isGiphy) {
            llFromContainer.setVisibility(View.VISIBLE);
            // The source banner takes the GIF's width, so it lines up under the image.
            params = llFromContainer.getLayoutParams();
            params.width = width;
            llFromContainer.setLayoutParams(params);
        } else {
            llFromContainer.setVisibility(View.GONE);
        }

        // Records the load state on contentView: 0 while loading or after success, and 1 after a
        // failure.
        contentView.setTag(0);
        pbGif.setVisibility(View.VISIBLE);
        // The URL goes through guessUrl and the image is center-cropped to the fitted size. Both
        // listener methods return false, so Glide still shows the result or the retry drawable
        // itself.
        GlideApp.with(itemView.getContext()).load(OSSUtilsKt.guessUrl(info.getUrl()))
                .override(width, height)
                .centerCrop()
                .error(R.drawable.ic_im_retry)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        pbGif.setVisibility(View.GONE);
                        contentView.setTag(1);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        pbGif.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(ivGif);
    }
}
