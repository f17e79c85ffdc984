/*
 * Pushes the server's playback control info to the first device that returns control info and then
 * connects, stopping early if a connection already exists.
 */
package unnamed

import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsControlResponseData
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * 从服务器同步播客设备的播放控制
 *
 * 遍历 [manager] 中的播客设备，逐台调用服务器 API 获取控制信息，
 * 然后连接该设备，连接成功后将控制信息推送给设备。
 */
class PodControlSyncJob(
    private val manager: TalkiePodsManager
) {

    suspend fun run() {
        val pods = manager.pods ?: return

        // Iterates over a copy of the pod list.
        for (pod: ROTalkiePods in pods.toList()) {
            val sn = pod.sn ?: continue

            // 逐台尝试，取第一台成功的后停止
            val controlInfo = runCatching {
                // Failures other than cancellation skip the device; cancellation is rethrown so
                // the calling coroutine still stops.
                withContext(Dispatchers.IO) { TalkiePodsIoTApi.getControlInfo(sn) } as JTKidsTalkiePodsControlResponseData
            }.onFailure { if (it is CancellationException) throw it }.getOrNull() ?: continue

            // 已有连接则不做任何动作
            if (TalkiePodsBleManager.connection != null) return

            TalkiePodsBleManager.connect(sn)

            // Waits for the first connection result; false moves on to the next device.
            if (TalkiePodsBleManager.connectionResult().first()) {
                // 连接成功后推送控制信息
                TalkiePodsHelper2.updateControl(sn, controlInfo)
                break
            }
        }
    }
}
