/*
 * Holds the typed views of a chat row that shows a sensitivity result: a media card with image,
 * mask, progress wheel and duration, a chat-history card with a summary line, status icon,
 * description and result texts, and allow and deny buttons. The constructor only stores the views
 * a subclass passes in, after the parent class records the root and the observed-field count.
 * Every field is final and marked non-null, so each view must exist in the layout.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.google.android.material.card.MaterialCardView;
import com.pnikosis.materialishprogress.ProgressWheel;

public abstract class RowItemMessageSensitivityBinding extends ViewDataBinding {
  /**
   * A constraint-layout barrier that other views can be positioned against; it has no content of
   * its own.
   */
  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final MaterialCardView chatHistoryContainer;

  @NonNull
  public final MaterialCardView content;

  @NonNull
  public final AppCompatImageView ivMedia;

  @NonNull
  public final AppCompatImageView ivStatus;

  @NonNull
  public final MaterialCardView mediaContainer;

  /**
   * Declared as a plain View, so only generic view operations such as visibility or background are
   * available without a cast.
   */
  @NonNull
  public final View mediaContentMask;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final AppCompatTextView tvAllowButton;

  /**
   * Uses the emoji-aware text view type, unlike the other text fields.
   */
  @NonNull
  public final EmojiAppCompatTextView tvChatHistorySummary;

  @NonNull
  public final AppCompatTextView tvDenyButton;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvSensitivityDescription;

  @NonNull
  public final AppCompatTextView tvSensitivityResult;

  @NonNull
  public final ConstraintLayout viewItem;

  /**
   * Parameters arrive in alphabetical order of the field names, not in layout order, so a caller
   * must pass each view in exactly this position.
   */
  public RowItemMessageSensitivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Barrier barrierBottom, MaterialCardView chatHistoryContainer,
      MaterialCardView content, AppCompatImageView ivMedia, AppCompatImageView ivStatus,
      MaterialCardView mediaContainer, View mediaContentMask, ProgressWheel progressWheel,
      AppCompatTextView tvAllowButton, EmojiAppCompatTextView tvChatHistorySummary,
      AppCompatTextView tvDenyButton, AppCompatTextView tvDuration,
      AppCompatTextView tvSensitivityDescription, AppCompatTextView tvSensitivityResult,
      ConstraintLayout viewItem) {
    // The parent class keeps the root view and field count before the fifteen views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierBottom = barrierBottom;
    this.chatHistoryContainer = chatHistoryContainer;
    this.content = content;
    this.ivMedia = ivMedia;
    this.ivStatus = ivStatus;
    this.mediaContainer = mediaContainer;
    this.mediaContentMask = mediaContentMask;
    this.progressWheel = progressWheel;
    this.tvAllowButton = tvAllowButton;
    this.tvChatHistorySummary = tvChatHistorySummary;
    this.tvDenyButton = tvDenyButton;
    this.tvDuration = tvDuration;
    this.tvSensitivityDescription = tvSensitivityDescription;
    this.tvSensitivityResult = tvSensitivityResult;
    this.viewItem = viewItem;
  }
}
