package unnamed;

import com.zenrimex.cyvabex.sticker.JTStoreStickerManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine blocks launched in the app scope; kind 9 (the only one built, by ActionDispatcher's
 * default, after the remove-sticker-pack dialog) deletes the sticker pack with that content id.
 */
public final class BackgroundAction implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final String id;
    private final int kind;

    public BackgroundAction(String id, Continuation<?> completion, int kind) {
        this.id = id;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        switch (kind) {
            case 9:
                JTStoreStickerManager.deleteStickerPack(id);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
