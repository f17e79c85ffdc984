package unnamed;

/**
 * Tells that the benefit detail dialog shows the benefit with this id (never null; empty when the
 * benefit has none). Posted on the app's Rx bus by DispatchTask2 kind 20.
 */
public final class VipBenefitEvent {
    public final String id;

    public VipBenefitEvent(String id) {
        this.id = id;
    }
}
