/*
 * Runs one settings action for SettingsCallNavFragment, chosen by the mode fixed at construction,
 * so one Function0 class can serve several entries. Modes 0 to 2 navigate to other screens; any
 * other mode opens the video effects flow, which is refused while a session is in progress. Every
 * branch returns kotlin Unit.
 */
package unnamed;

import androidx.core.os.BundleKt;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;

import com.zenrimex.cyvabex.ui.settings.SettingsCallNavFragment;
import com.cyvabex.kids.android.R;
import kotlin.jvm.functions.Function0;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;

public final class SettingsCallNavAction implements Function0 {
    public final int mode ;
    public final SettingsCallNavFragment fragment;

    public SettingsCallNavAction(SettingsCallNavFragment settingsCallNavFragment, int mode) {
        this.mode = mode;
        this.fragment = settingsCallNavFragment;
    }

    // mode 0 and 1 open the traffic model screen with arg_type 1 and 2, mode 2 the video formats screen
    @Override
    public final Object invoke() {
        int mode = this.mode;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        SettingsCallNavFragment fragment = this.fragment;
        switch(mode)
        {
            default:
                // Any mode outside 0 to 2 lands here; when GlobalSessionManager reports a session
                // in progress, only an informational dialog with an OK button is shown.
                if (GlobalSessionManager.isInProgress(null)) {
                    ConfirmDialogBuilder confirmBuilder = new ConfirmDialogBuilder(fragment);
                    // The message and OK text come from the fragment's resources, so this path
                    // needs the fragment attached to a context.
                    confirmBuilder.message = fragment.getString(R.string.Video_effect_settings_unavailable_during_call);
                    confirmBuilder.positiveText = fragment.getString(R.string.OK);
                    ErrorFactory2.show(confirmBuilder);
                } else {
                    // The camera permission first; once granted the video effects sheet opens (as the
                    // membership page's entry does).
                    Observable provideSingle = com.zenrimex.cyvabex.utils.JTPermissions.Companion.requestForCallCamera(fragment);
                    // Called for each emitted Permission; a denied permission does nothing,
                    // leaving the user where they were.
                    io.reactivex.functions.Consumer map = permission -> {
                        if (((com.tbruyelle.rxpermissions2.Permission) permission).granted) {
                            VideoEffectsDialogFactory.create("settings", true).show(fragment.getChildFragmentManager(), "JTVideoEffectsFragment");
                        }
                    };
                    // Attaches the consumer as onNext only, with no-op error and completion
                    // handlers, and binds the subscription to the fragment's DESTROY event so a
                    // late grant cannot open the sheet on a destroyed fragment.
                    new ObservableDoOnEach(provideSingle, map, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).compose(fragment.bindUntilEvent(com.trello.rxlifecycle3.android.FragmentEvent.DESTROY)).subscribe();
                }
                return unit;
            case 2:
                // Navigates user to R.id.action_settings_call_to_video_formats.
                fragment.navigate(R.id.action_settings_call_to_video_formats, null);
                return unit;
            case 1: {
                int modeNum = 2;
                fragment.navigate(R.id.action_settings_call_to_traffic_model, BundleKt.bundleOf(new kotlin.Pair("arg_type", Integer.valueOf(modeNum))));
                return unit;
            }
            case 0: {
                int modeNum = 1;
                fragment.navigate(R.id.action_settings_call_to_traffic_model, BundleKt.bundleOf(new kotlin.Pair("arg_type", Integer.valueOf(modeNum))));
                return unit;
            }
        }
    }
}
