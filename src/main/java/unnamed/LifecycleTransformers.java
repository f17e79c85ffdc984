package unnamed;

import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

/**
 * Binds a stream to a page's lifecycle: it ends when the page reaches the event.
 */
public final class LifecycleTransformers {
    private LifecycleTransformers() {
    }

    public static <T> LifecycleTransformer<T> bindUntilEvent(LifecycleProvider lifecycle, FragmentEvent event) {
        return lifecycle.bindUntilEvent(event);
    }
}
