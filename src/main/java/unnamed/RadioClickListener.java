package unnamed;

import com.cyvabex.view.CustomGeneralRadioButtonPreference;

/**
 * Told when a radio row is tapped; the listener decides which row ends up checked.
 */
public interface RadioClickListener {
  void onRadioPreferenceClick(CustomGeneralRadioButtonPreference preference);
}
