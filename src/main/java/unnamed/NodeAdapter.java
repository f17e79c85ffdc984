/*
 * Adapts an RxJava Observable as a NodeSource: createRootNode wraps it in a NodeWrapper, and
 * bindTo subscribes the observer through a CountingObserver.
 */
package unnamed;

import io.reactivex.Observable;

public final class NodeAdapter extends NodeSource {
        @Override
        public final Observable createRootNode() {
            return new NodeWrapper(root, null, false);
        }
        public final Observable root;

        @Override
        public final void bindTo(NodeObserver observer) {
            CountingObserver counter = new CountingObserver(observer);
            root.subscribe(counter);
        }

        public NodeAdapter(Observable root) {
            this.root = root;
        }
    }
