package unnamed;

public final class PendingQueueState {
    public boolean active;
    public QueueOwner owner;
    public final ItemHolder queue = new ItemHolder(10);
    // Same queue, exposed under a second field.
    public final ItemHolder queueAlias = queue;
}
