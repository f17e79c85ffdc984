/*
 * Binds a sticker chat message by parsing the log's user data into sticker info and choosing one
 * of three displays. A name that StickerUtils treats as dynamic plays as a Lottie animation from a
 * bundled raw resource or a URL. Any other name loads through Glide into the same view. When no
 * source is found, the message text is shown instead. The content view's tag is reset to 0 on
 * every bind and set to 1 by the Lottie failure listener, so it records whether the current
 * animation failed to load.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrimex.cyvabex.bean.ImStickerInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.im.sticker.StickerUtils;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.R;
import com.cyvabex.ui.MtcThemeColor;

public class StickerMessageHolder extends MessageHolder {

    public LottieAnimationView lottieAnimationView;
    public TextView tvContent;

    public StickerMessageHolder(View v, int viewType, ChatSupportFragment fragment, RecyclerView recyclerView) {
        super(v, viewType, fragment, recyclerView);
        tvContent = v.findViewById(R.id.tv_content);
        lottieAnimationView = v.findViewById(R.id.iv_lottie);
        // Registered once per holder, so a failure marks whichever message is bound at that
        // moment; setMessage clears the mark again on the next bind.
        lottieAnimationView.setFailureListener(throwable -> {
            contentView.setTag(1);
            LogUtils.e("StickerDynamicMessageHolder", "load fail", throwable);
        });
        // view type 19 uses the incoming bubble, every other type the outgoing one
        tvContent.setBackground(viewType == 19 ?
                MtcThemeColor.getImIncomingBubbleDrawable(getContext()) : MtcThemeColor.getImOutgoingBubbleDrawable(getContext()));
    }

    @Override
    public void setMessage(CallLog log, boolean isMultiSelectMode) {
        super.setMessage(log, isMultiSelectMode);
        // Clears any failure mark left from the message this recycled holder showed before.
        contentView.setTag(0);

        ImStickerInfo imStickerInfo = JSONHelper.fromJson(log.getUserData(), ImStickerInfo.class);
        if (StickerUtils.isDynamic(imStickerInfo.getFileName())) {
            // getIdentifier returns 0 when no raw resource has that name, so only a positive id
            // means the animation is bundled with the app.
            int resourceId = getContext().getResources().getIdentifier(StickerUtils.getFileNameWithoutSuffix(imStickerInfo.getFileName()), "raw", getContext().getPackageName());
            // Static stickers load into this same view through Glide, so a pending Glide request
            // from an earlier bind is cleared first; otherwise it could later overwrite the
            // animation.
            GlideApp.with(getContext()).clear(lottieAnimationView);
            // Any animation still playing from an earlier message is stopped before the new source is set.
            lottieAnimationView.cancelAnimation();
            if (!lottieAnimationView.isAnimating()) {
                // A bundled animation is preferred over the remote URL.
                if (resourceId > 0) {
                    lottieAnimationView.setAnimation(resourceId);
                    lottieAnimationView.playAnimation();
                    showLottieAnimationView(true);
                } else if (!TextUtils.isEmpty(StickerUtils.getFormatUrl(imStickerInfo.getFileName()))) {
                    lottieAnimationView.setAnimationFromUrl(StickerUtils.getFormatUrl(imStickerInfo.getFileName()));
                    lottieAnimationView.playAnimation();
                    showLottieAnimationView(true);
                } else {
                    setContent(log);
                    showLottieAnimationView(false);
                }
            }
        } else {
            int resourceId = getContext().getResources().getIdentifier(StickerUtils.getFileNameWithoutSuffix(imStickerInfo.getFileName()), "drawable", getContext().getPackageName());
            // Here too the bundled drawable wins over the URL; a failed load shows the
            // stickers-failed drawable instead of leaving the view blank.
            if (resourceId > 0 || !TextUtils.isEmpty(StickerUtils.getFormatUrl(imStickerInfo.getFileName()))) {
                GlideApp.with(getContext())
                        .load(resourceId > 0 ? resourceId : StickerUtils.getFormatUrl(imStickerInfo.getFileName()))
                        .error(R.drawable.ic_im_stickers_failed)
                        .into(lottieAnimationView);
                showLottieAnimationView(true);
            } else {
                setContent(log);
                showLottieAnimationView(false);
            }
        }
    }

    public final void setContent(CallLog log) {
        tvContent.setText(log.getContent());
    }

    /**
     * Keeps exactly one of the two views visible; GONE means the hidden one takes no layout space.
     */
    public final void showLottieAnimationView(boolean show) {
        lottieAnimationView.setVisibility(show ? View.VISIBLE : View.GONE);
        tvContent.setVisibility(show ? View.GONE : View.VISIBLE);
    }

}
