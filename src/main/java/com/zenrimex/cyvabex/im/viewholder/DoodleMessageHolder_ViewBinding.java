/*
 * Binds the views of a doodle message holder, namely its progress text, image, download progress
 * bar, doodle layout and error text, after the shared message-holder bindings. Unbinding is
 * inherited, so it resets only the base fields.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.view.CallLogProgressTextView;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.R;

public class DoodleMessageHolder_ViewBinding extends MessageHolder_ViewBinding {
    private DoodleMessageHolder target;

    public DoodleMessageHolder_ViewBinding(DoodleMessageHolder target, View source) {
        super(target, source);

        this.target = target;

        // All five views are required, so a doodle layout lacking any of them fails when the
        // holder is created, not later during binding.
        target.tvProgressPercentage = Utils.findRequiredViewAsType(source, R.id.tv_progress_percentage, "field 'tvProgressPercentage'", CallLogProgressTextView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.pbDownloading = Utils.findRequiredViewAsType(source, R.id.pb_downloading, "field 'pbDownloading'", ProgressBar.class);
        target.doodleLayout = Utils.findRequiredViewAsType(source, R.id.doodle_layout, "field 'doodleLayout'", DoodleLayout.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", VectorCompatTextView.class);
    }
}
