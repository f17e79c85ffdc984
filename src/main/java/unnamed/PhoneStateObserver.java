package unnamed;

/**
 * Told when the phone's call state changes (TelephonyManager.CALL_STATE_*).
 */
public interface PhoneStateObserver {
    void onPhoneStateChanged(int state);
}
