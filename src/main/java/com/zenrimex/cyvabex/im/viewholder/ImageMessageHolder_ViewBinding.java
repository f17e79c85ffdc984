/*
 * Binds an image message holder's progress text and image view after the shared message-holder
 * bindings.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.CallLogProgressTextView;
import com.cyvabex.R;

public class ImageMessageHolder_ViewBinding extends MessageHolder_ViewBinding {
    private ImageMessageHolder target;

    public ImageMessageHolder_ViewBinding(ImageMessageHolder target, View source) {
        super(target, source);

        this.target = target;

        target.tvProgressPercentage = Utils.findRequiredViewAsType(source, R.id.tv_progress_percentage, "field 'tvProgressPercentage'", CallLogProgressTextView.class);
        // Both views are required, so the layout must define tv_progress_percentage and iv_image
        // or construction throws.
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    }
}
