/*
 * Turns a tap on the About page into one action chosen by kind: leaving the page, opening a web
 * page whose address and title come from string resources, or starting the version screen. The
 * event passed in is never read.
 */
package unnamed;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.WebViewActivity;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.settings.VersionActivity;
import com.zenrimex.cyvabex.ui.settings.AboutNavFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * AboutNavFragment's click callbacks. kind 0: a tap on the blank page leaves it; 1 the terms,
 * 2 the legal (license) and 4 the privacy page; 3 (the version line tapped three times) the
 * version page.
 */
public final class AboutCallback implements Function1 {
    public final AboutNavFragment fragment;
    /**
     * Fixed at construction; a value outside 0 to 4 matches no case, so the tap does nothing.
     */
    public final int kind;

    public AboutCallback(AboutNavFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object event) {
        switch (kind) {
            case 0:
                fragment.navigateUp();
                break;
            case 1:
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the tap arrives.
                WebViewActivity.launch(fragment.requireContext(), fragment.getString(R.string.terms_url), fragment.getString(R.string.terms_title));
                break;
            case 2:
                WebViewActivity.launch(fragment.requireContext(), fragment.getString(R.string.legal_url), fragment.getString(R.string.legal_title));
                break;
            case 3:
                BaseActivity.launch(fragment.requireContext(), VersionActivity.class);
                break;
            case 4:
                WebViewActivity.launch(fragment.requireContext(), fragment.getString(R.string.privacy_url), fragment.getString(R.string.privacy_title));
                break;
        }
        // Returned on every path, including unmatched kinds, as Kotlin's Function1 expects.
        return Unit.INSTANCE;
    }
}
