/*
 * Connects a DoodleLayout to the views in its inflated hierarchy and later releases them. The
 * constructor looks up each required view by resource id and assigns it to the matching field on
 * the target. For fifteen of those views it also attaches a click listener that calls one handler
 * on the target, and it keeps these fifteen views in this object's own fields. unbind reverses the
 * work: it clears the target's fields, detaches every listener and drops the stored views, and it
 * can run only once per binding. The target's fields hold views only between construction and
 * unbind.
 */
package com.zenrimex.cyvabex.doodle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.doodle.ColorSelectCustomLayout;
import com.zenrimex.cyvabex.view.doodle.ColorSelectRelativeLayout;
import com.zenrimex.cyvabex.view.doodle.ColorSelectViewPagerLayout;
import com.zenrimex.cyvabex.view.doodle.EraserWidthLayout;
import com.zenrimex.cyvabex.view.doodle.PaintWidthLayout;
import com.cyvabex.AppResourceIds;
import com.cyvabex.view.CircleButton;
import com.cyvabex.view.SquareImageView;

/**
 * Holds the target until unbind so that a second unbind can be detected. It also keeps one View
 * reference per clickable view so that view's listener can be removed later.
 */
public class DoodleLayout_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings have already been
   * released.
   */
  private DoodleLayout target;

  /**
   * These fields keep the clicked views themselves, even where the target also holds a cast copy,
   * so unbind can still detach listeners after nulling the target's fields. conf_save is reachable
   * only through its field here.
   */
  private View strokeButtonView;

  private View stickerButtonView;

  private View eraserButtonView;

  private View shareButtonView;

  private View faceModeButtonView;

  private View undoButtonView;

  private View redoButtonView;

  private View exitButtonView;

  private View colorButtonView;

  private View foldButtonView;

  private View confBrushButtonView;

  private View confEraserButtonView;

  private View confArrowButtonView;

  private View confColorButtonView;

  private View confSaveButtonView;

  /**
   * source is the root to search, and every id looked up here must exist under it with the
   * expected class, or the ButterKnife lookup throws. Fields assigned before that point stay set
   * on the target. Each listener captures target as a final local, so it keeps calling the target
   * until unbind removes it.
   */
  public DoodleLayout_ViewBinding(final DoodleLayout target, View source) {
    this.target = target;

    // Plain lookups like this one find and cast in a single step. The quoted description only
    // appears in the exception message when the view is missing or has the wrong type.
    target.mOperationContainer = Utils.findRequiredViewAsType(source, AppResourceIds.id.operation_container, "field 'mOperationContainer'", ViewGroup.class);
    target.mButtonContainer = Utils.findRequiredViewAsType(source, AppResourceIds.id.button_container, "field 'mButtonContainer'", ViewGroup.class);
    View view;
    // Click-bound views are first looked up as a plain View and then cast, so one instance serves
    // both as the typed field and as the holder of the listener. The description names both the
    // field and the handler for error reporting.
    view = Utils.findRequiredView(source, AppResourceIds.id.stroke_button, "field 'mStrokeButton' and method 'onPaintStrokeWidthClicked'");
    target.mStrokeButton = Utils.castView(view, AppResourceIds.id.stroke_button, "field 'mStrokeButton'", SquareImageView.class);
    strokeButtonView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPaintStrokeWidthClicked();
      }
    });
    view = Utils.findRequiredView(source, AppResourceIds.id.sticker_button, "field 'mStickerButton' and method 'onStickerClicked'");
    target.mStickerButton = Utils.castView(view, AppResourceIds.id.sticker_button, "field 'mStickerButton'", SquareImageView.class);
    stickerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStickerClicked();
      }
    });
    view = Utils.findRequiredView(source, AppResourceIds.id.eraser_button, "field 'mEraserButton' and method 'onEraserClicked'");
    target.mEraserButton = Utils.castView(view, AppResourceIds.id.eraser_button, "field 'mEraserButton'", SquareImageView.class);
    eraserButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEraserClicked();
      }
    });
    view = Utils.findRequiredView(source, AppResourceIds.id.online_share, "field 'mOnlineShare' and method 'onShareClicked'");
    target.mOnlineShare = Utils.castView(view, AppResourceIds.id.online_share, "field 'mOnlineShare'", SquareImageView.class);
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClicked();
      }
    });
    view = Utils.findRequiredView(source, AppResourceIds.id.face_mode_button, "field 'mFaceModeButton' and method 'onToggleFaceMode'");
    target.mFaceModeButton = Utils.castView(view, AppResourceIds.id.face_mode_button, "field 'mFaceModeButton'", SquareImageView.class);
    faceModeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToggleFaceMode();
      }
    });
    view = Utils.findRequiredView(source, AppResourceIds.id.doodle_undo, "field 'mDoodleUndo' and method 'onDoodleUndo'");
    target.mDoodleUndo = Utils.castView(view, AppResourceIds.id.doodle_undo, "field 'mDoodleUndo'", SquareImageView.class);
    undoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoodleUndo();
      }
    });
    view = Utils.findRequiredView(source, AppResourceIds.id.doodle_redo, "field 'mDoodleRedo' and method 'onDoodleRedo'");
    target.mDoodleRedo = Utils.castView(view, AppResourceIds.id.doodle_redo, "field 'mDoodleRedo'", SquareImageView.class);
    redoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoodleRedo();
      }
    });
    view = Utils.findRequiredView(source, AppResourceIds.id.doodle_exit, "field 'mDoodleExit' and method 'onExitPressed'");
    target.mDoodleExit = Utils.castView(view, AppResourceIds.id.doodle_exit, "field 'mDoodleExit'", SquareImageView.class);
    exitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExitPressed();
      }
    });
    view = Utils.findRequiredView(source, AppResourceIds.id.color_button, "field 'mColorButton' and method 'onPaintColorClicked'");
    target.mColorButton = Utils.castView(view, AppResourceIds.id.color_button, "field 'mColorButton'", SquareImageView.class);
    colorButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPaintColorClicked();
      }
    });
    // These six lookups, through mConfMenu, only fill fields on the target; no click handling is
    // wired to them here.
    target.layoutFuc = Utils.findRequiredViewAsType(source, AppResourceIds.id.layout_fuc, "field 'layoutFuc'", ColorSelectRelativeLayout.class);
    target.layoutEraserWidth = Utils.findRequiredViewAsType(source, AppResourceIds.id.layout_eraser_width, "field 'layoutEraserWidth'", EraserWidthLayout.class);
    target.layoutPaintWidth = Utils.findRequiredViewAsType(source, AppResourceIds.id.layout_paint_width, "field 'layoutPaintWidth'", PaintWidthLayout.class);
    target.layoutColorSelectViewPager = Utils.findRequiredViewAsType(source, AppResourceIds.id.layout_color_select_view_pager, "field 'layoutColorSelectViewPager'", ColorSelectViewPagerLayout.class);
    target.layoutRoundSelectFrame = Utils.findRequiredViewAsType(source, AppResourceIds.id.layout_round_select_frame, "field 'layoutRoundSelectFrame'", ColorSelectCustomLayout.class);
    target.mConfMenu = Utils.findRequiredViewAsType(source, AppResourceIds.id.conf_menu, "field 'mConfMenu'", ViewGroup.class);
    view = Utils.findRequiredView(source, AppResourceIds.id.btn_fold, "field 'mBtnFold' and method 'onCollapsed'");
    // Unlike the other buttons, fold is cast to CircleButton; a view of another class under
    // btn_fold makes this cast throw.
    target.mBtnFold = Utils.castView(view, AppResourceIds.id.btn_fold, "field 'mBtnFold'", CircleButton.class);
    foldButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCollapsed();
      }
    });
    view = Utils.findRequiredView(source, AppResourceIds.id.conf_brush, "field 'mConfBrush' and method 'onConfBrush'");
    target.mConfBrush = Utils.castView(view, AppResourceIds.id.conf_brush, "field 'mConfBrush'", SquareImageView.class);
    confBrushButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onConfBrush, onConfArrow, onConfColor and onConfSave receive the clicked view, while the
        // other handlers take no argument. Changing a handler's signature means changing its call
        // here too.
        target.onConfBrush(v);
      }
    });
    view = Utils.findRequiredView(source, AppResourceIds.id.conf_eraser, "field 'mConfEraser' and method 'onConfEraser'");
    target.mConfEraser = Utils.castView(view, AppResourceIds.id.conf_eraser, "field 'mConfEraser'", SquareImageView.class);
    confEraserButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfEraser();
      }
    });
    view = Utils.findRequiredView(source, AppResourceIds.id.conf_arrow, "field 'mConfArrow' and method 'onConfArrow'");
    target.mConfArrow = Utils.castView(view, AppResourceIds.id.conf_arrow, "field 'mConfArrow'", SquareImageView.class);
    confArrowButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfArrow(v);
      }
    });
    view = Utils.findRequiredView(source, AppResourceIds.id.conf_color, "field 'mConfColor' and method 'onConfColor'");
    target.mConfColor = Utils.castView(view, AppResourceIds.id.conf_color, "field 'mConfColor'", SquareImageView.class);
    confColorButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfColor(v);
      }
    });
    // mColorDot is bound as a plain ImageView and gets no listener.
    target.mColorDot = Utils.findRequiredViewAsType(source, AppResourceIds.id.color_dot, "field 'mColorDot'", ImageView.class);
    // conf_save is bound for its click only. The target gets no field for it, so unbind has only
    // this listener to clear for it and nothing to null on the target.
    view = Utils.findRequiredView(source, AppResourceIds.id.conf_save, "method 'onConfSave'");
    confSaveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfSave(v);
      }
    });
  }

  @CallSuper
  public void unbind() {
    DoodleLayout target = this.target;
    // Reading target into a local and nulling the field first makes a second call fail here.
    // Without this check, it would fail later with a NullPointerException on the view fields that
    // the first call already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields lets the view tree be released while the target lives on. Any
    // target code that reads these fields after unbind gets null.
    target.mOperationContainer = null;
    target.mButtonContainer = null;
    target.mStrokeButton = null;
    target.mStickerButton = null;
    target.mEraserButton = null;
    target.mOnlineShare = null;
    target.mFaceModeButton = null;
    target.mDoodleUndo = null;
    target.mDoodleRedo = null;
    target.mDoodleExit = null;
    target.mColorButton = null;
    target.layoutFuc = null;
    target.layoutEraserWidth = null;
    target.layoutPaintWidth = null;
    target.layoutColorSelectViewPager = null;
    target.layoutRoundSelectFrame = null;
    target.mConfMenu = null;
    target.mBtnFold = null;
    target.mConfBrush = null;
    target.mConfEraser = null;
    target.mConfArrow = null;
    target.mConfColor = null;
    target.mColorDot = null;

    // Each listener is removed because the anonymous listener holds the target. Leaving it in
    // place would keep the target reachable from the view and let clicks reach a target whose
    // fields are null.
    strokeButtonView.setOnClickListener(null);
    strokeButtonView = null;
    stickerButtonView.setOnClickListener(null);
    stickerButtonView = null;
    eraserButtonView.setOnClickListener(null);
    eraserButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    faceModeButtonView.setOnClickListener(null);
    faceModeButtonView = null;
    undoButtonView.setOnClickListener(null);
    undoButtonView = null;
    redoButtonView.setOnClickListener(null);
    redoButtonView = null;
    exitButtonView.setOnClickListener(null);
    exitButtonView = null;
    colorButtonView.setOnClickListener(null);
    colorButtonView = null;
    foldButtonView.setOnClickListener(null);
    foldButtonView = null;
    confBrushButtonView.setOnClickListener(null);
    confBrushButtonView = null;
    confEraserButtonView.setOnClickListener(null);
    confEraserButtonView = null;
    confArrowButtonView.setOnClickListener(null);
    confArrowButtonView = null;
    confColorButtonView.setOnClickListener(null);
    confColorButtonView = null;
    // conf_save is cleared last, just like the other views, even though the target never held a
    // field for it.
    confSaveButtonView.setOnClickListener(null);
    confSaveButtonView = null;
  }
}
