/*
 * Chat-list view holder for doodle messages. It shows a static thumbnail and can replay the
 * doodle's drawing steps in a DoodleLayout. setMessage parses the message's user data, builds a
 * DoodleAction for the best available source, and stores that action as the layout's tag.
 * playDoodle later replays the stored action. The holder also receives download progress callbacks
 * from the action. initDoodle links a DoodleDelegate and the layout so that parsed doodle data
 * flows into layout drawing calls. During playback, the layout swaps visibility with the
 * thumbnail.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.bean.ImDoodleInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.doodle.DoodleData;
import com.zenrimex.cyvabex.doodle.DoodleDelegate;
import com.zenrimex.cyvabex.doodle.DoodleDelegateData;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.doodle.DoodleListenerAdapter;
import com.zenrimex.cyvabex.doodle.loader.DoodleAction;
import com.zenrimex.cyvabex.doodle.loader.DoodleGlide;
import com.zenrimex.cyvabex.doodle.loader.OnDoodleRequestListener;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.loader.JTEncryptedUtilsKt;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.R;

import java.util.List;

/**
 * 涂鸦消息
 */
public class DoodleMessageHolder extends MessageHolder implements OnDoodleRequestListener {
    // The ButterKnife binding's fields (DoodleMessageHolder_ViewBinding).
    public com.zenrimex.cyvabex.view.CallLogProgressTextView tvProgressPercentage;


    public ImageView ivImage;
    public ProgressBar pbDownloading;
    public DoodleLayout doodleLayout;
    public VectorCompatTextView tvError;
    /**
     * The maximum image size in pixels. It is used as the thumbnail width and height and as the
     * delegate's size.
     */
    public final int size;

    public DoodleMessageHolder(
            View itemView,
            int position,
            ChatSupportFragment fragment,
            RecyclerView recyclerView) {
        super(itemView, position, fragment, recyclerView);

        ivImage = itemView.findViewById(R.id.iv_image);
        pbDownloading = itemView.findViewById(R.id.pbDownloading);
        doodleLayout = itemView.findViewById(R.id.doodle_layout);
        tvError = itemView.findViewById(R.id.tv_error);

        // Tints the loading spinner grey, if it has an indeterminate drawable.
        Drawable indeterminateDrawable = pbDownloading.getIndeterminateDrawable();
        if (indeterminateDrawable != null) {
            indeterminateDrawable.setColorFilter(Color.parseColor("#bdbdbd"), PorterDuff.Mode.SRC_ATOP);
        }

        // The size must be set before initDoodle, and the views must be found before it, because
        // initDoodle attaches listeners to doodleLayout.
        this.size = getContext().getResources().getDimensionPixelSize(R.dimen.im_image_max_size);
        initDoodle(this.size);
    }

    @Override
    public void setMessage(CallLog message, boolean isMe) {
        super.setMessage(message, isMe);

        tvError.setVisibility(View.GONE);
        ImDoodleInfo info = JSONHelper.fromJson(message.getUserData(), ImDoodleInfo.class);
        // Without parsed info, the spinner stays visible, any pending image load is cleared, and
        // the tag is nulled so that playDoodle does nothing.
        if (info == null) {
            pbDownloading.setVisibility(View.VISIBLE);
            GlideApp.with(getContext()).clear(ivImage);
            doodleLayout.setTag(null);
        } else {
            pbDownloading.setVisibility(View.GONE);
            // Scale is the display size in dp divided by the doodle's own size, using float
            // division. For example, a 240dp size with a doodle size of 120 gives a scale of 2.
            doodleLayout.setStickerDefaultScale(
                    (float) ExtendContextKt.px2dp(getContext(), size) / info.getSize());
            DoodleAction action;
            // Source priority: a local file path, then the encrypted URL converted to a content
            // URI, then the plain URL.
            if (!TextUtils.isEmpty(info.getLocalPath())) {
                action = DoodleGlide.get().loadFilePath(info.getLocalPath());
            } else if (!TextUtils.isEmpty(info.getEncryptedUrl())) {
                action = DoodleGlide.get().loadRemoteUri(
                        JTEncryptedUtilsKt.getEncryptedContentUri(info.getEncryptedUrl()));
            } else {
                action = DoodleGlide.get().loadRemoteUri(info.getUrl());
            }
            if (!TextUtils.isEmpty(info.getImagePath())) {
                action.setThumbnail(info.getImagePath());
            }
            // The thumbnail is loaded square at the maximum size, and this holder receives the
            // download callbacks.
            action.setThumbnailSize(size, size)
                    .setJsonSize(info.getSize())
                    .setExpireTime(info.getFileExpiryDate())
                    .setDownloadListener(this)
                    .into(doodleLayout, ivImage);
            // The action is kept on the layout so that playDoodle can replay it after binding.
            doodleLayout.setTag(action);
        }
    }

    @Override
    public void onDoodleRequestDownload() {
        pbDownloading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDoodleRequestDownloadComplete() {
        pbDownloading.setVisibility(View.GONE);
    }

    @Override
    public void onDoodleRequestException(Throwable e) {
        // Only a JTException with reason -135 hides the spinner and shows the error view. Any
        // other failure leaves the views unchanged.
        if (!(e instanceof JTException)) {
            return;
        }

        int reason = ((JTException) e).getReason();
        if (reason == -135) {
            pbDownloading.setVisibility(View.GONE);
            tvError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing until setMessage has stored an action on the layout.
     */
    public void playDoodle(boolean toAutoPlay) {
        Object tag = doodleLayout.getTag();
        if (tag instanceof DoodleAction) {
            ((DoodleAction) tag).play(doodleLayout, toAutoPlay);
        }
    }

    public DoodleDelegate doodleDelegate;
    /**
     * Delegate callbacks are forwarded to the layout with false as the second argument, and undo
     * and redo are ignored. The layout's listener stores and reads data through the delegate. It
     * parses JSON with parseDoodleData and passes the list to callbackDoodleData.
     */
    public final void initDoodle(int size) {
        doodleDelegate = new DoodleDelegate(getContext(), size);
        doodleDelegate.setCallback(new DoodleDelegate.Callback() {
            @Override
            public void onDoodleAction(DoodleData data) {
                doodleLayout.onDoodleAction(data, false);
            }

            @Override
            public void onDoodleUndoAction(DoodleData data) {

            }

            @Override
            public void onDoodleRedoAction(DoodleData data) {

            }

            @Override
            public void onDoodleBrushAction(DoodleData data) {
                doodleLayout.onDoodleBrushAction(data, false);
            }

            @Override
            public void onDoodleCleanAction() {
                doodleLayout.onDoodleCleanAction();
            }

            @Override
            public void onDoodleObjectAction(DoodleData data) {
                doodleLayout.onDoodleObjectAction(data, false);
            }

            @Override
            public void onDoodleObjectDeleteAction(DoodleData data) {
                doodleLayout.onDoodleObjectDeleteAction(data, false);
            }

        });
        doodleLayout.setDoodleListener(new DoodleListenerAdapter() {
            @Override
            public void onDelegateSetData(DoodleDelegateData data) {
                doodleDelegate.setDoodleData(data);
            }

            @Override
            public DoodleDelegateData onDelegateGetData() {
                return doodleDelegate.getDoodleData();
            }

            @Override
            public void onDelegateParseData(String dataJson, String extraData) {
                List<DoodleData> actionList = doodleDelegate.parseDoodleData(dataJson, extraData);
                doodleDelegate.callbackDoodleData(actionList);
            }
        });
        // While playing, the layout replaces the static image. On stop, the image returns.
        // Completion changes nothing.
        doodleLayout.setMovesPlayListener(new DoodleLayout.MovesPlayListener() {
            @Override
            public void onStartPlay() {
                ivImage.setVisibility(View.GONE);
                doodleLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopPlay() {
                doodleLayout.setVisibility(View.GONE);
                ivImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCompletePlay() {
            }
        });
    }

}
