package unnamed;

// Sync state of an item, switched on through SyncStateMapping.
public enum SyncState {
    NONE,
    ADDING,
    REMOVING
}
