/*
 * Sends a click on the kids tab fragment to one of that fragment's static handlers. The handler is
 * chosen by an action code fixed at construction, so one listener class serves several views.
 */
package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.tab.JTKidsTabCuteChatsSupportFragment;

public final class KidsTabClickListener implements View.OnClickListener {
    public final int action;
    public final JTKidsTabCuteChatsSupportFragment fragment;

    public KidsTabClickListener(final JTKidsTabCuteChatsSupportFragment fragment, final int action) {
        super();
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final JTKidsTabCuteChatsSupportFragment fragment = this.fragment;
        // Codes 0 to 4 go to the moment, live location, kids tube, parent account and family
        // handlers. Any other value, for example 5 or -1, falls through to the footer handler.
        switch (this.action) {
            case 4: {
                JTKidsTabCuteChatsSupportFragment.handleFamilyClick(fragment, view);
                return;
            }
            case 3: {
                JTKidsTabCuteChatsSupportFragment.handleParentAccountClick(fragment, view);
                return;
            }
            case 2: {
                JTKidsTabCuteChatsSupportFragment.handleKidsTubeClick(fragment, view);
                return;
            }
            case 1: {
                JTKidsTabCuteChatsSupportFragment.handleLiveLocationClick(fragment, view);
                return;
            }
            case 0: {
                JTKidsTabCuteChatsSupportFragment.handleMomentClick(fragment, view);
                return;
            }
            default: {
                JTKidsTabCuteChatsSupportFragment.handleFooterClick(fragment, view);
                return;
            }
        }
    }
}
