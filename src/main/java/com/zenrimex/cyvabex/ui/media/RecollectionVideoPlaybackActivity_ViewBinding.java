/*
 * Binds the two SuperVideoView fields of RecollectionVideoPlaybackActivity from a root view,
 * failing if either id is absent or has another type. No click listeners are installed, so unbind
 * only nulls the two fields.
 */
package com.zenrimex.cyvabex.ui.media;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.SuperVideoView;
import com.cyvabex.R;

public class RecollectionVideoPlaybackActivity_ViewBinding implements Unbinder {
    private RecollectionVideoPlaybackActivity target;

    public RecollectionVideoPlaybackActivity_ViewBinding(RecollectionVideoPlaybackActivity target, View source) {
        this.target = target;

        target.superVideoView = Utils.findRequiredViewAsType(source, R.id.super_video_view, "field 'superVideoView'", SuperVideoView.class);
        target.superVideoViewSelf = Utils.findRequiredViewAsType(source, R.id.super_video_view_self, "field 'superVideoViewSelf'", SuperVideoView.class);
    }

    @Override
    public void unbind() {
        RecollectionVideoPlaybackActivity target = this.target;
        // Calling unbind a second time throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.superVideoView = null;
        target.superVideoViewSelf = null;

    }
}
