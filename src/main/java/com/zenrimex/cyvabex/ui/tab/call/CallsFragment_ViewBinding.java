/*
 * Extends the base tab binding with the two views specific to CallsFragment: the base binder runs
 * first, then the right-pane container and the list are bound.
 */
package com.zenrimex.cyvabex.ui.tab.call;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zenrimex.cyvabex.base.BaseTabFragment_ViewBinding;
import com.cyvabex.R;

public class CallsFragment_ViewBinding extends BaseTabFragment_ViewBinding {
    private CallsFragment target;

    public CallsFragment_ViewBinding(CallsFragment target, View source) {
        super(target, source);

        this.target = target;

        // Plain findViewById leaves the field null in layouts without a right pane, which is how
        // CallsFragment detects single-pane layouts.
        target.mRightFragmentContainer = source.findViewById(R.id.fragment_right_container);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }
}
