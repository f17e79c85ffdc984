package unnamed;

import com.cyvabex.kids.android.R;
import com.cyvabex.view.CustomGeneralPreference;
import com.zenrimex.cyvabex.ui.settings.SettingsChatsNavFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The chat settings' speech-to-text row's status, loaded on each resume (the block the page runs in
 * its view's scope): installed once a model is in the app's files, else not installed.
 */
public final class SpeechToTextStatusLoader implements Function2<Object, Continuation<? super Unit>, Object> {
    public final CustomGeneralPreference preference;
    public final SettingsChatsNavFragment fragment;
    public final Continuation<? super Unit> continuation;
    public final int kind;

    public SpeechToTextStatusLoader(CustomGeneralPreference preference, SettingsChatsNavFragment fragment,
                                    Continuation<? super Unit> continuation, int kind) {
        this.preference = preference;
        this.fragment = fragment;
        this.continuation = continuation;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Unit> continuation) {
        if (fragment.isAdded()) {
            boolean installed = !SpeechModelRepository.getInstance().installedModelIds().isEmpty();
            preference.setSummary(fragment.getString(installed ? R.string.speech_to_text_installed
                    : R.string.speech_to_text_not_installed));
        }
        return Unit.INSTANCE;
    }
}
