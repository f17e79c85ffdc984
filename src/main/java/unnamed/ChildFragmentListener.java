/*
 * Callback that receives a child fragment along with its FragmentManager.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public interface ChildFragmentListener {
    void onChildFragment(FragmentManager fm, Fragment fragment);
}
