/*
 * Backs a preference row in the chat settings: a click moves the settings fragment along one fixed
 * navigation action to the speech-to-text model management page.
 */
package unnamed;

import androidx.preference.Preference;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.ui.settings.SettingsChatsNavFragment;

/** The chat settings' speech-to-text row: opens the speech-to-text model page of the graph. */
public final class SpeechToTextClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsChatsNavFragment fragment;
    public final int kind;

    public SpeechToTextClickListener(SettingsChatsNavFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Every click takes this same action, whatever the kind or the clicked preference;
        // returning true marks the click handled.
        fragment.navigate(R.id.action_settings_chats_to_speech_to_text_model_management, null);
        return true;
    }
}
