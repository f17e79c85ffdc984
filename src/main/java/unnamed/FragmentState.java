/*
 * Holds where one fragment sits and how it changes: its container ID, whether it replaces the
 * container's content or is added, its last and current lifecycle states, and four animation
 * values. The two filling constructors differ only in isReplace, and both start both lifecycle
 * states at RESUMED.
 */
package unnamed;

public final class FragmentState {

    public int containerId;
    public androidx.fragment.app.Fragment fragment;
    public boolean isReplace;

    public LifecycleState lastState, currentState;

    public int enterAnim, exitAnim, popEnterAnim, popExitAnim;

    public FragmentState(int newContainerId, androidx.fragment.app.Fragment newFragment, int mode) {
        containerId = newContainerId;
        fragment = newFragment;
        isReplace = true;
        currentState = LifecycleState.RESUMED;
        lastState = LifecycleState.RESUMED;
    }

    public FragmentState(androidx.fragment.app.Fragment homeFragment, int toSet) {
        containerId = toSet;
        fragment = homeFragment;
        isReplace = false;
        currentState = LifecycleState.RESUMED;
        lastState = LifecycleState.RESUMED;
    }

    /**
     * Leaves every field at its default: zero IDs and animations, null fragment and states,
     * isReplace false.
     */
    public FragmentState() {

    }
}
