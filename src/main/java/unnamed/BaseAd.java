package unnamed;

/**
 * An ad of one ad unit, shown at one placement (AdMob native, TradPlus native): the unit and the
 * placement its requests are reported under, and whether its video content was logged yet.
 */
public abstract class BaseAd {
    public final String unitId;
    public final String placement;
    public boolean hasLoggedVideoContent;

    public BaseAd(String unitId, String placement) {
        this.unitId = unitId;
        this.placement = placement;
    }
}
