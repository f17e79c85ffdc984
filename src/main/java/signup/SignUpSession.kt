package signup

import java.util.UUID

/**
 * The kids' sign-up session, started when the parent-account guide opens
 * (JTKidsSignUpParentAccountGuideSupportFragment): each start gives a new session id and time.
 */
object SignUpSession {
    var id: String? = null
        private set
    var startTime: Long = 0L
        private set

    @JvmStatic
    fun start() {
        id = UUID.randomUUID().toString()
        startTime = System.currentTimeMillis()
    }
}
