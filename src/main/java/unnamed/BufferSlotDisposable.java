/*
 * Removes one queued entry on dispose. Under the ring buffer's lock it checks that the slot still
 * holds this object, then empties the slot and has the buffer trim its tail.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

public final class BufferSlotDisposable implements Disposable {
  public final RingBuffer queue;
  public final long index;
  public final Object item;
  public final DisposeCallback onRemove;

  public BufferSlotDisposable(
      RingBuffer queue, long l, Object item,
      DisposeCallback disposeCallback) {
    this.queue = queue;
    this.index = l;
    this.item = item;
    this.onRemove = disposeCallback;
  }

  @Override
  public final void dispose() {
    RingBuffer queue = this.queue;
    synchronized (queue) {
      if (index < queue.getHead()) {
        return;
      }
      Object[] buffer = queue.buffer;
      buffer.getClass();
      // With a power-of-two length, index 13 in an 8-slot buffer maps to slot 5.
      int slot = (int) index & (buffer.length - 1);
      if (buffer[slot] != this) {
        return;
      }
      BufferSlots.setSlot(buffer, index, BufferSlots.EMPTY_SLOT);
      queue.cleanupTail();
    }
  }
}
