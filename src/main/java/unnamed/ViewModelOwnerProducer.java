package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * The owner of a fragment's view models (`by viewModels()`): the fragment itself (kinds 4, 6, 20),
 * or what another producer gives (kinds 5, 7, 21, read once through a lazy).
 */
public final class ViewModelOwnerProducer implements Function0 {
    public final Object target;
    public final int kind;

    public ViewModelOwnerProducer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 5 || kind == 7 || kind == 21) {
            return ((Function0) target).invoke();
        }
        return target;
    }
}
