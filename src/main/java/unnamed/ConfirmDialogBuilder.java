/*
 * Holds the settings for a confirm dialog: texts, button callbacks, a custom panel, theme, icon
 * and cancelability. These are kept around a FragmentManager that comes from an activity or a
 * fragment, or is passed in directly. The three constructors set the same defaults and differ only
 * in where the manager comes from. Every setting is a public field that callers assign after
 * construction.
 */
package unnamed;

import android.os.SystemClock;
import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction;
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogCustomPanelFunction;

public class ConfirmDialogBuilder {
    public final FragmentManager fragmentManager;
    public String title;
    public CharSequence message;
    public String positiveText;
    public String neutralText;
    public String negativeText;
    public boolean cancelable;
    /**
     * Gravity is fixed at center and is final, so no caller can change it.
     */
    public final int gravity = Gravity.CENTER;
    public ConfirmDialogButtonClickFunction positiveClickFunction;
    public ConfirmDialogButtonClickFunction negativeClickFunction;
    public ConfirmDialogCustomPanelFunction customPanelFunction;
    public int themeResId;
    /** Top icon resource; 0 means none. */
    public int icon;
    public String requestTag;
    public ConfirmDialogBuilder(final FragmentActivity activity) {
        this.cancelable = true;
        this.themeResId = 0;
        // The default tag is the milliseconds since boot as text, so two builders made in the same
        // millisecond share a tag unless a caller replaces it.
        this.requestTag = String.valueOf(SystemClock.elapsedRealtime());
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    public ConfirmDialogBuilder(final androidx.fragment.app.Fragment fragment) {
        this.cancelable = true;
        this.themeResId = 0;
        this.requestTag = String.valueOf(SystemClock.elapsedRealtime());
        // The fragment's child manager is used, so the dialog belongs to that fragment rather than
        // to its activity.
        this.fragmentManager = fragment.getChildFragmentManager();
    }

    public ConfirmDialogBuilder(final FragmentManager fragmentManager) {
        this.cancelable = true;
        this.themeResId = 0;
        this.requestTag = String.valueOf(SystemClock.elapsedRealtime());
        this.fragmentManager = fragmentManager;
    }
}
