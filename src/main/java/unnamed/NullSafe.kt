package unnamed

/** Log values of nullable fields: a missing value is logged as an empty string. */
object NullSafe {
    @JvmStatic
    fun toSafeString(value: Any?): String = value?.toString() ?: ""
}
