package unnamed;

import com.zenrimex.cyvabex.utils.JTGMSAvailability;


import com.zenrimex.cyvabex.utils.ChannelHelper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's feature switches: the screens that follow their changes register in listeners.
 */
public final class FeatureFlags {

    public static final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

    /** The server's switches, at the standard app's defaults until its settings arrive. */
    public static volatile boolean addFriendsEnabled = true;
    public static volatile boolean conferenceDisabled;
    /** The membership page opens on the new benefits page (VipBenefitsFragment) instead of VipBenefitsFragment2. */
    public static volatile boolean newBenefitGuide;
    /** The ID log-in's second button resets the password (the kids edition; ChannelHelper.init sets it), else it offers the other log-ins. */
    public static volatile boolean passwordLoginEnabled;
    /** The kids edition (from the channel). */
    public static final boolean kidsModeOn = ChannelHelper.isKids();
    /** The cloud client has started: wake-ups before it are skipped. The start sets it. */
    public static volatile boolean ready;
    /** Logged in to the cloud client: the login's state changes set it. */
    public static volatile boolean loggedIn;

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    private FeatureFlags() {
    }

    /**
     * Push comes through Firebase Cloud Messaging, which needs Google Play services.
     */
    public static boolean isPushEnabled() {
        return JTGMSAvailability.Companion.isAvailable();
    }
}
