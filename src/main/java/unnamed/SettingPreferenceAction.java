package unnamed;

import com.cyvabex.kids.android.R;
import com.cyvabex.view.CustomGeneralPreference;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.ui.usercenter.SettingNavFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The settings rows' clicks that need their row (SettingNavFragment.setupPreferences). Built as
 * (fragment, row): the parent-only row, which asks for the parental passcode set-up and then shows
 * the passcode state again. Built as (row, fragment): the language row, which opens the language
 * page of the user center's graph.
 */
public final class SettingPreferenceAction implements Function0 {
    public final SettingNavFragment fragment;
    public final CustomGeneralPreference preference;
    public final int kind;

    public SettingPreferenceAction(SettingNavFragment fragment, CustomGeneralPreference preference) {
        this.fragment = fragment;
        this.preference = preference;
        this.kind = 0;
    }

    public SettingPreferenceAction(CustomGeneralPreference preference, SettingNavFragment fragment) {
        this.fragment = fragment;
        this.preference = preference;
        this.kind = 1;
    }

    @Override
    public final Object invoke() {
        if (kind == 0) {
            ProHelper.getInstance().setNewParentalControl(fragment)
                    .subscribe(done -> preference.setSummary(ProHelper.getInstance().getParentalControlSummaryResId()));
        } else {
            fragment.navigate(R.id.action_setting_to_language, null);
        }
        return Unit.INSTANCE;
    }
}
