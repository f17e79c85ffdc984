package unnamed

/**
 * The shared horizontal scroll position of the comparison page's plan columns: scrollTo clamps the
 * position to 0..maxScrollX and hands it to every listener.
 */
class ScrollSyncSupportHost {

    val listeners = LinkedHashSet<(Int) -> Unit>()

    var maxScrollX: Int = 0

    var scrollX: Int = 0
        private set

    fun scrollTo(x: Int) {
        scrollX = x.coerceIn(0, maxOf(0, maxScrollX))
        for (listener in listeners.toList()) {
            listener(scrollX)
        }
    }
}
