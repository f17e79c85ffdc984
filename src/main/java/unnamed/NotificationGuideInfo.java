package unnamed;

/**
 * The notification guide that the build's flavour shows (ProHelper.getNotificationGuideInfo).
 */
public interface NotificationGuideInfo {
}
