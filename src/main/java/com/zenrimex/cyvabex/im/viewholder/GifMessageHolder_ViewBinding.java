/*
 * Binds a GIF message holder's image, sender container, sender icon, sender name and loading bar
 * on top of the shared message-holder bindings.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvabex.R;

public class GifMessageHolder_ViewBinding extends MessageHolder_ViewBinding {
    private GifMessageHolder target;

    public GifMessageHolder_ViewBinding(GifMessageHolder target, View source) {
        super(target, source);

        this.target = target;

        // Every lookup here is required; a layout missing any of these ids throws during
        // construction, and unbind, inherited from the base, leaves these fields set.
        target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'ivGif'", ImageView.class);
        target.llFromContainer = Utils.findRequiredViewAsType(source, R.id.ll_from_container, "field 'llFromContainer'", ViewGroup.class);
        target.ivFrom = Utils.findRequiredViewAsType(source, R.id.iv_from, "field 'ivFrom'", ImageView.class);
        target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
        target.pbGif = Utils.findRequiredViewAsType(source, R.id.pb_gif, "field 'pbGif'", ProgressBar.class);
    }
}
