package unnamed

/** The benefits page header's price line: a ready text, else the monthly price put in the page's per-month string. */
data class BenefitPriceData(val priceText: String?, val price: String)
