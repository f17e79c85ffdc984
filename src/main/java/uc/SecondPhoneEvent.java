package uc;

/**
 * Posted on JTRxBus when the second phone's data changed: its main page syncs its tabs and badge.
 */
public class SecondPhoneEvent {
}
