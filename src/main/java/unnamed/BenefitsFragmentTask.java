/*
 * Each invoke builds a new VipFragmentTask from the stored host and kind and returns that task's
 * result for the value, so nothing carries between calls.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function1;

/** VipFragmentTask for VipBenefitsFragment's dialog (kind 6): the same family fetch. */
public final class BenefitsFragmentTask implements Function1 {
    public final Fragment host;
    public final int kind;

    public BenefitsFragmentTask(Fragment host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        return new VipFragmentTask(host, kind).invoke(value);
    }
}
