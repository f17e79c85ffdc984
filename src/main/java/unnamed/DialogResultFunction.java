package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Reads a confirm dialog's answer (kind 16: the terms dialog, 18: StickerManageFragment's delete
 * dialog): true when its confirm button was pressed; kind 3, the parent phone log-in's result
 * (VerifyFragmentCallbacks 2): true when it came back TRUE.
 */
public final class DialogResultFunction implements Function1<Object, Boolean> {

    public final int kind;

    public DialogResultFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Boolean invoke(Object result) {
        return Boolean.TRUE.equals(result);
    }
}
