/*
 * Binds the participant list dialog's views on top of the FixBottomDialogFragment binding. It
 * attaches four click targets: top_menu calls addMember, close calls onDismiss, mute_all calls
 * showMuteAllDialog, and un_mute_all calls showUnMuteAllDialog. Each clickable view is kept so
 * that unbind can detach its listener. unbind clears this class's six fields and four listeners
 * before calling the parent's unbind.
 */
package com.zenrimex.cyvabex.conf.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.dialog.FixBottomDialogFragment_ViewBinding;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.R;

public class ConfParticipantListFragment_ViewBinding extends FixBottomDialogFragment_ViewBinding {
  private ConfParticipantListFragment target;

  private View topMenuView;

  private View closeView;

  private View muteAllView;

  private View unMuteAllView;

  public ConfParticipantListFragment_ViewBinding(final ConfParticipantListFragment target,
      View source) {
    // The parent binding runs first and binds what the base dialog declares before this class
    // fills its own fields.
    super(target, source);

    // This class keeps its own typed reference to the fragment, which unbind uses to clear the
    // fields bound here.
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.top_menu, "field 'mTopMenu' and method 'addMember'");
    target.mTopMenu = Utils.castView(view, R.id.top_menu, "field 'mTopMenu'", ImageView.class);
    topMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addMember();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'mClose' and method 'onDismiss'");
    target.mClose = Utils.castView(view, R.id.close, "field 'mClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDismiss();
      }
    });
    target.mParticipants = Utils.findRequiredViewAsType(source, R.id.participants, "field 'mParticipants'", RecyclerView.class);
    // mute_all and un_mute_all are both fields and click targets. They are cast to
    // VectorCompatTextView and each calls its own method.
    view = Utils.findRequiredView(source, R.id.mute_all, "field 'mMuteAll' and method 'showMuteAllDialog'");
    target.mMuteAll = Utils.castView(view, R.id.mute_all, "field 'mMuteAll'", VectorCompatTextView.class);
    muteAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMuteAllDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.un_mute_all, "field 'mUnMuteAll' and method 'showUnMuteAllDialog'");
    target.mUnMuteAll = Utils.castView(view, R.id.un_mute_all, "field 'mUnMuteAll'", VectorCompatTextView.class);
    unMuteAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showUnMuteAllDialog();
      }
    });
  }

  @Override
  public void unbind() {
    ConfParticipantListFragment target = this.target;
    // A repeat call fails here, before either this class's or the parent's state is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopMenu = null;
    target.mTitle = null;
    target.mClose = null;
    target.mParticipants = null;
    target.mMuteAll = null;
    target.mUnMuteAll = null;

    topMenuView.setOnClickListener(null);
    topMenuView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    muteAllView.setOnClickListener(null);
    muteAllView = null;
    unMuteAllView.setOnClickListener(null);
    unMuteAllView = null;

    // The parent's unbind runs last, after this class has released its own fields and listeners.
    super.unbind();
  }
}
