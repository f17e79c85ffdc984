/*
 * Binds a guide holder's title, summary and click-text views after the shared message-holder
 * bindings.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvabex.R;

public class GuideFixedHolder_ViewBinding extends MessageHolder_ViewBinding {
    private GuideFixedHolder target;

    public GuideFixedHolder_ViewBinding(GuideFixedHolder target, View source) {
        super(target, source);

        this.target = target;

        // These three lookups are required and throw when the layout lacks the id.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tvSummary, "field 'tvSummary'", TextView.class);
        target.tvClickText = Utils.findRequiredViewAsType(source, R.id.tvClickText, "field 'tvClickText'", TextView.class);
    }
}
