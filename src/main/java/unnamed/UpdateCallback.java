package unnamed;

import android.content.Context;

import com.zenrimex.cyvabex.ui.usercenter.SettingNavFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The settings' update prompt's Update (SettingNavCallback, kind 0): opens the app's store page,
 * as the forced-update dialog's Update does.
 */
public final class UpdateCallback implements Function0<Unit> {
    public final SettingNavFragment fragment;
    public final int kind;

    public UpdateCallback(SettingNavFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        Context context = fragment.requireContext();
        context.startActivity(PackageUtils.getChooserIntent(context, IntentBuilder.buildIntent(context)));
        return Unit.INSTANCE;
    }
}
