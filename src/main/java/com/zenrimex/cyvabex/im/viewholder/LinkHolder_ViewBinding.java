/*
 * Binds a link message holder's cover image, title and summary after the shared message-holder
 * bindings.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvabex.R;

public class LinkHolder_ViewBinding extends MessageHolder_ViewBinding {
    private LinkHolder target;

    public LinkHolder_ViewBinding(LinkHolder target, View source) {
        super(target, source);

        this.target = target;

        // All three ids are required; a missing one throws when the holder is built.
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    }
}
