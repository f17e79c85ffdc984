/*
 * Exception that carries the outcome of an in-app purchase call. It holds a required billing
 * result, an optional restore result, and nullable acknowledged and consumed flags. The mask
 * constructor clears chosen optional values and then delegates to the full constructor.
 */
package unnamed;

import com.zenrimex.cyvabex.exception.JTException;
import androidx.annotation.NonNull;

import org.cyvabex.inapppurchase.IAPResult;

public final class IapPurchaseResult extends JTException {

  public final IAPResult billingResult;
  public final IAPResult restoreResult;
  public final Boolean isAcknowledged;
  public final Boolean isConsumed;

  public IapPurchaseResult(int statusCode, @NonNull String message,
      @NonNull IAPResult result, IAPResult restoreResult, Boolean isAcknowledged, int defaultsMask) {
    // Bit 8 drops restoreResult and bit 0x10 drops isAcknowledged; mask 24 clears both. isConsumed
    // is always null on this path.
    this(statusCode, message, result, (defaultsMask & 8) != 0 ? null : restoreResult,
        (defaultsMask & 0x10) != 0 ? null : isAcknowledged, null);
  }

  public IapPurchaseResult(int statusCode, @NonNull String message,
      @NonNull IAPResult result, IAPResult restoreResult, Boolean isAcknowledged, Boolean isConsume) {
    super(statusCode, message);
    // A null billing result throws an explicit NullPointerException after the superclass has been
    // built.
    if (result == null) {
      throw new NullPointerException("billingResult cannot be null.");
    }
    billingResult = result;
    this.restoreResult = restoreResult;
    this.isAcknowledged = isAcknowledged;
    this.isConsumed = isConsume;
  }

}
