/*
 * Attaches a ChooseUserActivity to its views. The constructor looks up each required view in the
 * source view and stores it in the activity's fields. It gives the voice, video and message images
 * debounced click listeners, which all forward to the activity's single onItemClicked. Those three
 * views are also kept here so unbind can later detach their listeners. unbind clears every field
 * and may run only once; a second call throws.
 */
package com.zenrimex.cyvabex.chooseuser;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.spantextview.SpanTextView;
import com.cyvabex.AppResourceIds;

public class ChooseUserActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private ChooseUserActivity target;

    /**
     * Kept only so unbind can remove the listeners set in the constructor.
     */
    private View voiceView;
    private View videoView;
    private View messageView;

    public ChooseUserActivity_ViewBinding(final ChooseUserActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, AppResourceIds.id.lT, "field 'toolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, AppResourceIds.id.jA,
                "field 'mRecyclerView'", RecyclerView.class);
        target.mSpanChooseUser = Utils.findRequiredViewAsType(source, AppResourceIds.id.le,
                "field 'mSpanChooseUser'", SpanTextView.class);
        target.mCallButtons = Utils.findRequiredViewAsType(source, AppResourceIds.id.bf,
                "field 'mCallButtons'", RelativeLayout.class);
        // The view is fetched untyped so the same instance can be cast into the field and also
        // given a listener. The description string names the field and method for the error
        // message if the view is missing.
        view = Utils.findRequiredView(source, AppResourceIds.id.la,
                "field 'mImgVoice' and method 'onItemClicked'");
        target.mImgVoice = Utils.castView(view, AppResourceIds.id.la,
                "field 'mImgVoice'", ImageView.class);
        voiceView = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession, so rapid
        // taps reach onItemClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, AppResourceIds.id.kZ,
                "field 'mImgVideo' and method 'onItemClicked'");
        target.mImgVideo = Utils.castView(view, AppResourceIds.id.kZ,
                "field 'mImgVideo'", ImageView.class);
        videoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, AppResourceIds.id.kY,
                "field 'mImgMessage' and method 'onItemClicked'");
        target.mImgMessage = Utils.castView(view, AppResourceIds.id.kY,
                "field 'mImgMessage'", ImageView.class);
        messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChooseUserActivity target = this.target;
        // Clearing target before anything else makes a repeated unbind fail here instead of
        // nulling the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mRecyclerView = null;
        target.mSpanChooseUser = null;
        target.mCallButtons = null;
        target.mImgVoice = null;
        target.mImgVideo = null;
        target.mImgMessage = null;

        // Removing the listeners stops these views from keeping references back to the activity.
        voiceView.setOnClickListener(null);
        voiceView = null;
        videoView.setOnClickListener(null);
        videoView = null;
        messageView.setOnClickListener(null);
        messageView = null;
    }
}
