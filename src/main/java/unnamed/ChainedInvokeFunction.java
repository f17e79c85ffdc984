/*
 * Kotlin Function1 that, given a Boolean, starts a Single2 from ServiceHolder.lockOne and chains a
 * mode 1 LockedServiceTask carrying a copy of the stored strings. Each mode takes the same path.
 */
package unnamed;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;
import io.reactivex.Observable;

public final class ChainedInvokeFunction implements Function1 {
    public final int mode;
    public final ServiceHolder holder;
    public final String[] values;

    public ChainedInvokeFunction(ServiceHolder holder, String[] values, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.values = values;
    }

    @Override
    public final Object invoke(Object o) {
        int mode = this.mode;
        String[] values = this.values;
        ServiceHolder holder = this.holder;
        Boolean flag = (Boolean) o;
        switch (mode) {
            case 0: {
                // getClass throws NullPointerException on a null flag; its value is otherwise
                // unused.
                flag.getClass();
                // The task gets its own copy, so later writes to the caller's array do not reach
                // it.
                String[] copy = Arrays.copyOf(values, values.length);
                return Single2.of(ServiceHolder.lockOne).then(new LockedServiceTask(holder, copy, 1));
            }
            default: {
                flag.getClass();
                String[] copy = Arrays.copyOf(values, values.length);
                return Single2.of(ServiceHolder.lockOne).then(new LockedServiceTask(holder, copy, 1));
            }
        }
    }
}
