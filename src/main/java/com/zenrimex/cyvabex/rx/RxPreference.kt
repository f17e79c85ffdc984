/*
 * Exposes Preference clicks as an Observable; each subscription installs its own click listener on
 * the preference.
 */
package com.zenrimex.cyvabex.rx

import androidx.preference.Preference
import io.reactivex.Observable

abstract class RxPreference {

    companion object {

        /**
         * 点击事件
         */
        fun clicks(preference: Preference): Observable<Any> {
            return PreferenceSubscribe(preference)
        }
    }
}
