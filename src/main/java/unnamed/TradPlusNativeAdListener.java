/*
 * Subclass of the SDK's NativeAdListener that adds no members of its own.
 */
package unnamed;

import com.tradplus.ads.open.nativead.NativeAdListener;

public final class TradPlusNativeAdListener extends NativeAdListener {
}
