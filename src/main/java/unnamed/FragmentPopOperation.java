/*
 * Back-stack operation that, when generateOps runs, hands the stored name, id and flags to the
 * FragmentManager along with the record and removed-fragment lists.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public final class FragmentPopOperation implements BackStackOpGenerator {

    public final FragmentManager fragmentManager;
    public final String name;
    public final int id;
    public final int flags;

    public FragmentPopOperation(FragmentManager fragmentManager, String name, int id, int flags) {
        this.fragmentManager = fragmentManager;
        this.name = name;
        this.id = id;
        this.flags = flags;
    }

    @Override
    public final boolean generateOps(ArrayList records, ArrayList removedFragments) {
        FragmentManager manager = this.fragmentManager;
        Fragment parent = manager.y;
        // This extra step runs only when y is non-null, id is negative and name is null. If S() on
        // that fragment's child manager returns true, generation stops with false.
        if (parent != null && this.id < 0 && this.name == null) {
            // A nested child manager consumes the pop first
            if (parent.getChildFragmentManager().S()) {
                return false;
            }
        }
        // In every other case U receives both lists and the stored arguments, and its result is
        // returned.
        return manager.U(records, removedFragments, this.name, this.id, this.flags);
    }
}
