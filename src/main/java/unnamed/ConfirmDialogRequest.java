/*
 * Event that carries a device name for a confirmation dialog and is compared by value.
 */
package unnamed;

public final class ConfirmDialogRequest extends UiEvent {
    public final String deviceName;

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConfirmDialogRequest)) return false;
        ConfirmDialogRequest request = (ConfirmDialogRequest) o;
        // Only deviceName counts for equality and hashing; a null deviceName makes equals and
        // hashCode throw NullPointerException.
        return deviceName.equals(request.deviceName);
    }

    @Override
    public final int hashCode() {
        return deviceName.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("ShowConfirmDialog(deviceName=").append(deviceName).append(")").toString();
    }

    public ConfirmDialogRequest(String android13ConfirmFilename) {
        this.deviceName = android13ConfirmFilename;
    }
}
