package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

/**
 * An input filter for a TextView that runs emoji processing on the incoming text,
 * or registers a callback while emoji support is not ready yet.
 */
public final class EmojiInputFilter implements InputFilter {

    public EmojiTextWatcher mEmojiWatcher;
    public final TextView mTextView;

    public EmojiInputFilter(final TextView textView) {
        mTextView = textView;
    }

    @Override
    public final CharSequence filter(final CharSequence source, final int start, final int end,
                                     final Spanned dest, final int dstart, final int dend) {
        // In the layout editor the text is returned untouched and EmojiCompat is never reached.
        if (mTextView.isInEditMode()) {
            return source;
        }

        final int editorState = EmojiCompat.get().getLoadState();
        switch (editorState) {
            case 1: {
                // only process if initialized successfully
                final boolean replaceAll = dend == 0 && dstart == 0 && dest.length() == 0
                        && source == mTextView.getText();
                if (replaceAll || source == null) {
                    return source;
                }
                // Only the start..end slice is processed, and the returned sequence replaces the
                // inserted text.
                final CharSequence text = start != 0 || end != source.length()
                        ? source.subSequence(start, end) : source;
                return EmojiCompat.get().process(0, text.length(), text, Integer.MAX_VALUE, 0);
            }
            case 0:
            case 3:
                // not ready yet: get notified once emoji support is available
                EmojiCompat.get().registerInitCallback(getEmojiTextWatcher());
                break;
            default:
                break;
        }
        return source;
    }

    private void initEmojiTextWatcher() {
        mEmojiWatcher = new EmojiTextWatcher(mTextView);
    }

    /**
     * The watcher is created once, so repeated calls register the same instance.
     */
    private EmojiTextWatcher getEmojiTextWatcher() {
        if (mEmojiWatcher == null) {
            initEmojiTextWatcher();
        }
        return mEmojiWatcher;
    }
}
