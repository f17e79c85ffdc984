package unnamed;

public final class NodeAdapter extends NodeSource implements NodeFactory {
        @Override
        public final Single2 createRootNode() {
            return new NodeWrapper(root, null, false);
        }
        public final Single2 root;

        @Override
        public final void bindTo(NodeObserver observer) {
            CountingObserver counter = new CountingObserver(observer);
            root.subscribe(counter);
        }

        public NodeAdapter(Single2 root) {
            this.root = root;
        }
    }
