/*
 * An Rx callback tied to one AdmobNativeAd, where kind chooses the action. As a Consumer it stores
 * the ad id, sets the hasLoggedVideoContent flag, or logs an event with elapsed time, placement
 * and ad id. As a Predicate it reads that flag or matches an ad id.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

public final class ViewLogCallback implements io.reactivex.functions.Consumer, ItemPredicate, io.reactivex.functions.Predicate {
    public final int kind;
    public final AdmobNativeAd target;

    public ViewLogCallback(AdmobNativeAd admobNativeAd, int i) {
        this.kind = i;
        this.target = admobNativeAd;
    }

    /**
     * Kinds 0 and 5 store the emitted string as adId; kind 4 and any unlisted kind set the flag.
     * Kind 3 logs only while the flag is still false, and kind 6 logs every time.
     */
    @Override
    public void accept(Object obj) {
        int i = this.kind;
        AdmobNativeAd admobNativeAd = this.target;
        switch (i) {
            case 0:
                admobNativeAd.adId = (String) obj;
                return;
            case 3:
                View view = (View) obj;
                if (!admobNativeAd.hasLoggedVideoContent) {
                    admobNativeAd.verifyLoaded(true);
                    String placementId = (String) admobNativeAd.placement;
                    String adId = (String) admobNativeAd.adId;
                    AdEventLog.record(SystemClock.elapsedRealtime(), placementId, adId);
                    return;
                }
                return;
            case 4:
                admobNativeAd.hasLoggedVideoContent = true;
                return;
            case 5:
                admobNativeAd.adId = (String) obj;
                return;
            case 6:
                View view2 = (View) obj;
                admobNativeAd.verifyLoaded(true);
                String placementId2 = (String) admobNativeAd.placement;
                String adId2 = (String) admobNativeAd.adId;
                AdEventLog.record(SystemClock.elapsedRealtime(), placementId2, adId2);
                return;
            default:
                admobNativeAd.hasLoggedVideoContent = true;
                return;
        }
    }

    /**
     * The argument is cast to String before the switch, so kind 1 also needs a String or null.
     * Other kinds compare it with adId.
     */
    @Override
    public boolean test(Object obj) {
        int i = this.kind;
        AdmobNativeAd matchTarget = this.target;
        String str = (String) obj;
        switch (i) {
            case 1:
                return matchTarget.hasLoggedVideoContent;
            default:
                return str.equals((String) matchTarget.adId);
        }
    }
}
