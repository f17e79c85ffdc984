/*
 * Binds a video message holder's progress text and video layout after the shared message-holder
 * bindings.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;

import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.CallLogProgressTextView;
import com.zenrimex.cyvabex.view.VideoLayout;
import com.cyvabex.R;

public class VideoMessageHolder_ViewBinding extends MessageHolder_ViewBinding {
    private VideoMessageHolder target;

    public VideoMessageHolder_ViewBinding(VideoMessageHolder target, View source) {
        super(target, source);

        this.target = target;

        target.tvProgressPercentage = Utils.findRequiredViewAsType(source, R.id.tv_progress_percentage, "field 'tvProgressPercentage'", CallLogProgressTextView.class);
        // The video layout is looked up under the iv_image id, the same id image messages use for
        // their image view; both lookups throw when missing.
        target.videoLayout = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'videoLayout'", VideoLayout.class);
    }
}
