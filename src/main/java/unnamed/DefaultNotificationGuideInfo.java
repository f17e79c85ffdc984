package unnamed;

/**
 * The notification guide of a flavour, chosen by its variant: 0 for the kids build, 1 for the
 * base build.
 */
public final class DefaultNotificationGuideInfo implements NotificationGuideInfo {

    public final int variant;

    public DefaultNotificationGuideInfo(int variant) {
        this.variant = variant;
    }
}
