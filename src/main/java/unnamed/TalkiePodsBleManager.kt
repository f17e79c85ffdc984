package unnamed

import android.os.SystemClock
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicLong
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withTimeout

/**
 * Holds one connection at a time. Replies are matched to callers through pendingResponses, keyed
 * by request id and grouped per command number in commandQueues.
 */
object TalkiePodsBleManager {
    var bleConnection: r09? = null

    var bleDevice: q09? = null

    var connection: x06? = null

    val connectionState by lazy(LazyInitializers(16))

    val pendingResponses = ConcurrentHashMap<String, CompletableDeferred<ByteArray>>()
    val commandQueues = ConcurrentHashMap<Byte, MutableList<String>>()
    val requestCounter = AtomicLong(0)

    val commandSignal by lazy(LazyInitializers(17))

    /**
     * A replay of 1 hands a late subscriber the latest result.
     */
    val responseFlow = MutableSharedFlow<Boolean>(1, 1, BufferOverflow.SUSPEND)
    /**
     * The extra buffer is effectively unbounded, so emitters are never held back by slow
     * collectors.
     */
    val commandFlow = MutableSharedFlow<Any>(1, Int.MAX_VALUE, BufferOverflow.SUSPEND)

    /**
     * A null address disconnects whatever is connected. Any other address is ignored unless it
     * matches the current connection.
     */
    fun disconnect(address: String?) {
        Sequence.check()
        if (address != null && bleConnection?.a?.address != address) {
            return
        }
        connection?.takeIf { !it.isDisposed }?.also {
            AppLog.log(3, "JTBLEManager", "dispose connection")
            // Subscribers see false before the connection is torn down.
            responseFlow.tryEmit(false)
            connection?.let { current -> fa2.dispose(current) }
        }
    }

    /**
     * Connecting to the already connected address does nothing. A different address first drops
     * the current connection.
     */
    fun connect(address: String) {
        Sequence.check()
        if (bleConnection?.a?.address == address) {
            return
        }
        if (bleConnection != null) {
            disconnect(null)
        }
        AppLog.log(3, "JTBLEManager", "establish connection $address")
        var chain: zh7 = zh7.v(address)
            .w(FunctionAdapter(11, ConnectionSteps(11)))
            .q(FunctionAdapter(12, ConnectionSteps(7)))
        chain = hj7(chain, FunctionAdapter(ConnectionSteps(8), 29), pm3.d, pm3.c)
            .q(FunctionAdapter(13, ConnectionSteps(9)))
        chain = hj7(chain, ConnectionConsumerAdapter(ConnectionSteps(10), 0), pm3.d, pm3.c)
            .m(ConnectionConsumerAdapter(ConnectionSteps(12), 1)).C(nj7.a)
            .q(RxFunctionBridge(25, ConnectionSteps(13)))
        val observed = hj7(chain, ConnectionConsumerAdapter(ConnectionSteps(14), 2), pm3.d, pm3.c)
        connection = ci7(observed, RxCallbacks(5), 2).H()
    }

    /**
     * Returns null unless the connection reports CONNECTED, even when bleConnection is set.
     */
    fun getConnectedAddress(): String? {
        return bleConnection?.takeIf {
            it.c.a.get() == o09.CONNECTED
        }?.a?.address
    }

    fun observeResponses(): x53 {
        return s2e.e(qm1(responseFlow.asSharedFlow(), 2))
    }

    fun observeCommands(): qm1 {
        return qm1(commandFlow.asSharedFlow(), 2)
    }

    suspend fun sendCommand(data: ByteArray, commandNumber: Byte): ByteArray {
        return sendCommandInternal(data, commandNumber, 10L.toDuration(DurationUnit.SECONDS))
    }

    /**
     * Without a device the data is dropped and the caller gets no error.
     */
    fun writeCharacteristic(data: ByteArray) {
        val device = bleDevice
        if (device != null) {
            val uuid = UUID.fromString("0000ff30-0000-1000-8000-00805f9b34fb")
            val characteristic = device.a(uuid)
            val writeTask = p09(device, data, 1)
            hn9(characteristic, writeTask, 0)
                .g().C(nj7.a).H()
        }
    }

    /**
     * Locks the same monitor as sendCommandInternal, so the map and the queues change together. An
     * emptied queue is removed, so the next request for this command number writes at once.
     */
    fun removePending(id: String, commandNumber: Byte) {
        synchronized(this) {
            pendingResponses.remove(id)
            val queue = commandQueues[commandNumber]
            if (queue != null) {
                queue.remove(id)
                if (queue.isEmpty()) {
                    commandQueues.remove(commandNumber)
                }
            }
        }
    }

    suspend fun sendCommandInternal(data: ByteArray, commandNumber: Byte, timeout: Duration): ByteArray {
        Sequence.check()
        // The counter keeps ids unique even when two requests share the same elapsed time.
        val id = "req_${requestCounter.incrementAndGet()}_${SystemClock.elapsedRealtime()}"
        val deferred = CompletableDeferred<ByteArray>()
        synchronized(this) {
            pendingResponses[id] = deferred
            val queue = commandQueues.getOrPut(commandNumber) { mutableListOf() }
            queue.add(id)
            // Only write when no other request for this command is pending.
            if (queue.size == 1) {
                writeCharacteristic(data)
            }
        }
        try {
            return withTimeout(timeout) { deferred.await() }
        } catch (e: TimeoutCancellationException) {
            val msg = "BLE command timeout after ${timeout.toLong(DurationUnit.SECONDS)}s: ${data.joinToString("", transform = HexFormatter(26))}"
            throw TimeoutException(msg)
        } finally {
            removePending(id, commandNumber)
        }
    }
}
