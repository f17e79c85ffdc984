package unnamed;

// Why a call page is left: minimized, backed out of, or closed from elsewhere.
public enum LeaveReason { MINIMIZE, PAGE_BACK, PASSIVE_LEAVE }
