/*
 * Holds a theme, an enabled flag, a change callback, a result sink and an index. On each
 * two-argument call it hands them to Dispatcher2.ClickableCard, with the first argument cast to
 * CollectorScope, and then returns tna.a.
 */
package unnamed;

import com.zenrimex.cyvabex.theme.ThemeBean;
import kotlin.jvm.functions.Function1;

public final class ActionInvoker implements kotlin.jvm.functions.Function2 {
    public final ThemeBean scopeHandle;

    public final boolean enabled;

    public final Function1 onChange;

    public final ResultSink resultSink;

    public final int index;

    public ActionInvoker(ThemeBean scopeHandle, boolean enabled, Function1 onChange, ResultSink resultSink, int flags, int index) {
        this.scopeHandle = scopeHandle;
        this.enabled = enabled;
        this.onChange = onChange;
        this.resultSink = resultSink;
        this.index = index;
    }

    @Override
    public final Object invoke(Object collectorScope, Object changed) {
        // The second argument is never read, and the flags passed on are always
        // ChangedFlags.update(1).
        Dispatcher2.ClickableCard(scopeHandle, enabled, onChange, resultSink, (CollectorScope) collectorScope, ChangedFlags.update(1), index);
        return tna.a;
    }
}
