/*
 * Runs one pods control action, chosen by dispatchIndex. Index 0 logs out the session for the
 * current device and records the outcome in parentState. Indexes 1 to 3 hand a ControlCommandBlock
 * to a response stream, an event source and a command stream. Index 4 builds an address lookup
 * chain and is the only case whose value is returned. Any other index runs index 4 on a shared
 * dispatcher while busyState is set, then reports either RemoveFailed or DoneResult through
 * commandResult.
 */
package unnamed

import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableDoOnEach

class TalkiePodsControlJob(
    private val manager: PodsBleManager,
    private val dispatchIndex: Int
) {
    suspend fun run(): Any? {
        when (dispatchIndex) {
            0 -> {
                val parentState = manager.parentState
                try {
                    val address = manager.currentDevice().address()
                    AccountApi.logoutSession(address).awaitValue()
                    parentState.update(true)
                } catch (error: Throwable) {
                    // Only these two API codes set parentState to false; any other error leaves it
                    // unchanged.
                    if (error is ApiException && (error.code == 5012 || error.code == 5013)) {
                        parentState.update(false)
                    }
                }
            }
            1 -> {
                TalkiePodsBleManager.observeResponses().execute(ControlCommandBlock(manager, 0))
            }
            2 -> {
                DispatcherProvider2.events.source.subscribe(ControlCommandBlock(manager, 1))
            }
            3 -> {
                TalkiePodsBleManager.observeCommands().collect(ControlCommandBlock(manager, 2))
            }
            4 -> {
                val address = manager.currentDevice().address()
                // Only the onNext consumer does work here; the error, completion and
                // after-terminate callbacks are no-ops.
                val addressLookup = ObservableDoOnEach(
                    ErrorFactory2.wrapSource(false, ReactiveStream.of(false))
                        .chain(FunctionAdapter(2, RemoteApiOperations(address, 3))),
                    ConsumerAdapter(RemoteApiOperations(address, 4), 12),
                    Functions.emptyConsumer(),
                    Functions.EMPTY_ACTION,
                    Functions.EMPTY_ACTION
                )
                return ErrorFactory2.wrapResult(
                    addressLookup.transform(GenericLaunchOperations(3))
                ).mapWith(FunctionAdapter(3, ResultMapper(12))).awaitValue()
            }
            else -> {
                val result = manager.commandResult
                val busy = manager.busyState
                busy.update(true)
                try {
                    // The value from index 4 is discarded; only whether it throws decides the path
                    // taken.
                    withContextSuspend(DispatcherContext.shared) { TalkiePodsControlJob(manager, 4).run() }
                } catch (error: Throwable) {
                    // The finally block clears busyState even if posting RemoveFailed throws.
                    try {
                        result.update(RemoveFailed())
                    } finally {
                        busy.update(false)
                    }
                    return Unit
                }
                // busyState is cleared before the follow-up steps, so the optional BLE write and
                // the refresh both run while it is false.
                busy.update(false)
                manager.parentControl.settingsState.post(true)
                if (FeatureFlags2.enabled) {
                    Logger.logAt(3, "JTTalkiePodsBLEManager", "Executing set parent control command: false")
                    val command = BleCommandBuilder.build(19.toByte(), 0x00.toByte(), 0x01.toByte())
                    BleSessionUtil.prepare()
                    TalkiePodsBleManager.writeCharacteristic(command)
                    // Waits one second after the write before the device refresh below.
                    Delay.waitMillis(1000L)
                }
                TalkiePodsBleManager.refreshDevice(manager.currentDevice().address())
                result.update(DoneResult)
            }
        }
        return Unit
    }
}
