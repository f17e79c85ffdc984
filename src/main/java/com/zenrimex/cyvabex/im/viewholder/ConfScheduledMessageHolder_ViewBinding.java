/*
 * Binds a scheduled-conference message holder's title and content text views to the shared
 * message-holder bindings.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvabex.R;

public class ConfScheduledMessageHolder_ViewBinding extends MessageHolder_ViewBinding {
    private ConfScheduledMessageHolder target;

    public ConfScheduledMessageHolder_ViewBinding(ConfScheduledMessageHolder target, View source) {
        // The base constructor binds and wires the common message views first; each required
        // lookup below throws if the view is absent or has another type.
        super(target, source);

        this.target = target;

        target.mConfScheduledTitle = Utils.findRequiredViewAsType(source, R.id.tv_conf_scheduled_title, "field 'mConfScheduledTitle'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TextView.class);
    }
}
