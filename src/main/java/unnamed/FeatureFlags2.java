package unnamed;

import com.zenrimex.cyvabex.utils.ChannelHelper;

/**
 * The build's product flags, by the edition (ChannelHelper). Sign-up is not the separate sign-up
 * flow that skips the membership offer.
 */
public final class FeatureFlags2 {

    /** The premium build: the kids edition (ChannelHelper.init sets it). */
    public static boolean isPremium;
    public static boolean isSignupFlow;
    /** The sign-up flow continues to the sign-up page from the benefits page (no channel sets it). */
    public static boolean signUpActivityEnabled;
    /** Reconnect the talkie pods' existing BLE connection instead of starting a new connect task. */
    public static boolean useExistingConnection;

    /*
     * The app edition, from the channel (ChannelHelper.init runs first, at the app's start): the
     * kids app (a child's account, with a parent's phone and parental control), the family app, or
     * the standard edition.
     */
    public static final boolean isKids = ChannelHelper.isKids();
    public static final boolean isKidsApp = isKids;
    // A family member who is not its creator may not leave it in the kids edition (the group pages hide it too).
    public static final boolean restrictFamilyLeave = isKids;
    public static final boolean kids = isKids;
    public static final boolean kidsMode = isKids;
    public static final boolean childMode = isKids;
    public static final boolean parentModeEnabled = isKids;
    public static final boolean parentalControlEnabled = isKids;
    public static final boolean parentalControl = isKids;
    public static final boolean contentControl = isKids;
    /*
     * The kids edition's switch as its readers use it: content checks on photo/movie/sticker
     * messages, the parental command sent to TalkiePods, the kid's login options.
     */
    public static final boolean enabled = isKids;
    public static final boolean isFamily = ChannelHelper.isFamily();
    public static final boolean isFamilyApp = isFamily;
    public static final boolean isStandardEdition = ChannelHelper.isCyvaBex();
    /** The build flavour: the store channel, then the edition (KidsProHelper.getPlatform: "googleplayKids"). */
    public static final String flavor = ChannelHelper.getStoreChannel() + (isKids ? "Kids" : isFamily ? "Family" : "");

    /** Education plans are not kept in the family app (as VipManager.getVipInfos skips "edu"). */
    public static final boolean isEducationDisabled = isFamily;

    /** Premium and Plus are kept only in the standard edition (not the family or kids app). */
    public static boolean hasPremium() {
        return !isFamily && !isKids;
    }

    /** Shows the e-mail marketing notice on the e-mail input screen whatever the region. */
    public static boolean forceMarketingRegion;

    /** Users in the US (the device's country) get the e-mail marketing notice instead of the privacy one. */
    public static boolean isMarketingRegion() {
        return "US".equalsIgnoreCase(java.util.Locale.getDefault().getCountry());
    }

    public static boolean isAmazonBuild() {
        return ChannelHelper.isAmazon();
    }

    /** The kids edition's parent login: sign-in keys end in ".parent" instead of ".phone". */
    public static final boolean isParentApp = isKids;
    /** The kids edition leaves out GIFs, locations and meetings from the chat panel. */
    public static final boolean limitedFeatures = isKids;
    /** A kid's account has no kids of its own, so their TalkiePods are not listed. */
    public static final boolean skipKidsDevices = isKids;
    /** Sign-up goes on without a valid age range (no channel sets it). */
    public static boolean skipAgeRange;
    /** The account's premium is running; the profile refresh sets it with premiumDue. */
    public static boolean premiumActive;
    /** The premium due time (ms), set from the profile; 0 when there never was one. */
    public static volatile long premiumDue;

    public static boolean isPremiumExpired() {
        return premiumDue > 0 && premiumDue <= System.currentTimeMillis();
    }

    /** Blocking strangers is a setting outside the kids edition, where they are always blocked. */
    public static boolean supportsBlockStrangers() {
        return !isKids;
    }

    /** TalkiePods scanning (the scan permission is needed) is the kids edition's. */
    public static boolean isEnabled() {
        return enabled;
    }

    private FeatureFlags2() {
    }
}
