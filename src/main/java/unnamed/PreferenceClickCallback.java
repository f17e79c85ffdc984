package unnamed;

import androidx.preference.Preference;

/**
 * A preference screen that is its own rows' click listener: a row's click goes to the screen's
 * onPreferenceTreeClick (NotificationsNavFragment).
 */
public interface PreferenceClickCallback extends Preference.OnPreferenceClickListener {

    boolean onPreferenceTreeClick(Preference preference);

    @Override
    default boolean onPreferenceClick(Preference preference) {
        return onPreferenceTreeClick(preference);
    }
}
