/*
 * Connects the views shared by every chat message layout to a MessageHolder and routes their
 * clicks, long presses and touches back to the holder. Avatar, content, failed icon and check box
 * are optional: a listener is attached only when the view exists, and the view is remembered so
 * unbind can detach it later. The date and the touch area are required and throw when missing.
 * Subclass bindings call this constructor first and reuse this unbind, which resets only these
 * base fields and listeners.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.R;

public class MessageHolder_ViewBinding implements Unbinder {
    private MessageHolder target;

    /**
     * Each remembered view is non-null only when found during binding, so unbind knows which
     * listeners to remove.
     */
    private View viewAvatar;
    private View viewContent;
    private View viewFailed;
    private View viewCheckBox;
    private View viewTouchArea;

    public MessageHolder_ViewBinding(final MessageHolder target, View source) {
        this.target = target;

        View view = source.findViewById(R.id.iv_avatar);
        // castView on a missing view yields null, so ivAvatar stays null and no listeners are
        // attached.
        target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", AvatarView.class);
        if (view != null) {
            viewAvatar = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClick(v);
                }
            });
            // The avatar long press always returns true, consuming the event whatever the holder
            // does with it.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    target.onViewLongClick(v);
                    return true;
                }
            });
        }
        // The name view is optional and stays null in layouts without tv_name.
        target.tvName = Utils.findOptionalViewAsType(source, R.id.tv_name, "field 'tvName'", com.zenrimex.cyvabex.view.JTNameTextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        View content = source.findViewById(R.id.content);
        target.content = content;
        if (content != null) {
            viewContent = content;
            content.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClick(v);
                }
            });
            // Unlike the avatar, the content long press returns the holder's own result, so the
            // holder decides whether the event is consumed.
            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return target.onLongClickContent();
                }
            });
            // If onContentTouch returns true, Android does not pass the event on to the view's own
            // handling, so the click and long-press listeners for that gesture do not fire.
            content.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return target.onContentTouch(event);
                }
            });
        }
        target.ivState = Utils.findOptionalViewAsType(source, R.id.iv_state, "field 'ivState'", androidx.appcompat.widget.AppCompatImageView.class);
        View ivFailed = source.findViewById(R.id.iv_failed);
        target.ivFailed = Utils.castView(ivFailed, R.id.iv_failed, "field 'ivFailed'", ImageView.class);
        if (ivFailed != null) {
            viewFailed = ivFailed;
            ivFailed.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClick(v);
                }
            });
        }
        View checkBox = source.findViewById(R.id.check_box);
        target.checkBox = Utils.castView(checkBox, R.id.check_box, "field 'checkBox'", CheckBox.class);
        if (checkBox != null) {
            viewCheckBox = checkBox;
            checkBox.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // A tap on the check box goes to onMultipleCheck rather than the shared
                    // onViewClick.
                    target.onMultipleCheck(v);
                }
            });
        }
        // The touch area is required; its lookup throws when missing, and unbind clears it without
        // a null check.
        viewTouchArea = Utils.findRequiredView(source, R.id.touch_area, "method 'onTouch'");
        viewTouchArea.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // As with the content, returning true from the holder's onTouch stops the touch-area click
        // listener from firing for that gesture.
        viewTouchArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch(event);
            }
        });
    }

    /**
     * A second call throws IllegalStateException because the target is cleared on the first call.
     */
    @Override
    public void unbind() {
        MessageHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.tvName = null;
        target.tvDate = null;
        target.content = null;
        target.ivState = null;
        target.ivFailed = null;
        target.checkBox = null;

        if (viewAvatar != null) {
            viewAvatar.setOnClickListener(null);
            viewAvatar.setOnLongClickListener(null);
            viewAvatar = null;
        }
        if (viewContent != null) {
            viewContent.setOnClickListener(null);
            viewContent.setOnLongClickListener(null);
            viewContent.setOnTouchListener(null);
            viewContent = null;
        }
        if (viewFailed != null) {
            viewFailed.setOnClickListener(null);
            viewFailed = null;
        }
        if (viewCheckBox != null) {
            viewCheckBox.setOnClickListener(null);
            viewCheckBox = null;
        }
        viewTouchArea.setOnClickListener(null);
        viewTouchArea.setOnTouchListener(null);
        viewTouchArea = null;
    }
}
