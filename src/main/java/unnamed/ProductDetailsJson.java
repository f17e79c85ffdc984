/*
 * Reads a product's price fields from JSON with opt getters, so a missing key yields an empty
 * string or zero instead of throwing.
 */
package unnamed;

import org.json.JSONObject;

public final class ProductDetailsJson {

    public final String currencyCode;
    public final String formattedPrice;
    public final long priceAmountMicros;
    public final int recurrenceMode;

    public ProductDetailsJson(JSONObject fullJson) {
        //noinspection unused
        final String billingPeriod = fullJson.optString("billingPeriod");
        currencyCode = fullJson.optString("priceCurrencyCode");
        formattedPrice = fullJson.optString("formattedPrice");
        // By the micros convention this is the price times one million, e.g. 1990000 for 1.99.
        priceAmountMicros = fullJson.optLong("priceAmountMicros");
        recurrenceMode = fullJson.optInt("recurrenceMode");
        final int billingCycleCount = fullJson.optInt("billingCycleCount");
    }

}
