/*
 * Callback contract that receives phone auth callbacks when an update happens.
 */
package unnamed;

public interface UpdateListener {

    void onUpdate(PhoneAuthCallbacks callbacks);
}
