/*
 * Binds a redial fragment's fields to views found in its root layout and routes taps on the cancel
 * and redial buttons to the fragment's handler methods. The constructor does all the lookups and
 * listener setup, and unbind undoes them, releasing the fragment and its views. The fragment must
 * call unbind before its views are discarded.
 */
package com.zenrimex.cyvabex.conf.redial;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.AppResourceIds;
import com.cyvabex.view.CircleButton;

public class ConfRedialFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so it is non-null only while the bindings are in place.
     */
    private ConfRedialFragment target;

    /**
     * The button views are also stored here so that unbind can still remove their listeners after
     * the fragment's fields have been cleared.
     */
    private View cancelButtonView;

    private View redialButtonView;

    public ConfRedialFragment_ViewBinding(final ConfRedialFragment target, View view) {
        this.target = target;

        // Each required lookup fails with an error naming the quoted field if the id is missing
        // from the layout.
        target.mRootView = Utils.findRequiredViewAsType(view, AppResourceIds.id.rlRoot, "field 'mRootView'", RelativeLayout.class);
        target.mTvGroupName = Utils.findRequiredViewAsType(view, AppResourceIds.id.group_name, "field 'mTvGroupName'", TextView.class);
        target.mTvGroupMessage = Utils.findRequiredViewAsType(view, AppResourceIds.id.group_message, "field 'mTvGroupMessage'", TextView.class);
        // The view is found once and used both for the typed field and for the click listener.
        View cancelButton = Utils.findRequiredView(view, AppResourceIds.id.btnConfCancel, "field 'mCircleButtonCancel' and method 'onCancelBtnClick'");
        target.mCircleButtonCancel = Utils.castView(cancelButton, AppResourceIds.id.btnConfCancel, "field 'mCircleButtonCancel'", CircleButton.class);
        cancelButtonView = cancelButton;
        // The debouncing listener suppresses quick repeated taps, so onCancelBtnClick is not run
        // several times for one burst of taps.
        cancelButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelBtnClick();
            }
        });

        View redialButton = Utils.findRequiredView(view, AppResourceIds.id.btnRedial, "field 'mCircleButtonRedial' and method 'onRedialBtnClick'");
        target.mCircleButtonRedial = Utils.castView(redialButton, AppResourceIds.id.btnRedial, "field 'mCircleButtonRedial'", CircleButton.class);
        redialButtonView = redialButton;
        redialButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRedialBtnClick();
            }
        });

        target.mTvRedial = Utils.findRequiredViewAsType(view, AppResourceIds.id.tvRedial, "field 'mTvRedial'", TextView.class);
    }

    @Override
    public void unbind() {
        // A local copy is taken before the field is nulled so the fragment's view fields can still
        // be cleared.
        ConfRedialFragment target = this.target;

        this.target = null;

        target.mRootView = null;
        target.mTvGroupName = null;
        target.mTvGroupMessage = null;
        target.mCircleButtonCancel = null;
        target.mCircleButtonRedial = null;
        target.mTvRedial = null;

        // Removing the listeners drops the button views' references to the fragment through the
        // anonymous listeners.
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        redialButtonView.setOnClickListener(null);
        redialButtonView = null;
    }
}
