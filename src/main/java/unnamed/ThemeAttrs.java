package unnamed;

import androidx.fragment.app.Fragment;

import com.zenrimex.cyvabex.utils.ExtendContextKt;

public abstract class ThemeAttrs {

    /**
     * Kept in ascending order; reordering changes the index of each entry.
     */
    public static final int[] attrs = {16842948, 16842987, 16842993, 2130969657, 2130969658, 2130969659, 2130969664,
            2130969665, 2130970047, 2130970575, 2130970719, 2130970751};

    /** Whether the fragment's theme draws the styled (cute theme) list cards, as ProHelper's list-item styles test it. */
    public static boolean isProStyle(Fragment fragment) {
        return ExtendContextKt.isCuteTheme(fragment.requireContext());
    }
}
