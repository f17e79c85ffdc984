/*
 * Keeps a tree of tracked nodes for views hit by pointer input and dispatches each pointer event
 * through it in two passes. attachAll builds or reuses a branch of nodes for a list of views and
 * can hand per-pointer node lists to the top-level nodes. dispatch runs the main pass and then the
 * final pass over the top-level children. While dispatch runs, the dispatching flag makes detach
 * and refresh record their work instead of changing the tree, and dispatch applies that deferred
 * work once both passes are done.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ChangeTracker {
  public boolean dispatching;
  public boolean hasPendingRemovals;
  public boolean pendingCleanup;
  public boolean pendingRefresh;
  public final ChronologyZone host;
  /**
   * Views whose detach was requested during a dispatch; dispatch drains this list and clears it at
   * its end.
   */
  public final ItemList pendingRemovals;
  public final NodeGroup nodes;
  /**
   * Scratch map from pointer id to the nodes attachAll visited for that pointer; it is emptied at
   * the end of every attachAll call.
   */
  public final LongKeyedMap bindingsByKey;

  public ChangeTracker(ChronologyZone chronologyZone) {
    host = chronologyZone;
    pendingRemovals = new ItemList();
    nodes = new NodeGroup();
    LongKeyedMap map = new LongKeyedMap();
    map.metadata = SplineUtils.EMPTY_GROUP;
    map.keys = LongArrayConstants.EMPTY;
    map.values = ObjectArrayConstants.EMPTY;
    map.initializeStorage(SplineUtils.normalizeCapacity(10));
    bindingsByKey = map;
  }

  public final boolean dispatch(ResponseHandler responseHandler, boolean paramBoolean) {
    PointerState state = (PointerState) responseHandler.value;
    ChronologyZone host = this.host;
    NodeGroup nodes = this.nodes;
    // accept lets the root group take the event first; if it reports no change, neither pass runs
    // and dispatching is never set.
    boolean changed = nodes.accept(state, host, responseHandler, paramBoolean);
    NodeList children = nodes.children;
    if (!changed) {
      return false;
    }
    boolean result = true;
    this.dispatching = true;
    // Main pass, then final pass; the event counts as handled if either pass hit.
    Object[] mainItems = children.items;
    int mainCount = children.count;
    int mainHit = 0;
    for (int i = 0; i < mainCount; i++) {
      // The pass call sits left of &&, so every child runs its main pass even after an earlier
      // hit; mainHit only records whether any child returned true.
      if (!((TrackNode) mainItems[i]).dispatchMainPass(responseHandler, paramBoolean) && mainHit == 0) {
        mainHit = 0;
      } else {
        mainHit = 1;
      }
    }
    // Items and count are read again here, so the final pass sees the child list as it stands
    // after the main pass.
    Object[] finalItems = children.items;
    int finalCount = children.count;
    int finalHit = 0;
    for (int i = 0; i < finalCount; i++) {
      if (!((TrackNode) finalItems[i]).dispatchFinalPass(responseHandler) && finalHit == 0) {
        finalHit = 0;
      } else {
        finalHit = 1;
      }
    }
    nodes.finish(responseHandler);
    // Example: a hit from one child in the main pass and none in the final pass gives mainHit 1
    // and finalHit 0, so result stays true.
    if (finalHit == 0 && mainHit == 0) {
      result = false;
    }
    // Cleared before the deferred work runs, so the detach and refresh calls below change the tree
    // directly instead of queuing again.
    this.dispatching = false;
    if (hasPendingRemovals) {
      hasPendingRemovals = false;
      ItemList removals = this.pendingRemovals;
      int count = removals.size;
      for (int i = 0; i < count; i++) {
        // Removals are replayed in the order they were requested during the passes.
        detach((BaseAccessibilityView) removals.get(i));
      }
      removals.clear();
    }
    if (this.pendingRefresh) {
      this.pendingRefresh = false;
      refresh();
    }
    if (pendingCleanup) {
      pendingCleanup = false;
      nodes.children.flush();
    }
    return result;
  }

  /**
   * Calls refresh on every top-level node and, unless pendingCleanup is set, flushes the child
   * list; during dispatch it only sets pendingRefresh, which dispatch handles after its passes.
   */
  public final void refresh() {
    if (dispatching) {
      this.pendingRefresh = true;
      return;
    }
    NodeGroup nodes = this.nodes;
    NodeList children = nodes.children;
    Object[] items = children.items;
    int count = children.count;
    for (int i = 0; i < count; i++) {
      ((TrackNode) items[i]).refresh();
    }
    if (pendingCleanup) {
      pendingCleanup = true;
      return;
    }
    nodes.children.flush();
  }

  /**
   * Removes every node bound to the given view from anywhere in the tree, using an explicit stack
   * instead of recursion; during dispatch the view is only queued in pendingRemovals.
   */
  public final void detach(BaseAccessibilityView baseAccessibilityView) {
    if (this.dispatching) {
      hasPendingRemovals = true;
      pendingRemovals.add(baseAccessibilityView);
      return;
    }
    NodeGroup nodes = this.nodes;
    // The root group's traversalStack is reused as the work stack, so it is cleared first to drop
    // anything left from an earlier walk.
    ItemList stack = nodes.traversalStack;
    stack.clear();
    stack.add(nodes);
    while (stack.hasItems()) {
      // Pops from the end, so the walk is depth first.
      NodeGroup parent = (NodeGroup) stack.removeAt(stack.size - 1);
      int i = 0;
      while (true) {
        NodeList children = parent.children;
        if (i >= children.count) {
          break;
        }
        TrackNode child = (TrackNode) children.items[i];
        if (Intrinsics.areEqual(child.node, baseAccessibilityView)) {
          parent.children.remove(child);
          child.refresh();
          // i is not advanced after a removal because the next child has shifted into slot i; the
          // removed node is not pushed, so its own children are not searched.
          continue;
        }
        // A child that does not match is pushed as a group so its own children are searched too.
        stack.add(child);
        i++;
      }
    }
  }

  /**
   * Treats the views as a path from the root downward: each attached view reuses a matching child
   * of the current parent or gets a new TrackNode under it, and that node becomes the parent for
   * the next view. Views that are not attached are skipped and leave the parent unchanged.
   */
  public final void attachAll(long pointerId, List list, boolean track) {
    int size = ((Collection) list).size();
    NodeGroup parent;
    NodeGroup root = parent = this.nodes;
    // Stays 1 until the first view with no matching child; after that each node is newly created,
    // so its children cannot match and the search is skipped.
    int searchExisting = 1;
    int i = 0;
    LongKeyedMap bindings;
    while (true) {
      bindings = this.bindingsByKey;
      if (i >= size) {
        break;
      }
      BaseAccessibilityView view = (BaseAccessibilityView) list.get(i);
      next: {
        if (view.attached) {
          // Every attached view gets a new pending action tied to this tracker, whether its node
          // is reused or new.
          view.pendingAction = new TrackerCallback(6, this, view);
          if (searchExisting != 0) {
            NodeList children = parent.children;
            Object[] items = children.items;
            int count = children.count;
            int j = 0;
            Object found;
            while (true) {
              if (j >= count) {
                found = null;
                break;
              }
              Object candidate;
              found = candidate = items[j];
              if (Intrinsics.areEqual(((TrackNode) candidate).node, view)) {
                break;
              }
              j++;
            }
            TrackNode existing = (TrackNode) found;
            if (existing != null) {
              // A reused node is marked restoring, stamped with this pointer id, and then becomes
              // the parent for the next view.
              existing.restoring = true;
              existing.time.setTime(pointerId);
              if (track) {
                // With track set, each visited node, reused or new, is appended to the list for
                // pointerId, and the list is created on first use.
                Object bound = bindings.get(pointerId);
                if (bound == null) {
                  ItemList created = new ItemList();
                  bound = created;
                  bindings.put(pointerId, created);
                }
                ((ItemList) bound).add(existing);
              }
              parent = existing;
              break next;
            }
            searchExisting = 0;
          }
          TrackNode trackNode = new TrackNode(view);
          trackNode.time.setTime(pointerId);
          if (track) {
            Object bound = bindings.get(pointerId);
            if (bound == null) {
              ItemList created = new ItemList();
              bound = created;
              bindings.put(pointerId, created);
            }
            ((ItemList) bound).add(trackNode);
          }
          parent.children.add(trackNode);
          parent = trackNode;
        }
      }
      i++;
    }
    if (track) {
      // Walk the occupied slots of the hash table and hand each key's nodes to the top-level nodes.
      long[] keys = bindings.keys;
      Object[] values = bindings.values;
      long[] metadata = bindings.metadata;
      // The scan covers metadata words 0 through length - 2; with fewer than two words lastGroup
      // is negative and nothing is scanned.
      int lastGroup = metadata.length - 2;
      if (lastGroup >= 0) {
        int group = 0;
        while (true) {
          long word = metadata[group];
          // Groups that fail this whole-word test are skipped without checking their slots one by
          // one.
          if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
            // slots is 8 for every group before the last and 7 for the last: with group 2 and
            // lastGroup 2, ~0 >>> 31 is 1, giving 7; for an earlier group the difference is
            // negative, its complement is not, and the shift gives 0.
            int slots = 8 - (~(group - lastGroup) >>> 31);
            for (int slot = 0; slot < slots; slot++) {
              // Only a slot whose low control byte has its high bit clear is read as holding a key
              // and value; the word shifts 8 bits per slot to bring the next slot's byte to the
              // bottom.
              if ((word & 0xffL) < 128L) {
                int index = (group << 3) + slot;
                long key = keys[index];
                ItemList bound = (ItemList) values[index];
                NodeList children = root.children;
                Object[] items = children.items;
                int count = children.count;
                // restore is called on every top-level child for every key found, with that key's
                // node list.
                for (int m = 0; m < count; m++) {
                  ((TrackNode) items[m]).restore(key, bound);
                }
              }
              word >>= 8;
            }
            // A group with fewer than 8 slots is the last, so the scan ends there.
            if (slots != 8) {
              break;
            }
          }
          if (group == lastGroup) {
            break;
          }
          group++;
        }
      }
    }
    // Empty the map while keeping its storage.
    bindings.deleted = 0;
    long[] metadata = bindings.metadata;
    if (metadata != SplineUtils.EMPTY_GROUP) {
      // Every metadata word is refilled with one pattern, and then the byte at index size is set
      // to 0xff.
      ArrayFill.fill(metadata, -9187201950435737472L);
      long[] groups = bindings.metadata;
      int capacity = bindings.size;
      int groupIndex = capacity >> 3;
      long word = groups[groupIndex];
      // Example: for size 7 the 0xff byte lands in word 0 at bits 56 to 63, since 7 >> 3 is 0 and
      // (7 & 7) << 3 is 56.
      long sentinel = 255L << ((capacity & 7) << 3);
      groups[groupIndex] = word & ~sentinel | sentinel;
    }
    Object[] values = bindings.values;
    // Values up to size are nulled so the map no longer holds node lists; keys are left in place.
    ArrayFill.fillRange(0, bindings.size, null, values);
    // growthLeft is recomputed from size, with deleted now zero.
    bindings.growthLeft = SplineUtils.hashBufferSize(bindings.size) - bindings.deleted;
  }
}
