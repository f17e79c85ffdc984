/*
 * Binds CallInComingFragment's root view, slide view and answer bottom space by id. A missing id
 * or a wrong view type throws during construction. unbind sets the three fields back to null once,
 * and throws if called again.
 */
package com.zenrimex.cyvabex.call.incoming;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.CallIncomingSlideView;
import com.cyvabex.AppResourceIds;

public class CallInComingFragment_ViewBinding implements Unbinder {
    private CallInComingFragment target;

    public CallInComingFragment_ViewBinding(CallInComingFragment target, View source) {
        this.target = target;

        target.mRootView = Utils.findRequiredViewAsType(source, AppResourceIds.id.root_view, "field 'mRootView'",
                ViewGroup.class);
        target.mIncomingSlideView = Utils.findRequiredViewAsType(source, AppResourceIds.id.incoming_slide_view,
                "field 'mIncomingSlideView'", CallIncomingSlideView.class);
        target.mAnswerBottomSpace = Utils.findRequiredViewAsType(source, AppResourceIds.id.answer_bottom_space,
                "field 'mAnswerBottomSpace'", Space.class);
    }

    @Override
    public void unbind() {
        CallInComingFragment target = this.target;
        // Clearing this.target first makes any later unbind call fail here instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
        target.mIncomingSlideView = null;
        target.mAnswerBottomSpace = null;
    }
}
