/*
 * Holds the conference details screen's ten views as final fields: the toolbar, several text rows,
 * two linear containers, a card and the app's loading button. The concrete subclass casts them out
 * of slots 1 to 10 and passes them in that order through the protected constructor. Nothing here
 * reads or writes their content.
 */
package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_support_conf_detail (normally generated): a conference's details: toolbar, title, number, host, start time, duration, its meeting log and the join button.
 */
public abstract class FragmentSupportConfDetailBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    @NonNull
    public final android.widget.TextView tvConfTitle;
    @NonNull
    public final android.widget.TextView tvConfNumber;
    @NonNull
    public final android.widget.TextView tvConfHost;
    @NonNull
    public final android.widget.TextView tvConfStartTime;
    @NonNull
    public final android.widget.LinearLayout durationContainer;
    @NonNull
    public final android.widget.TextView tvConfDuration;
    @NonNull
    public final androidx.cardview.widget.CardView meetingRecordCardView;
    @NonNull
    public final android.widget.LinearLayout llMeetingRecordContainer;
    /**
     * Typed as the app's loading button class, so slot 10 must hold exactly that view or the
     * subclass's cast fails.
     */
    @NonNull
    public final com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton plbJoinBtn;

    /**
     * Arguments arrive in slot order 1 to 10. Five of them are TextViews and two are
     * LinearLayouts, so a swap among them compiles and quietly binds the wrong view; keep this
     * order and the subclass's casts in step.
     */
    protected FragmentSupportConfDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.appbar.MaterialToolbar toolbar, android.widget.TextView tvConfTitle, android.widget.TextView tvConfNumber, android.widget.TextView tvConfHost, android.widget.TextView tvConfStartTime, android.widget.LinearLayout durationContainer, android.widget.TextView tvConfDuration, androidx.cardview.widget.CardView meetingRecordCardView, android.widget.LinearLayout llMeetingRecordContainer, com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton plbJoinBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.tvConfTitle = tvConfTitle;
        this.tvConfNumber = tvConfNumber;
        this.tvConfHost = tvConfHost;
        this.tvConfStartTime = tvConfStartTime;
        this.durationContainer = durationContainer;
        this.tvConfDuration = tvConfDuration;
        this.meetingRecordCardView = meetingRecordCardView;
        this.llMeetingRecordContainer = llMeetingRecordContainer;
        this.plbJoinBtn = plbJoinBtn;
    }
}
