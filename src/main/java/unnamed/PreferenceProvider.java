package unnamed;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import kotlin.jvm.functions.Function0;

/**
 * A settings page's row, looked up when first used: kind 0 the "google" row, 1 the "huawei" row
 * (null once the page has removed it).
 */
public final class PreferenceProvider implements Function0<Preference> {
    public final PreferenceFragmentCompat fragment;
    public final int kind;

    public PreferenceProvider(PreferenceFragmentCompat fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Preference invoke() {
        return fragment.findPreference(kind == 0 ? "google" : "huawei");
    }
}
