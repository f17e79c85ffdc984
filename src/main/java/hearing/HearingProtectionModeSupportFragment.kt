package hearing

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.cyvabex.R
import com.google.android.material.appbar.MaterialToolbar
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.base.BaseSupportFragment
import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsControlResponseData
import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsHearingMode
import com.zenrimex.cyvabex.utils.ToastUtils
import talkiepods.TalkiePodsListViewModel
import unnamed.AccountApi

/**
 * Picks the hearing-protection mode of a kid's talkie pods. The details screen opens it with the
 * current mode (its enum name) and the temporary boost's end; the picked mode goes back as a
 * control response under "key_result_response_data", with RESULT_OK.
 */
class HearingProtectionModeSupportFragment : BaseSupportFragment() {

    private var toolbar: MaterialToolbar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val bar = MaterialToolbar(context)
        bar.title = getString(R.string.hearing_protection_mode)
        toolbar = bar
        root.addView(bar)
        val current = arguments?.getString("key_hearingProtectionMode")
        val group = RadioGroup(context)
        JTKidsTalkiePodsHearingMode.values().forEach { mode ->
            val button = RadioButton(context)
            button.id = mode.ordinal + 1
            button.text = getString(labelOf(mode))
            group.addView(button)
            if (mode.name == current) {
                group.check(button.id)
            }
        }
        group.setOnCheckedChangeListener { _, checkedId ->
            JTKidsTalkiePodsHearingMode.values().getOrNull(checkedId - 1)?.let { onModePicked(it) }
        }
        root.addView(group)
        return root
    }

    private fun labelOf(mode: JTKidsTalkiePodsHearingMode): Int {
        return when (mode) {
            JTKidsTalkiePodsHearingMode.temporaryBoostMode -> R.string.hearing_mode_temporary_boost
            JTKidsTalkiePodsHearingMode.dailySafeMode -> R.string.hearing_mode_daily_safe
            JTKidsTalkiePodsHearingMode.softSoundMode -> R.string.hearing_mode_soft_sound
        }
    }

    /**
     * The picked mode goes to the server for the kid's pods (AccountApi.updateHearingMode: the kid,
     * and the pods' address as the session), whose control data is the result; the server has no
     * temporary boost, which keeps the end it was given and is answered here.
     */
    private fun onModePicked(mode: JTKidsTalkiePodsHearingMode) {
        val pods = ViewModelProvider(requireActivity()).get(TalkiePodsListViewModel::class.java).selected.value
        val boostEnd = if (mode == JTKidsTalkiePodsHearingMode.temporaryBoostMode) {
            arguments?.getLong("key_temporaryBoostModeExpireTimeMs")
        } else {
            null
        }
        val request = AccountApi.updateHearingMode(pods?.kidsUid, pods?.bluetoothMac, null, null, null, null, boostEnd, mode, 0)
        if (request == null) {
            onResponse(JTKidsTalkiePodsControlResponseData(null, null, null, null, null, null, boostEnd, mode.ordinal, null))
            return
        }
        request.compose(bindUntilEvent<Any>(FragmentEvent.DESTROY)).subscribe({ onResponse(it as JTKidsTalkiePodsControlResponseData) }, { ToastUtils.show(R.string.Network_failed_try_again_later) })
    }

    private fun onResponse(response: JTKidsTalkiePodsControlResponseData) {
        setFragmentResult(Activity.RESULT_OK, bundleOf("key_result_response_data" to response))
        pop()
    }

    override fun getSupportToolbar() = toolbar

    override fun getSupportHideSoftInput() = false

    override fun getClassName() = "HearingProtectionModeSupportFragment"

    override fun getTrackFrom(): String = ""
}
