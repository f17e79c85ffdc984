/*
 * Shows the about-and-help settings page from an XML preference resource and handles taps on its
 * FAQ and feedback entries. The fragment registers itself as the click listener for both entries,
 * and onPreferenceClick opens the FAQ page in a web view or navigates to the feedback destination.
 */
package com.zenrimex.cyvabex.ui.settings

import android.os.Bundle
import androidx.preference.Preference
import com.zenrimex.cyvabex.base.BasePreferenceFragment
import com.zenrimex.cyvabex.WebViewActivity
import resources.IdRes
import resources.StringRes
import resources.XmlRes

class AboutHelpNavFragment : BasePreferenceFragment(), Preference.OnPreferenceClickListener {
    override val pageTitle: String
        get() = getString(StringRes.settings_about_and_help)

    override val className: String
        get() = "AboutHelpNavFragment"

    override val trackFrom: String
        get() = "aboutHelper"

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(XmlRes.about_help)
        // Both lookups are null-safe, so an entry whose key is missing from the XML simply gets no
        // listener.
        findPreference<Preference>("settings_faq")?.onPreferenceClickListener = this
        findPreference<Preference>("setting_feedback")?.onPreferenceClickListener = this
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        if (preference.key == "settings_faq") {
            WebViewActivity.launch(requireContext(), getString(StringRes.faq), getString(StringRes.ws_faq))
        } else {
            navigateTo(IdRes.action_feedback)
        }
        return true
    }

    companion object
}
