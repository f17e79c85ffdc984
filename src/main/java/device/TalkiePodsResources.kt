package device

import com.cyvabex.R
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods

/**
 * The picture and the shown name of a pair of talkie pods.
 */
object TalkiePodsResources {

    @JvmStatic
    fun iconOf(pods: ROTalkiePods?): Int {
        return R.drawable.ic_talkiepods_device
    }

    /**
     * The Bluetooth name without the "LE-" prefix of its low-energy side ("LE-Pods" shows as
     * "Pods"); an empty text when there is no name.
     */
    @JvmStatic
    fun nameOf(pods: ROTalkiePods?): String {
        val name = pods?.bluetoothName ?: return ""
        return name.removePrefix("LE-")
    }
}
