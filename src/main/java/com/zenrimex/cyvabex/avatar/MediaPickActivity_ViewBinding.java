/*
 * Binds MediaPickActivity's view fields to views looked up by id in a source view, and sends
 * clicks on the settings, preview, edit and send text views to the activity's handler methods. The
 * constructor does every lookup and wires every listener in one pass. unbind reverses this: it
 * nulls the activity's fields and detaches the four listeners whose views it kept. Build the
 * binding once and unbind it at most once.
 */
package com.zenrimex.cyvabex.avatar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.cyvabex.AppResourceIds;

public class MediaPickActivity_ViewBinding implements Unbinder {
  private MediaPickActivity target;

  /**
   * The four clickable views are kept here only so that unbind can remove their click listeners
   * after the activity's own fields have been nulled.
   */
  private View settingsView;

  private View previewView;

  private View editView;

  private View sendView;

  /**
   * Every lookup here is required. If an id is missing from source, or a view is not of the
   * expected type, the ButterKnife helper throws, and the quoted description names the field or
   * method in that error.
   */
  public MediaPickActivity_ViewBinding(final MediaPickActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, AppResourceIds.id.toolbar_layout, "field 'mToolbarLayout'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, AppResourceIds.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llNoPermission = Utils.findRequiredViewAsType(source, AppResourceIds.id.ll_no_permission, "field 'llNoPermission'", ViewGroup.class);
    // This view is both stored in a field and given a click handler. It is found once as a plain
    // View and then cast, and its description names both uses.
    view = Utils.findRequiredView(source, AppResourceIds.id.tv_settings, "field 'tvSettings' and method 'onStartSettingsActivity'");
    target.tvSettings = Utils.castView(view, AppResourceIds.id.tv_settings, "field 'tvSettings'", TextView.class);
    settingsView = view;
    // DebouncingOnClickListener suppresses a rapid second click, so a double tap calls the handler
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onStartSettingsActivity();
      }
    });
    target.llOperate = Utils.findRequiredViewAsType(source, AppResourceIds.id.ll_operate, "field 'llOperate'", ViewGroup.class);
    view = Utils.findRequiredView(source, AppResourceIds.id.tv_preview, "field 'tvPreview' and method 'onPreviewBtnClick'");
    target.tvPreview = Utils.castView(view, AppResourceIds.id.tv_preview, "field 'tvPreview'", TextView.class);
    previewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPreviewBtnClick();
      }
    });
    view = Utils.findRequiredView(source, AppResourceIds.id.tv_edit, "field 'tvEdit' and method 'onEditBtnClick'");
    target.tvEdit = Utils.castView(view, AppResourceIds.id.tv_edit, "field 'tvEdit'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEditBtnClick();
      }
    });
    view = Utils.findRequiredView(source, AppResourceIds.id.tv_send, "field 'tvSend' and method 'onSendImageBtnClick'");
    target.tvSend = Utils.castView(view, AppResourceIds.id.tv_send, "field 'tvSend'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSendImageBtnClick();
      }
    });
    target.mIvArrowDown = Utils.findRequiredViewAsType(source, AppResourceIds.id.iv_arrow_down, "field 'mIvArrowDown'", ImageView.class);
  }

  @Override
  public void unbind() {
    MediaPickActivity target = this.target;
    // target was set to null by the first call, so a second unbind fails here rather than clearing
    // a binding that no longer exists.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarLayout = null;
    target.recyclerView = null;
    target.llNoPermission = null;
    target.tvSettings = null;
    target.llOperate = null;
    target.tvPreview = null;
    target.tvEdit = null;
    target.tvSend = null;
    target.mIvArrowDown = null;

    settingsView.setOnClickListener(null);
    settingsView = null;
    previewView.setOnClickListener(null);
    previewView = null;
    editView.setOnClickListener(null);
    editView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
