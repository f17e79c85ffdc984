package signup

/**
 * What the kids' sign-up has done so far in this session; the parent-account guide resets it when
 * a new sign-up begins.
 */
object SignUpState {
    var parentBound: Boolean = false

    @JvmStatic
    fun reset() {
        parentBound = false
    }
}
