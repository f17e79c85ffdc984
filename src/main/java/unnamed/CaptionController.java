/*
 * Manages the caption row under a TextInputLayout. The error view and the helper-text view share
 * one FrameLayout slot inside a horizontal indicator LinearLayout, and other indicator views sit
 * beside that slot. captionState records which caption is shown and pendingState the one
 * requested, using the mapping in getCaptionView (0 none, 1 error, 2 helper). setCaptionState
 * moves between them either at once or through an AnimatorSet built by createCaptionAnimators. The
 * first addIndicator call builds the row, and removeIndicator hides it again once captionCount
 * drops back to zero.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputLayout;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;

public final class CaptionController {
    public final int shortDuration;
    public final int mediumDuration;
    public final int fadeDuration;
    public final TimeInterpolator translationInterpolator;
    public final TimeInterpolator fadeInInterpolator;
    public final TimeInterpolator fadeOutInterpolator;
    public final Context context;
    public final TextInputLayout inputLayout;

    public FrameLayout captionFrame;
    public LinearLayout indicatorArea;
    /**
     * Number of views added by addIndicator minus those taken out by removeIndicator; the row is
     * set GONE when it returns to zero.
     */
    public int captionCount;

    /**
     * The most recent animation started by setCaptionState, kept so cancelAnimator can stop it; it
     * is not cleared when the animation ends.
     */
    public AnimatorSet captionAnimator;

    public CharSequence errorText;
    public boolean errorEnabled;
    public AppCompatTextView errorView;
    public int errorTextAppearance;
    public int errorViewMode;
    public ColorStateList errorTextColors;

    public CharSequence helperText;
    public boolean helperTextEnabled;
    public AppCompatTextView helperTextView;
    public int helperTextAppearance;
    public ColorStateList helperTextColors;

    public Typeface typeface;

    /**
     * captionState is the caption currently shown and pendingState the one requested; both use 0
     * for none, 1 for error and 2 for helper text.
     */
    public int captionState;
    public CharSequence pendingText;
    public int pendingState;
    
	/**
	 * Distance in pixels that an incoming caption slides over, from -captionTranslationY up to 0.
	 */
	public final float captionTranslationY;

    public CaptionController(final TextInputLayout textInputLayout) {
        this.context = textInputLayout.getContext();
        this.inputLayout = textInputLayout;
        
		this.captionTranslationY = this.context.getResources().getDimensionPixelSize(R.dimen.design_textinput_caption_translate_y);
        final Context context = this.context;
        
		// Each duration and interpolator is read through MotionAttrs from a theme attribute plus a
		// fallback argument; shortDuration and fadeDuration name the same attribute and differ
		// only in the fallback number.
		this.shortDuration = MotionAttrs.resolveDuration(context, R.attr.motionDurationShort4, 217);
        
		this.mediumDuration = MotionAttrs.resolveDuration(context, R.attr.motionDurationMedium4, 167);
        
		this.fadeDuration = MotionAttrs.resolveDuration(context, R.attr.motionDurationShort4, 167);
        
		this.translationInterpolator = MotionAttrs.resolveInterpolator(context, R.attr.motionEasingEmphasizedDecelerateInterpolator, Interpolators.DECELERATE);
        
		this.fadeInInterpolator = MotionAttrs.resolveInterpolator(context, R.attr.motionEasingEmphasizedDecelerateInterpolator, Interpolators.LINEAR);
        
		this.fadeOutInterpolator = MotionAttrs.resolveInterpolator(context, R.attr.motionEasingLinearInterpolator, Interpolators.LINEAR);
    }

    /**
     * On first use this builds the row: a horizontal LinearLayout added to the input layout at
     * full width and wrap-content height, holding a FrameLayout with weight 1 so captions take the
     * spare width. Index 0 or 1 puts the view into that frame, where it overlaps any other
     * caption. Any other index appends the view to the row at wrap-content size, after the frame.
     */
    public final void addIndicator(final AppCompatTextView textView, final int n) {
        if (this.indicatorArea == null && this.captionFrame == null) {
            final Context context = this.context;
            this.indicatorArea = new LinearLayout(context);
            this.indicatorArea.setOrientation(0);
            final LinearLayout linearLayout = this.indicatorArea;
            final TextInputLayout textInputLayout = this.inputLayout;
            textInputLayout.addView(linearLayout, -1, -2);
            this.captionFrame = new FrameLayout(context);
            
			this.indicatorArea.addView(this.captionFrame, new LinearLayout.LayoutParams(0, -2, 1.0f));
            // Padding is matched to the EditText only when one is attached; adjustIndicatorPadding
            // checks the same thing and can be called again later.
            if (textInputLayout.getEditText() != null) {
                this.adjustIndicatorPadding();
            }
        }

        if (n == 0 || n == 1) {
            this.captionFrame.setVisibility(0);
            this.captionFrame.addView(textView);
        }
        
		else {
            this.indicatorArea.addView(textView, new LinearLayout.LayoutParams(-2, -2));
        }
        
		// The row is made visible on every add because removeIndicator sets it GONE when the count
		// reaches zero.
		this.indicatorArea.setVisibility(0);
        ++this.captionCount;
    }

    /**
     * Aligns the row with the EditText's text. Start and end padding copy the EditText's own
     * padding, and top padding uses the default helper dimension. When
     * AttrResolver.isLargeFontScale is true, fixed font-1.3 dimensions replace all three values.
     * Bottom padding is always 0. Does nothing before the row exists or while no EditText is
     * attached.
     */
    public final void adjustIndicatorPadding() {
        if (this.indicatorArea != null) {
            final TextInputLayout textInputLayout = this.inputLayout;
            if (textInputLayout.getEditText() != null) {
                final View editText = textInputLayout.getEditText();
                final Context context = this.context;
                final boolean largeFontScale = AttrResolver.isLargeFontScale(context);
                final View viewById = this.indicatorArea;
                final int paddingStart = editText.getPaddingStart();
                int n;
                if (largeFontScale) {
                    n = context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal);
                }
				
				else {
                    n = paddingStart;
                }
                final int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_default_padding_top);
                final int n2 = largeFontScale ? context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_top) : dimensionPixelSize;
                final int paddingEnd = editText.getPaddingEnd();
                int n3;
                if (largeFontScale) {
                    n3 = context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal);
                }
				
				else {
                    n3 = paddingEnd;
                }
                viewById.setPaddingRelative(n, n2, n3, 0);
            }
        }
    }

    /**
     * Does nothing until setCaptionState has built an animation; otherwise AnimatorSet.cancel
     * stops it where it stands and notifies its listeners.
     */
    public final void cancelAnimator() {
        final AnimatorSet captionAnimator = this.captionAnimator;
        if (captionAnimator != null) {
            captionAnimator.cancel();
        }
    }

    /**
     * Adds to the list the animators for one caption view, identified by n, when that view takes
     * part in a move from state n2 to n3. A null or disabled view adds nothing. As the target, the
     * view fades to alpha 1 over mediumDuration with fadeInInterpolator; as the source, it fades
     * to 0 over fadeDuration with fadeOutInterpolator. Example: moving from error (1) to helper
     * (2), the helper call fades in and the error call fades out.
     */
    public final void createCaptionAnimators(final ArrayList generateBinaryCaptionOpen, final boolean b, final AppCompatTextView appCompatTextView, final int n, final int n2, final int n3) {
        if (appCompatTextView != null) {
            if (!b) {
                return;
            }
            if (n == n3 || n == n2) {
                final float n4 = 0.0f;
                int n5 = 0;
                if (n3 == n) {
                    n5 = 1;
                }
                float alphaFadeIn;

                if (n5 != 0) {
                    alphaFadeIn = 1.0f;
                }
				
				else {
                    alphaFadeIn = 0.0f;
                }

                long duration;
                if (n5 != 0) {
                    duration = this.mediumDuration;
                }
				
				else {
                    duration = this.fadeDuration;
                }
                final ObjectAnimator ofFloat = ObjectAnimator.ofFloat(appCompatTextView, View.ALPHA, new float[] { alphaFadeIn });
                
				ofFloat.setDuration(duration);
                
				TimeInterpolator timeInterpolator;
                
				if (n5 != 0) {
                    timeInterpolator = this.fadeInInterpolator;
                }
				
				else {
                    timeInterpolator = this.fadeOutInterpolator;
                }
                
				ofFloat.setInterpolator(timeInterpolator);
                
				// When another caption was showing, the fade-in waits fadeDuration so the outgoing
				// caption fades first; coming from state 0, it starts at once.
				if (n3 == n && n2 != 0) {
                    ofFloat.setStartDelay((long)this.fadeDuration);
                }
                
				generateBinaryCaptionOpen.add(ofFloat);
				
                // Only when it replaces another caption does the incoming one also slide from
                // -captionTranslationY to 0 over shortDuration, with the same delay as its fade.
                if (n3 == n && n2 != 0) {
                    final ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(appCompatTextView, View.TRANSLATION_Y, new float[] { -this.captionTranslationY, n4 });
                    
					ofFloat2.setDuration((long)this.shortDuration);
                    
					ofFloat2.setInterpolator(this.translationInterpolator);
                    ofFloat2.setStartDelay((long)this.fadeDuration);
                    
					generateBinaryCaptionOpen.add(ofFloat2);
                }
            }
        }
    }

    /**
     * Maps a caption state to its view: 1 gives errorView, 2 gives helperTextView, and anything
     * else, including 0, gives null. The parameter is reused as a flag after the mapping.
     */
    public final TextView getCaptionView(int n) {
        if (n != 1) {
            if (n != 2) {
                return null;
            }
            n = 1;
        }
		else {
            n = 0;
        }
        if (n != 0) {
            return this.helperTextView;
        }
        return this.errorView;
    }

    /**
     * Animates only when the input layout has been laid out and is enabled, and something would
     * visibly change: the requested state differs from the shown one, or the view is null, or its
     * text differs from the given text.
     */
    public final boolean shouldAnimateCaption(final AppCompatTextView appCompatTextView, final CharSequence charSequence) {
        final View inputLayout = this.inputLayout;
        return inputLayout.isLaidOut() && inputLayout.isEnabled() && (this.pendingState != this.captionState || ((appCompatTextView == null || !TextUtils.equals(appCompatTextView.getText(), charSequence))));
    }

    /**
     * Moves the caption from state n to n2. Equal states return at once, skipping even the three
     * layout calls at the end. With animation, the helper and error animators play together and
     * CaptionAnimatorListener receives both states and both views; captionState is not written on
     * this path. Without animation the switch happens immediately.
     */
    public final void setCaptionState(final int n, final int n2, final boolean b) {
        if (n == n2) {
            return;
        }
        if (b) {
            final AnimatorSet captionAnimator = new AnimatorSet();
            this.captionAnimator = captionAnimator;
            final ArrayList<Animator> arrayList = new ArrayList<Animator>();
            final boolean helperTextEnabled = this.helperTextEnabled;
            final AppCompatTextView textView = this.helperTextView;
            final AnimatorSet set = captionAnimator;
            this.createCaptionAnimators(arrayList, helperTextEnabled, textView, 2, n, n2);
            this.createCaptionAnimators(arrayList, this.errorEnabled, this.errorView, 1, n, n2);
            AnimatorUtils.playTogether(set, arrayList);
            final TextView captionView = this.getCaptionView(n);
            final TextView captionView2 = this.getCaptionView(n2);
            set.addListener(new CaptionAnimatorListener(this, n2, captionView, n, captionView2));
            captionAnimator.start();
        }
		
		else if (n != n2) {
            // The target view is made VISIBLE and its alpha reset to 1, since an earlier fade-out
            // may have left it at 0.
            if (n2 != 0) {
                final TextView captionView3 = this.getCaptionView(n2);
                if (captionView3 != null) {
                    captionView3.setVisibility(0);
                    captionView3.setAlpha(1.0f);
                }
            }
            // The old view becomes INVISIBLE rather than GONE, so it keeps its space; an outgoing
            // error view also loses its text.
            if (n != 0) {
                final TextView captionView4 = this.getCaptionView(n);
                if (captionView4 != null) {
                    captionView4.setVisibility(4);
                    if (n == 1) {
                        captionView4.setText((CharSequence)null);
                    }
                }
            }
            this.captionState = n2;
        }
        // These three input-layout calls run on both paths, straight after an animation starts or
        // after the immediate switch.
        final TextInputLayout inputLayout = this.inputLayout;
        inputLayout.t();
        inputLayout.w(b, false);
        inputLayout.z();
    }

    /**
     * Dropping pendingText and cancelling any running animation first makes the new move start
     * from captionState. While the error is showing, the next state is helper text if helper text
     * is enabled and non-empty, otherwise none. While the error is not showing, pendingState is
     * left as it was and setCaptionState targets that state.
     */
    public final void hideError() {
        this.pendingText = null;
        this.cancelAnimator();
        if (this.captionState == 1) {
            if (!this.helperTextEnabled || TextUtils.isEmpty(this.helperText)) {
                this.pendingState = 0;
            }
            else {
                this.pendingState = 2;
            }
        }
        this.setCaptionState(this.captionState, this.pendingState, this.shouldAnimateCaption(this.errorView, ""));
    }

    /**
     * Index 0 or 1 removes the view from the caption frame; other indexes remove it from the row.
     * Does nothing, and leaves captionCount unchanged, when the row was never built. The count is
     * decremented even if the view was not a child.
     */
    public final void removeIndicator(final AppCompatTextView appCompatTextView, final int n) {
        final ViewGroup indicatorArea = this.indicatorArea;
        if (indicatorArea == null) {
            return;
        }
        if ((n == 0 || n == 1) && this.captionFrame != null) {
            final FrameLayout captionFrame = this.captionFrame;
            captionFrame.removeView(appCompatTextView);
        }
        else {
            indicatorArea.removeView(appCompatTextView);
        }
        --this.captionCount;
        final View indicatorArea2 = this.indicatorArea;
        // GONE takes the empty row out of layout; addIndicator makes it VISIBLE again.
        if (this.captionCount == 0) {
            indicatorArea2.setVisibility(8);
        }
    }
}
