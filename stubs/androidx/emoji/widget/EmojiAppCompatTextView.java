// Stand-in for androidx.emoji:emoji-appcompat (not served): an AppCompatTextView that shows emoji
// through EmojiCompat, handed on to emoji2's EmojiTextViewHelper (androidx.emoji2, served).
package androidx.emoji.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji2.viewsintegration.EmojiTextViewHelper;

public class EmojiAppCompatTextView extends AppCompatTextView {
    private EmojiTextViewHelper emojiHelper;

    public EmojiAppCompatTextView(Context context) {
        super(context);
        getEmojiHelper().updateTransformationMethod();
    }

    public EmojiAppCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getEmojiHelper().updateTransformationMethod();
    }

    public EmojiAppCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getEmojiHelper().updateTransformationMethod();
    }

    /** Created on first use (the TextView constructor already calls setFilters); it skips emoji
     * processing while EmojiCompat is not configured. */
    private EmojiTextViewHelper getEmojiHelper() {
        if (emojiHelper == null) emojiHelper = new EmojiTextViewHelper(this, false);
        return emojiHelper;
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        super.setFilters(getEmojiHelper().getFilters(filters));
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        getEmojiHelper().setAllCaps(allCaps);
    }
}
