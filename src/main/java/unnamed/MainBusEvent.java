package unnamed;

/**
 * An event for the main screen on the RxBus (MainSupportActivity subscribes to it while it lives):
 * the account's log-out, JTConnectOutEvent, which MtcDelegate.logouted posts.
 */
public interface MainBusEvent {
}
