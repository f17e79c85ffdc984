package unnamed;

/**
 * An event for the main screen on the RxBus (MainSupportActivity subscribes to it while it lives).
 */
public final class MainBusEvent {
}
