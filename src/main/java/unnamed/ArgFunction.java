package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A step that hands its argument on unchanged (SettingNavCallback's update prompt gives it to
 * GroupSyncTask 23 beside the dialog's answer).
 */
public final class ArgFunction implements Function1<Object, Object> {
    public final int kind;

    public ArgFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        return arg;
    }
}
