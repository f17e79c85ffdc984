/*
 * Message categories with fixed numeric codes 0 to 3, read through getNumber rather than the
 * ordinal.
 */
package unnamed;

public enum MessageType implements HasNumber {
    UNKNOWN(0),
    DATA_MESSAGE(1),
    TOPIC(2),
    DISPLAY_NOTIFICATION(3);

    private final int number_;

    private MessageType(int value) {
        this.number_ = value;
    }

    @Override
    public int getNumber() {
        return this.number_;
    }
}
