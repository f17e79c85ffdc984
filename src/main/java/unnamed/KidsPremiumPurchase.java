package unnamed;

/**
 * The Kids Premium purchase of the kids build (ProHelper.getKidsPremiumPurchase); the base build
 * has none and throws.
 */
public interface KidsPremiumPurchase {
}
