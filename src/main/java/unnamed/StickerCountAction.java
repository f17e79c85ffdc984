/*
 * Kotlin Function0 bound to a JTStickerManageAdapter that returns one padding value chosen by
 * kind: horizontal padding for 0, item vertical padding for 1, and edge vertical padding for every
 * other kind.
 */
package unnamed;


import kotlin.jvm.functions.Function0;
import com.zenrimex.cyvabex.sticker.manage.JTStickerManageAdapter;

public final class StickerCountAction implements Function0 {

    public final int kind;
    public final JTStickerManageAdapter adapter;

    public StickerCountAction(JTStickerManageAdapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke() {
        int result;
        int type = this.kind;
        JTStickerManageAdapter adapter = this.adapter;
        switch (type) {
            case 0:
                result = JTStickerManageAdapter.resolvePaddingHorizontal(adapter);
                break;
            case 1:
                result = JTStickerManageAdapter.resolveItemPaddingVertical(adapter);
                break;
            default:
                result = JTStickerManageAdapter.resolveEdgePaddingVertical(adapter);
                break;
        }
        // The int is autoboxed to an Integer, because invoke returns Object.
        return result;
    }
}
