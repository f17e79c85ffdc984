/*
 * An Rx Action that puts the login navigation fragment back into its idle state when it runs.
 */
package unnamed;

import com.zenrimex.cyvabex.ui.login.CyvaBexIdLoginNavFragment;
import kotlin.reflect.KProperty;

public final class LoginNavRunnable implements io.reactivex.functions.Action {
    public final int index;
    public final CyvaBexIdLoginNavFragment fragment;

    public LoginNavRunnable(CyvaBexIdLoginNavFragment cyvaBexIdLoginNavFragment, int index) {
        this.index = index;
        this.fragment = cyvaBexIdLoginNavFragment;
    }

    @Override
    public final void run() {
        // Index 0 and every other index do the same thing, so the index given to the constructor
        // does not change what run does.
        switch (this.index) {
            case 0:
                KProperty[] properties = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                this.fragment.setIdleState();
                return;
            default:
                KProperty[] properties2 = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                this.fragment.setIdleState();
                return;
        }
    }
}
