package unnamed;

import android.util.SparseArray;

public final class RouteTrieNode {
	public final SparseArray<RouteTrieNode> children;
	public Route payload;

	public RouteTrieNode(int capacity) {
		children = new SparseArray<RouteTrieNode>(capacity);
	}

	// Adds one level per key of the route from start to end; the last node keeps the route.
	public void insert(Route r, int start, int end) {

		RouteTrieNode child = null;
		int firstKey = r.keyAt(start);
		if (children != null) {
			child = children.get(firstKey);
		}

		if (child == null) {
			// A new node starts with capacity 1 and grows as keys are added.
			child = new RouteTrieNode(1);
			children.put(r.keyAt(start), child);
		}

		// end is inclusive: the key at end gets its own level, and that node holds the payload.
		if (end > start) {
			child.insert(r, start + 1, end);
		} else {
			child.payload = r;
		}

	}
}
