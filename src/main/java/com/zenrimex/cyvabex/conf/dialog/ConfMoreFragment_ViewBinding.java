/*
 * Binds the more-options panel's views into ConfMoreFragment's fields: three circle buttons for
 * flip, lock and chat, a label for each, and an unread-count text. No click listeners are attached
 * here, so unbind only nulls the seven fields. It throws if it is called a second time.
 */
package com.zenrimex.cyvabex.conf.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.R;
import com.cyvabex.view.CircleButton;

public class ConfMoreFragment_ViewBinding implements Unbinder {
  private ConfMoreFragment target;

  public ConfMoreFragment_ViewBinding(ConfMoreFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id fails when binding starts, not later on first use.
    target.mBtnFlip = Utils.findRequiredViewAsType(source, R.id.btn_flip, "field 'mBtnFlip'", CircleButton.class);
    target.mTvFlip = Utils.findRequiredViewAsType(source, R.id.tv_flip, "field 'mTvFlip'", TextView.class);
    target.mBtnLock = Utils.findRequiredViewAsType(source, R.id.btn_lock, "field 'mBtnLock'", CircleButton.class);
    target.mTvLock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'mTvLock'", TextView.class);
    target.mBtnChat = Utils.findRequiredViewAsType(source, R.id.btn_chat, "field 'mBtnChat'", CircleButton.class);
    target.mTvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'mTvChat'", TextView.class);
    target.mUnreadTextView = Utils.findRequiredViewAsType(source, R.id.unread_text_view, "field 'mUnreadTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfMoreFragment target = this.target;
    // The first unbind clears target, so any further call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnFlip = null;
    target.mTvFlip = null;
    target.mBtnLock = null;
    target.mTvLock = null;
    target.mBtnChat = null;
    target.mTvChat = null;
    target.mUnreadTextView = null;
  }
}
