package unnamed;

import com.zenrimex.cyvabex.events.PurchaseTracker;
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace;

import java.util.Objects;

/**
 * Small shared helpers: a purchase's source name ("feature_page", as PurchaseTracker.formatFrom
 * builds it), the purchase tracking, and the toString and hashCode steps of the value classes.
 */
public final class BundleFactory {

    private BundleFactory() {
    }

    /** The source of a purchase offered by feature on page. */
    public static String buildSource(String feature, String page) {
        return PurchaseTracker.formatFrom(feature, page);
    }

    /** The source of a purchase offered by feature on page. */
    public static String create(String feature, String page) {
        return PurchaseTracker.formatFrom(feature, page);
    }

    /** The trace id that a purchase offered by feature on page carries. */
    public static String buildTraceId(String feature, String page) {
        return PurchaseTracker.formatFrom(feature, page);
    }

    /** The source of a purchase offered by feature on page. */
    public static String build(String feature, String page) {
        return PurchaseTracker.formatFrom(feature, page);
    }

    /** The source of a purchase offered by feature on page. */
    public static String a(String feature, String page) {
        return PurchaseTracker.formatFrom(feature, page);
    }

    /** The tracked type of a product: "sub" for a subscription, else "inapp". */
    public static String productType(boolean subscription) {
        return subscription ? "sub" : "inapp";
    }

    /** Tracks the start of a store purchase of productId for trace. */
    public static void record(JTVipPurchaseTrace trace, String productId, boolean subscription) {
        PurchaseTracker.purchase(trace.vipType, productType(subscription), trace.from, productId);
    }

    /**
     * Tracks a paid purchase of productId for trace, with its currency, amount (micros) and
     * platform; the order token, session and extra are not tracked.
     */
    public static void trackPurchase(JTVipPurchaseTrace trace, String productId, String token, boolean subscription, String currencyCode, long amountMicros, String platform, String sessionId, Object extra) {
        PurchaseTracker.purchaseOk(trace.vipType, productType(subscription), trace.from, productId, currencyCode, amountMicros, platform);
    }

    /** Ends a toString: appends the last value and the closing character. */
    public static String append(StringBuilder builder, Object value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    /** One hashCode step: adds value's hash (0 for null) to hash, then multiplies by factor. */
    public static int combine(int hash, int factor, Object value) {
        return (Objects.hashCode(value) + hash) * factor;
    }
}
