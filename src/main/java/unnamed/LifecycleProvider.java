package unnamed;

import com.trello.rxlifecycle3.android.FragmentEvent;

/**
 * RxLifecycle's provider of a fragment's events, which a page's streams are bound to.
 */
public interface LifecycleProvider extends com.trello.rxlifecycle3.LifecycleProvider<FragmentEvent> {
}
