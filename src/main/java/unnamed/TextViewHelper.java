/*
 * Static helpers for text views. One reads the context held by ClarityPotion, and one builds text
 * layout parameters from a view. Others apply first-baseline, last-baseline and line-height
 * spacing, and wrap or unwrap action mode callbacks. Most helpers branch on SDK_INT, using the
 * platform call from API 28 (26 to 27 for callbacks) and a manual path elsewhere. The spacing
 * helpers send negative sizes to GroupSyncTask.fail and change nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.method.PasswordTransformationMethod;
import android.view.ActionMode;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import zlc.season.claritypotion.ClarityPotion;
import kotlin.jvm.internal.Intrinsics;

public abstract class TextViewHelper {
	public static Context getContext() {
		// A null ClarityPotion.a makes Kotlin's uninitialized-property call throw, so the
		// following throw null is never reached.
		Context context = ClarityPotion.a;
		if (context != null) {
			return context;
		}
		Intrinsics.throwUninitializedPropertyAccessException("clarityPotion");
		throw null;
	}

	public static TextLayoutParams createTextLayoutParams(AppCompatTextView appCompatTextView) {
		int i = Build.VERSION.SDK_INT;
		// From API 28 the view reports its own metrics params; below that, the paint, direction
		// heuristic, break strategy and hyphenation frequency are gathered by hand.
		if (i >= 28) {
			return new TextLayoutParams(TextViewApi28.getTextMetricsParams(appCompatTextView));
		}
		// The paint is copied, so later changes to the view's paint do not alter the returned
		// params.
		TextPaint textPaint = new TextPaint(appCompatTextView.getPaint());
		TextDirectionHeuristic textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
		int breakStrategy = appCompatTextView.getBreakStrategy();
		int hyphenationFrequency = appCompatTextView.getHyphenationFrequency();
		// Password fields lay out left to right whatever their text direction setting.
		if (appCompatTextView.getTransformationMethod() instanceof PasswordTransformationMethod) {
			textDirectionHeuristic = TextDirectionHeuristics.LTR;
		} else {
			boolean isRtl = false;
			// Masking the input type with 15 keeps its class bits, and class 3 is a phone number
			// field.
			if (i >= 28 && (appCompatTextView.getInputType() & 15) == 3) {
				// Phone input: direction follows the locale's digits.
				byte directionality = Character.getDirectionality(TextViewApi28.getDigitStrings(AudioUtil.getDecimalFormatSymbols(appCompatTextView.getTextLocale()))[0].codePointAt(0));
				// Directionality values 1 and 2 are Character's RIGHT_TO_LEFT and
				// RIGHT_TO_LEFT_ARABIC, so digits in those scripts give RTL.
				textDirectionHeuristic = (directionality == 1 || directionality == 2) ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
			} else {
				// Layout direction 1 is RTL; it only matters in the default case of the switch
				// below.
				if (appCompatTextView.getLayoutDirection() == 1) {
					isRtl = true;
				}
				// Values follow the View text direction constants: 2 any-RTL, 3 LTR, 4 RTL, 5
				// locale, 6 first-strong LTR (the preset default), 7 first-strong RTL.
				switch (appCompatTextView.getTextDirection()) {
					case 2:
						textDirectionHeuristic = TextDirectionHeuristics.ANYRTL_LTR;
						break;
					case 3:
						textDirectionHeuristic = TextDirectionHeuristics.LTR;
						break;
					case 4:
						textDirectionHeuristic = TextDirectionHeuristics.RTL;
						break;
					case 5:
						textDirectionHeuristic = TextDirectionHeuristics.LOCALE;
						break;
					case 6:
						break;
					case 7:
						textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
						break;
					// Any other value follows the layout, choosing FIRSTSTRONG_RTL for an RTL
					// layout and keeping FIRSTSTRONG_LTR otherwise.
					default:
						if (isRtl) {
							textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
							break;
						}
						break;
				}
			}
		}
		return new TextLayoutParams(textPaint, textDirectionHeuristic, breakStrategy, hyphenationFrequency);
	}

	public static void setFirstBaselineToTopHeight(TextView textView, int i) {
		if (i < 0) {
			GroupSyncTask.fail();
			return;
		}
		if (Build.VERSION.SDK_INT >= 28) {
			TextViewApi28.setFirstBaselineToTopHeight(textView, i);
			return;
		}
		// The top metric (font top with font padding, ascent without) is negative, so top padding
		// becomes i + top. Example: ascent -20 and i 30 give top padding 10. An i at or below the
		// metric's magnitude leaves the padding unchanged.
		Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
		int top = textView.getIncludeFontPadding() ? fontMetricsInt.top : fontMetricsInt.ascent;
		if (i > Math.abs(top)) {
			textView.setPadding(textView.getPaddingLeft(), i + top, textView.getPaddingRight(), textView.getPaddingBottom());
		}
	}

	public static void setLastBaselineToBottomHeight(TextView textView, int i) {
		if (i < 0) {
			GroupSyncTask.fail();
			return;
		}
		// This path runs on every API level. Bottom and descent are positive, so bottom padding
		// becomes i - bottom: descent 8 and i 30 give 22. An i at or below that value leaves the
		// padding unchanged.
		Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
		int bottom = textView.getIncludeFontPadding() ? fontMetricsInt.bottom : fontMetricsInt.descent;
		if (i > Math.abs(bottom)) {
			textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), i - bottom);
		}
	}

	public static void setLineHeightCompat(TextView textView, int i) {
		if (i < 0) {
			GroupSyncTask.fail();
			return;
		}
		// getFontMetricsInt(null) returns the font's recommended line spacing, and the difference
		// becomes extra spacing. Example: i 24 against spacing 19 adds 5, and an i below the
		// spacing adds a negative amount.
		int fontMetricsInt = textView.getPaint().getFontMetricsInt(null);
		if (i != fontMetricsInt) {
			textView.setLineSpacing(i - fontMetricsInt, 1.0f);
		}
	}

	public static ActionMode.Callback unwrapActionModeCallback(ActionMode.Callback callback) {
		// Returns the inner callback only for an ActionModeCallbackWrapper on API 26 or higher;
		// any other callback, null included, comes back as is.
		return (!(callback instanceof ActionModeCallbackWrapper) || Build.VERSION.SDK_INT < 26) ? callback : ((ActionModeCallbackWrapper) callback).callback;
	}

	public static ActionMode.Callback wrapActionModeCallback(ActionMode.Callback callback, TextView textView) {
		// Wraps only on API 26 and 27. A null callback or one that is already wrapped is returned
		// unchanged, so wrapping twice never nests.
		if (Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT > 27 || (callback instanceof ActionModeCallbackWrapper) || callback == null) {
			return callback;
		}
		return new ActionModeCallbackWrapper(callback, textView);
	}
}
