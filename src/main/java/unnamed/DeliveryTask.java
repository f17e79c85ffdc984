/*
 * Carries one deferred delivery to a DeliveryTarget: the constructor stores a listener, a
 * millisecond time value and a payload, and run hands them to the owner. caseId 0 passes the
 * payload as a DiscoveryState to onDiscoveryState, and any other value passes it as a
 * DeliveryUpdate to onUpdate. A payload of the wrong type throws ClassCastException when run
 * executes.
 */
package unnamed;

public final class DeliveryTask implements Runnable {
    public final int caseId;
    public final DeliveryTarget owner;
    public final DeliveryListener listener;
    public final long timeMillis;
    public final DeliveryPayload payload;

    public DeliveryTask(DeliveryTarget owner, DeliveryListener listener, long timeMillis, DeliveryPayload payload, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
        this.listener = listener;
        this.timeMillis = timeMillis;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int caseId = this.caseId;
        DeliveryPayload payload = this.payload;
        long timeMillis = this.timeMillis;
        DeliveryListener listener = this.listener;
        DeliveryTarget owner = this.owner;
        switch (caseId) {
            case 0:
                owner.onDiscoveryState(listener, timeMillis, (DiscoveryState) payload);
                return;
            default:
                owner.onUpdate(listener, timeMillis, (DeliveryUpdate) payload);
                return;
        }
    }
}
