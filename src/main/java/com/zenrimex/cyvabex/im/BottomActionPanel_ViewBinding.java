/*
 * Wires a BottomActionPanel to its layout through Butterknife. The constructor looks up each
 * required view under source and stores it in the panel's fields. It also attaches click, touch
 * and text-change listeners that forward to the panel's handler methods. Views that carry a
 * listener are also kept in this object's own fields, so unbind can detach exactly those listeners
 * later. The constructor must run before the panel touches any bound field. unbind may run only
 * once: a second call throws IllegalStateException because target has already been cleared.
 */
package com.zenrimex.cyvabex.im;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;

/**
 * Unbinder that holds the panel, every view that has a listener, and both text watchers, so
 * teardown can undo exactly what the constructor attached.
 */
public class BottomActionPanel_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here means the binding has already been
   * released.
   */
  private BottomActionPanel target;

  private View sendView;

  private View etInputView;

  /**
   * Kept so unbind can remove this same watcher instance from the input field;
   * removeTextChangedListener matches by instance, so a newly built watcher would not detach it.
   */
  private TextWatcher inputTextWatcher;

  private View mTvEditView;

  private View mIvOriginImageCheckView;

  private View mTvOriginImageView;

  private View mTvSendView;

  private View mTvSettingsView;

  private View mTvStickersView;

  private View mTvGifsView;

  private View mTvEmojiView;

  private View mEtGifSearchView;

  /**
   * Plays the same role as inputTextWatcher, for the GIF search field.
   */
  private TextWatcher gifSearchTextWatcher;

  private View mIvGifSearchClearView;

  private View mIvEmojiDeleteView;

  public BottomActionPanel_ViewBinding(BottomActionPanel target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the description string names
    // the field and method in the error. A layout missing any of these ids therefore fails here
    // rather than leaving a null field behind.
    view = Utils.findRequiredView(source, R.id.i_send, "field 'ivSend' and method 'actionClicked'");
    target.ivSend = Utils.castView(view, R.id.i_send, "field 'ivSend'", ImageView.class);
    sendView = view;
    // Butterknife's DebouncingOnClickListener ignores further clicks until it re-enables itself on
    // a later main-thread pass, so a quick double tap calls actionClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClicked(p0);
      }
    });
    // One EditText backs four handlers: three text-watcher callbacks and a touch handler.
    view = Utils.findRequiredView(source, R.id.et_input, "field 'etInput', method 'inputTextBeforeChanged', method 'inputTextChanged', method 'inputTextAfterChanged', and method 'inputTextTouched'");
    target.etInput = Utils.castView(view, R.id.et_input, "field 'etInput'", EditText.class);
    etInputView = view;
    // All three callbacks pass their arguments through unchanged, so the panel sees the text
    // before, during and after each edit.
    inputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.inputTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.inputTextBeforeChanged(p0, p1, p2, p3);
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.inputTextAfterChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(inputTextWatcher);
    // The return value of inputTextTouched decides the result; returning true consumes the event,
    // so the EditText's own touch handling, such as focusing and placing the cursor, does not run.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, android.view.MotionEvent p1) {
        return target.inputTextTouched(p1);
      }
    });
    // Views without a handler are bound with findRequiredViewAsType, which also casts and throws
    // if the layout has another view type. They are not kept in this object because unbind has no
    // listener to remove from them.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.i_image, "field 'ivImage'", ImageView.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.i_camera, "field 'ivCamera'", ImageView.class);
    target.mImVoice = Utils.findRequiredViewAsType(source, R.id.im_voice, "field 'mImVoice'", ImageView.class);
    target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.i_emoji, "field 'ivEmoji'", ImageView.class);
    target.ivDoodle = Utils.findRequiredViewAsType(source, R.id.i_doodle, "field 'ivDoodle'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.i_more, "field 'ivMore'", ImageView.class);
    target.mTvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'mTvRemind'", TextView.class);
    target.mSendContent = Utils.findRequiredViewAsType(source, R.id.send_content, "field 'mSendContent'", ViewGroup.class);
    // Bound as a plain View, so this id accepts any widget type.
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mBottomContainer = Utils.findRequiredViewAsType(source, R.id.bottom_container, "field 'mBottomContainer'", ViewGroup.class);
    target.rclImMore = Utils.findRequiredViewAsType(source, R.id.rcl_im_more, "field 'rclImMore'", RecyclerView.class);
    target.mOperationContainer = Utils.findRequiredViewAsType(source, R.id.operation_container, "field 'mOperationContainer'", ViewGroup.class);
    target.mShareImage = Utils.findRequiredViewAsType(source, R.id.share_image, "field 'mShareImage'", ViewGroup.class);
    target.mRclShareImage = Utils.findRequiredViewAsType(source, R.id.rcl_share_image, "field 'mRclShareImage'", RecyclerView.class);
    target.mNoPermission = Utils.findRequiredViewAsType(source, R.id.no_permission, "field 'mNoPermission'", ViewGroup.class);
    target.mTvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'mTvAlbum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onEditBtnClick'");
    target.mTvEdit = Utils.castView(view, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    mTvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditBtnClick();
      }
    });
    // The i_origin_check icon and the tv_origin_image label both call onOriginImageBtnClick, so
    // tapping either one runs the same handler.
    view = Utils.findRequiredView(source, R.id.i_origin_check, "field 'mIvOriginImageCheck' and method 'onOriginImageBtnClick'");
    target.mIvOriginImageCheck = Utils.castView(view, R.id.i_origin_check, "field 'mIvOriginImageCheck'", ImageView.class);
    mIvOriginImageCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOriginImageBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_origin_image, "field 'mTvOriginImage' and method 'onOriginImageBtnClick'");
    target.mTvOriginImage = Utils.castView(view, R.id.tv_origin_image, "field 'mTvOriginImage'", TextView.class);
    mTvOriginImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOriginImageBtnClick();
      }
    });
    // tv_send goes to onSendImageBtnClick, which is separate from i_send, whose clicks go to
    // actionClicked.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onSendImageBtnClick'");
    target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
    mTvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendImageBtnClick();
      }
    });
    // The settings button forwards to onSetPermissionBtnClick with no argument.
    view = Utils.findRequiredView(source, R.id.tv_settings, "field 'mTvSettings' and method 'onSetPermissionBtnClick'");
    target.mTvSettings = Utils.castView(view, R.id.tv_settings, "field 'mTvSettings'", TextView.class);
    mTvSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetPermissionBtnClick();
      }
    });
    target.mEmojiSelection = Utils.findRequiredViewAsType(source, R.id.emoji_selection, "field 'mEmojiSelection'", ViewGroup.class);
    // The stickers, GIFs and emoji tabs pass the clicked view to their handlers; every other click
    // binding here passes nothing.
    view = Utils.findRequiredView(source, R.id.tv_stickers, "field 'mTvStickers' and method 'onStickersBtnClick'");
    target.mTvStickers = Utils.castView(view, R.id.tv_stickers, "field 'mTvStickers'", TextView.class);
    mTvStickersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStickersBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gifs, "field 'mTvGifs' and method 'onGifsBtnClick'");
    target.mTvGifs = Utils.castView(view, R.id.tv_gifs, "field 'mTvGifs'", TextView.class);
    mTvGifsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGifsBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_emoji, "field 'mTvEmoji' and method 'onEmojiBtnClick'");
    target.mTvEmoji = Utils.castView(view, R.id.tv_emoji, "field 'mTvEmoji'", TextView.class);
    mTvEmojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmojiBtnClick(p0);
      }
    });
    target.mStickerContainer = Utils.findRequiredViewAsType(source, R.id.sticker_container, "field 'mStickerContainer'", ViewGroup.class);
    target.mVpSticker = Utils.findRequiredViewAsType(source, R.id.vp_sticker, "field 'mVpSticker'", ViewPager.class);
    target.mRclStickerIndicator = Utils.findRequiredViewAsType(source, R.id.rcl_sticker_indicator, "field 'mRclStickerIndicator'", RecyclerView.class);
    target.mGifsContainer = Utils.findRequiredViewAsType(source, R.id.gifs_container, "field 'mGifsContainer'", ViewGroup.class);
    target.mRclGifs = Utils.findRequiredViewAsType(source, R.id.rcl_gifs, "field 'mRclGifs'", RecyclerView.class);
    target.mTvGifNotFound = Utils.findRequiredViewAsType(source, R.id.tv_gif_not_found, "field 'mTvGifNotFound'", TextView.class);
    target.mGifSearchContainer = Utils.findRequiredViewAsType(source, R.id.gif_search_container, "field 'mGifSearchContainer'", ViewGroup.class);
    // The GIF search field gets only a text watcher, with no click or touch listener.
    view = Utils.findRequiredView(source, R.id.et_gif_search, "field 'mEtGifSearch' and method 'onGifSearchChanged'");
    target.mEtGifSearch = Utils.castView(view, R.id.et_gif_search, "field 'mEtGifSearch'", EditText.class);
    mEtGifSearchView = view;
    // Only onTextChanged forwards, and it forwards just the current text. The other two callbacks
    // are empty because onGifSearchChanged takes only the sequence.
    gifSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onGifSearchChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(gifSearchTextWatcher);
    // The clear icon calls onGifClearBtnClick with no argument.
    view = Utils.findRequiredView(source, R.id.i_gif_clear, "field 'mIvGifSearchClear' and method 'onGifClearBtnClick'");
    target.mIvGifSearchClear = Utils.castView(view, R.id.i_gif_clear, "field 'mIvGifSearchClear'", ImageView.class);
    mIvGifSearchClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGifClearBtnClick();
      }
    });
    target.mEmojiContainer = Utils.findRequiredViewAsType(source, R.id.emoji_container, "field 'mEmojiContainer'", ViewGroup.class);
    target.mVpEmoji = Utils.findRequiredViewAsType(source, R.id.vp_emoji, "field 'mVpEmoji'", ViewPager.class);
    target.mRclEmojiIndicator = Utils.findRequiredViewAsType(source, R.id.rcl_emoji_indicator, "field 'mRclEmojiIndicator'", RecyclerView.class);
    // The emoji delete icon is the last listener-bearing view; unbind detaches it last as well.
    view = Utils.findRequiredView(source, R.id.i_emoji_delete, "field 'mIvEmojiDelete' and method 'onEmojiDeleteBtnClick'");
    target.mIvEmojiDelete = Utils.castView(view, R.id.i_emoji_delete, "field 'mIvEmojiDelete'", ImageView.class);
    mIvEmojiDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmojiDeleteBtnClick();
      }
    });
  }

  /**
   * Releases the bindings. It clears target first so that any later call fails fast, then nulls
   * every panel field the constructor set, then detaches each listener and drops the stored views.
   */
  @Override
  public void unbind() {
    BottomActionPanel target = this.target;
    // The guard turns a double unbind into an IllegalStateException instead of a
    // NullPointerException further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard trips on any later call.
    this.target = null;

    target.ivSend = null;
    target.etInput = null;
    target.ivImage = null;
    target.ivCamera = null;
    target.mImVoice = null;
    target.ivEmoji = null;
    target.ivDoodle = null;
    target.ivMore = null;
    target.mTvRemind = null;
    target.mSendContent = null;
    target.mDivider = null;
    target.mBottomContainer = null;
    target.rclImMore = null;
    target.mOperationContainer = null;
    target.mShareImage = null;
    target.mRclShareImage = null;
    target.mNoPermission = null;
    target.mTvAlbum = null;
    target.mTvEdit = null;
    target.mIvOriginImageCheck = null;
    target.mTvOriginImage = null;
    target.mTvSend = null;
    target.mTvSettings = null;
    target.mEmojiSelection = null;
    target.mTvStickers = null;
    target.mTvGifs = null;
    target.mTvEmoji = null;
    target.mStickerContainer = null;
    target.mVpSticker = null;
    target.mRclStickerIndicator = null;
    target.mGifsContainer = null;
    target.mRclGifs = null;
    target.mTvGifNotFound = null;
    target.mGifSearchContainer = null;
    target.mEtGifSearch = null;
    target.mIvGifSearchClear = null;
    target.mEmojiContainer = null;
    target.mVpEmoji = null;
    target.mRclEmojiIndicator = null;
    target.mIvEmojiDelete = null;

    // Listeners are removed through the views kept in this object, because the panel's own fields
    // were just set to null. The anonymous listeners capture target, so any listener left on a
    // view that outlives this binding would keep the panel reachable.
    sendView.setOnClickListener(null);
    sendView = null;
    ((TextView) etInputView).removeTextChangedListener(inputTextWatcher);
    inputTextWatcher = null;
    // The input field carries both a watcher and a touch listener, so both are cleared before the
    // view reference is dropped.
    etInputView.setOnTouchListener(null);
    etInputView = null;
    mTvEditView.setOnClickListener(null);
    mTvEditView = null;
    mIvOriginImageCheckView.setOnClickListener(null);
    mIvOriginImageCheckView = null;
    mTvOriginImageView.setOnClickListener(null);
    mTvOriginImageView = null;
    mTvSendView.setOnClickListener(null);
    mTvSendView = null;
    mTvSettingsView.setOnClickListener(null);
    mTvSettingsView = null;
    mTvStickersView.setOnClickListener(null);
    mTvStickersView = null;
    mTvGifsView.setOnClickListener(null);
    mTvGifsView = null;
    mTvEmojiView.setOnClickListener(null);
    mTvEmojiView = null;
    ((TextView) mEtGifSearchView).removeTextChangedListener(gifSearchTextWatcher);
    gifSearchTextWatcher = null;
    mEtGifSearchView = null;
    mIvGifSearchClearView.setOnClickListener(null);
    mIvGifSearchClearView = null;
    mIvEmojiDeleteView.setOnClickListener(null);
    mIvEmojiDeleteView = null;
  }
}
