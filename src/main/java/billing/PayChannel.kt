package billing

/** A pay channel besides the app stores, by the name the server knows it under. */
enum class PayChannel(val value: String) {
    Amazon("amazon"),
    Stripe("stripe"),
}
