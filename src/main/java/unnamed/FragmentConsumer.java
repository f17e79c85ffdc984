/*
 * Routes an RxJava emission to one of five static handlers on the fragment, chosen by the action
 * fixed at construction. Actions 0 and 3, and any value not listed, expect a View. Actions 1 and 2
 * expect a Boolean.
 */
package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.tab.JTKidsTabCuteChatsSupportFragment;

// consumer

public final class FragmentConsumer implements io.reactivex.functions.Consumer {
    public final int action;
    public final JTKidsTabCuteChatsSupportFragment fragment;

    public FragmentConsumer(final JTKidsTabCuteChatsSupportFragment jtKidsTabCuteChatsSupportFragment, final int action) {
        this.action = action;
        this.fragment = jtKidsTabCuteChatsSupportFragment;
    }

    @Override
    public final void accept(final Object o) {
        // The default label is written first but still only catches values other than 0 to 3. An
        // emission of the wrong type for its action throws ClassCastException from the cast.
        switch (this.action) {
            default: {
                JTKidsTabCuteChatsSupportFragment.handleMoreClick(this.fragment, (View) o);
                return;
            }
            case 1: {
                JTKidsTabCuteChatsSupportFragment.handleOpenKidsTubeWeb(this.fragment, (Boolean) o);
                return;
            }
            case 0: {
                JTKidsTabCuteChatsSupportFragment.handleTalkiePodsClick(this.fragment, (View) o);
                return;
            }
            case 2: {
                JTKidsTabCuteChatsSupportFragment.handleLiveLocationPermission(this.fragment, (Boolean) o);
                return;
            }
            case 3: {
                JTKidsTabCuteChatsSupportFragment.handleTalkieClick(this.fragment, (View) o);
            }
        }
    }
}
