/*
 * Connects ConfCallingActivity to its layout. The constructor looks up the list and the join
 * button by id and stores them in the activity's fields, and it routes join-button clicks to
 * showJoinConfDialog through a listener that drops rapid repeat clicks. unbind reverses all of
 * this.
 */
package com.zenrimex.cyvabex.conf.calling;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class ConfCallingActivity_ViewBinding implements Unbinder {
  private ConfCallingActivity target;

  /**
   * Kept separately so that unbind can still detach the click listener after the activity's field
   * has been nulled.
   */
  private View btnJoinView;

  public ConfCallingActivity_ViewBinding(final ConfCallingActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_join, "field 'btnJoin' and method 'showJoinConfDialog'");
    target.btnJoin = Utils.castView(view, R.id.btn_join, "field 'btnJoin'", Button.class);
    btnJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showJoinConfDialog();
      }
    });
  }

  @Override
  public void unbind() {
    ConfCallingActivity target = this.target;
    // A second call to unbind fails here because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnJoin = null;

    btnJoinView.setOnClickListener(null);
    btnJoinView = null;
  }
}
