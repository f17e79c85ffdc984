/*
 * Wraps one OrderState reference, fixed when constructed.
 */
package unnamed;

public final class StateHolder7 {
    public final OrderState state;
    public StateHolder7(OrderState orderState) {
        this.state = orderState;
    }
}
