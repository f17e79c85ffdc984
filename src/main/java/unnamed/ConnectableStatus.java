package unnamed;

public enum ConnectableStatus {
   LEGACY_UNKNOWN,
   CONNECTABLE,
   NOT_CONNECTABLE
}
