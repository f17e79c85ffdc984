/*
 * Builds the chat-settings screen: two switches mirror MMKV flags, and a speech-to-text entry is
 * offered only on suitable devices. Switch edits pass through onPreferenceChange, which saves each
 * one under a storage key that differs from its preference key. The speech-to-text section is kept
 * only on API 26 or later in a 64-bit process whose first ABI is arm64-v8a; otherwise it is
 * removed. onResume colours the entry's title by whether the model page has been shown, then
 * starts SpeechToTextStatusLoader in the view's lifecycle scope.
 */
package com.zenrimex.cyvabex.ui.settings;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.cyvabex.kids.android.R;
import com.cyvabex.view.CustomGeneralPreference;
import com.cyvabex.view.CustomGeneralSwitchPreference;

import com.zenrimex.cyvabex.base.BasePreferenceNavFragment;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import unnamed.SdkUtils;
import unnamed.SpeechToTextClickListener;
import unnamed.SpeechToTextStatusLoader;
import unnamed.TalkiePodsUtil;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsChatsNavFragment extends BasePreferenceNavFragment implements Preference.OnPreferenceChangeListener {

    /**
     * Maps preference keys to storage keys: settings_enter_button to
     * key_enter_button_to_send_message, settings_voice_stream_type to
     * key_auto_switch_voice_stream_type. Intrinsics.areEqual handles a null key, and the result is
     * always true, so the switch flips.
     */
    @Override
    public boolean onPreferenceChange(@NonNull Preference preference, @NonNull Object newValue) {
        String key = preference.getKey();
        if (Intrinsics.areEqual(key, "settings_enter_button")) {
            MMKVUtils.setBoolean("key_enter_button_to_send_message", (boolean) newValue);
        } else if (Intrinsics.areEqual(key, "settings_voice_stream_type")) {
            MMKVUtils.setBoolean("key_auto_switch_voice_stream_type", (boolean) newValue);
        }
        return true;
    }

    @Override
    public void onCreatePreferences(android.os.Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings_chats);

        CustomGeneralSwitchPreference preferenceEnterButton = (CustomGeneralSwitchPreference) findPreference("settings_enter_button");
        if (preferenceEnterButton != null) {
            // Defaults when nothing is stored: enter-to-send off, automatic voice stream switching
            // on.
            preferenceEnterButton.setChecked(MMKVUtils.getBoolean("key_enter_button_to_send_message", false));
            preferenceEnterButton.setOnPreferenceChangeListener(this);
        }
        CustomGeneralSwitchPreference preferenceVoiceStreamType = (CustomGeneralSwitchPreference) findPreference("settings_voice_stream_type");
        if (preferenceVoiceStreamType != null) {
            preferenceVoiceStreamType.setChecked(MMKVUtils.getBoolean("key_auto_switch_voice_stream_type", true));
            preferenceVoiceStreamType.setOnPreferenceChangeListener(this);
        }

        final CustomGeneralPreference speechToText = (CustomGeneralPreference) findPreference("settings_speech_to_text");
        if (speechToText != null) {
            // Returning here keeps the section and skips the removal below. Any other device loses
            // the section, e.g. a 64-bit x86_64 emulator or a 32-bit process on an arm64 phone.
            if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.O) && android.os.Process.is64Bit()) {
                String[] abis = Build.SUPPORTED_ABIS;
                // An empty ABI list yields null, which fails the comparison instead of indexing
                // past the end.
                if (Intrinsics.areEqual(abis.length == 0 ? null : abis[0], "arm64-v8a")) {
                    speechToText.setOnPreferenceClickListener(new SpeechToTextClickListener(this, 11));
                    return;
                }
            }
            // Removing the whole category also removes the entry; if the entry is absent, nothing
            // is removed.
            final PreferenceCategory speechToTextSection = (PreferenceCategory) findPreference("settings_speech_to_text_section");
            if (speechToTextSection != null) {
                getPreferenceScreen().removePreference(speechToTextSection);
            }
        }
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.chats);
    }

    @Override
    public String getClassName() {
        return "SettingsChatsNavFragment";
    }

    @Override
    public String getTrackFrom() {
        return "settingsChats";
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the API level is checked here; where the section was removed, findPreference
        // returns null and the block is skipped.
        if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.O)) {
            final CustomGeneralPreference speechToText = (CustomGeneralPreference) findPreference("settings_speech_to_text");
            if (speechToText != null) {
                int color = MMKVUtils.getBoolean("speech_to_text_model_page_shown") ?
                        TalkiePodsUtil.resolveColor(this, android.R.attr.textColorPrimary) :
                        TalkiePodsUtil.resolveColor(this, R.attr.conditionFailTextColor);
                speechToText.setTitleColor(color);
                // Starts at once and runs in the view lifecycle scope, so it is cancelled when the
                // view is destroyed; each resume starts a new load.
                BuildersKt.async(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SpeechToTextStatusLoader(speechToText, this, null, 21));
            }
        }
    }
}
