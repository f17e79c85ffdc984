/*
 * Wraps Tracker.track with one helper per parental-lock event, so callers pass only the source
 * and, for outcomes, a result string. Event names ending in _page pair with the Show helpers, and
 * names ending in _action pair with the Result helpers, which add a "result" key after "from". The
 * arithmetic dialog calls arithmeticShow in onCreate and arithmeticResult with "ok" or "fail".
 */
package com.zenrimex.cyvabex.parental

import com.zenrimex.cyvabex.events.Tracker

abstract class ParentalControlEvents {
    companion object {
        fun passcodeSetShow(from: String) {
            Tracker.track("newParentsLockSetPassword_page", "from", from)
        }

        fun passcodeSetResult(from: String, result: String) {
            Tracker.track("newParentsLockSetPassword_action", "from", from, "result", result)
        }

        fun passcodeVerifyShow(from: String) {
            Tracker.track("newParentsLockVerify_page", "from", from)
        }

        fun passcodeVerifyResult(from: String, result: String) {
            Tracker.track("newParentsLockVerify_action", "from", from, "result", result)
        }

        fun arithmeticShow(from: String) {
            Tracker.track("newArithmeticLock_page", "from", from)
        }

        fun arithmeticResult(from: String, result: String) {
            Tracker.track("newArithmeticLock_action", "from", from, "result", result)
        }
    }
}
