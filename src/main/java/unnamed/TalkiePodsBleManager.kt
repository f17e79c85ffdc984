/*
 * Keeps one BLE link to the pods and matches written commands with their notified replies. connect
 * builds a single Rx chain that looks up the device, connects, enables notifications on one
 * characteristic and feeds each notification to onResponse; when that chain ends or is disposed,
 * onDisconnected clears the fields and emits false on responseFlow. sendCommandInternal registers
 * a deferred under a unique id and queues the id under its command byte, and onResponse completes
 * every waiter queued under a reply's first byte. Notifications that match no queue go out on
 * commandFlow. The queue map is changed only inside synchronized(this).
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withTimeout

object TalkiePodsBleManager {
    /**
     * Set as soon as the device is looked up, before the link is up, so connect treats an address
     * that is still connecting as already current.
     */
    var bleConnection: RxBleDevice? = null

    /**
     * Set once the connection is established; writeCharacteristic writes nothing while it is null.
     */
    var bleDevice: RxBleConnection? = null

    var connection: Disposable? = null

    val connectionState: RxBleClient by lazy { RxBleClient.create(AppContext2.getApplication().applicationContext) }

    val pendingResponses = ConcurrentHashMap<String, CompletableDeferred<ByteArray>>()
    val commandQueues = ConcurrentHashMap<Byte, MutableList<String>>()
    val requestCounter = AtomicLong(0)

    val commandSignal by lazy { Handler(Looper.getMainLooper()) }

    /**
     * A replay of one lets a new collector see the last link status: true once notifications are
     * set up, false once the link is dropped.
     */
    val responseFlow = MutableSharedFlow<Boolean>(1, 1, BufferOverflow.SUSPEND)
    /**
     * The extra buffer of Int.MAX_VALUE keeps tryEmit from failing for lack of room when unmatched
     * notifications pile up.
     */
    val commandFlow = MutableSharedFlow<Any>(1, Int.MAX_VALUE, BufferOverflow.SUSPEND)

    fun disconnect(address: String?) {
        // A null address disconnects whatever is current; any other address disconnects only when
        // it is the current device's MAC.
        if (address != null && bleConnection?.macAddress != address) {
            return
        }
        connection?.takeIf { !it.isDisposed }?.also {
            Logger.log(Log.DEBUG, "JTBLEManager", "dispose connection")
            // false is emitted here and again by onDisconnected, which doFinally runs once the
            // dispose takes effect.
            responseFlow.tryEmit(false)
            connection?.let { current -> current.dispose() }
        }
    }

    fun connect(address: String) {
        if (bleConnection?.macAddress == address) {
            return
        }
        if (bleConnection != null) {
            // Disposing the old chain runs its doFinally, which clears the shared fields before
            // the new chain sets them.
            disconnect(null)
        }
        Logger.log(Log.DEBUG, "JTBLEManager", "establish connection $address")
        // The device is kept first, then its connection; the pods answer on the characteristic that
        // commands are written to, and every notification goes through onResponse.
        var chain: Observable<RxBleConnection> = Observable.just(address)
            .map { connectionState.getBleDevice(it) }
            .doOnNext { bleConnection = it }.flatMap { it.establishConnection(false) }
        chain = chain.doOnNext { bleDevice = it }
        // setupNotification emits one inner Observable once notifications are on, so true is
        // emitted then; flatMap { it } flattens it into single byte arrays.
        val notifications = chain.flatMap { it.setupNotification(UUID.fromString(CHARACTERISTIC)) }
            .doOnNext { responseFlow.tryEmit(true) }
            .doOnError { Logger.log(Log.DEBUG, "JTBLEManager", "connection error: $it") }.subscribeOn(Schedulers.io())
            .flatMap { it }
        val observed = notifications.doOnNext { onResponse(it) }
        // Both subscribe consumers are empty, so an error only gets logged and ends the chain,
        // after which doFinally runs.
        connection = observed.doFinally { onDisconnected() }.subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())
    }

    private const val CHARACTERISTIC = "0000ff30-0000-1000-8000-00805f9b34fb"

    /** A reply (its first byte is the reply code) completes every request waiting for that code; anything else is a command from the pods. */
    fun onResponse(data: ByteArray) {
        // The whole queue is removed under the lock, so every waiter for that code gets this same
        // reply and the next request with that code writes again. An empty array has no first byte
        // and goes to commandFlow.
        val ids = synchronized(this) { data.firstOrNull()?.let { commandQueues.remove(it)?.toList() } }
        if (ids.isNullOrEmpty()) {
            commandFlow.tryEmit(data)
        } else {
            // Ids whose waiter already timed out have no entry and are skipped.
            ids.forEach { pendingResponses[it]?.complete(data) }
        }
    }

    fun onDisconnected() {
        Logger.log(Log.DEBUG, "JTBLEManager", "connection closed")
        bleConnection = null
        bleDevice = null
        connection = null
        responseFlow.tryEmit(false)
    }

    fun getConnectedAddress(): String? {
        return bleConnection?.takeIf {
            // Returns null while the device is still connecting or after it drops, even though
            // bleConnection may still be set.
            it.connectionState == RxBleConnection.RxBleConnectionState.CONNECTED
        }?.macAddress
    }

    fun observeResponses(): Flow<Boolean> {
        return responseFlow.asSharedFlow()
    }

    fun observeCommands(): Flow<Any> {
        return commandFlow.asSharedFlow()
    }

    suspend fun sendCommand(data: ByteArray, commandNumber: Byte): ByteArray {
        // Waits up to ten seconds for the reply.
        return sendCommandInternal(data, commandNumber, 10L.toDuration(DurationUnit.SECONDS))
    }

    fun writeCharacteristic(data: ByteArray) {
        val device = bleDevice
        // Without a connection nothing is written and the caller waits until its timeout; write
        // errors are only logged, so they end in a timeout too.
        if (device != null) {
            val uuid = UUID.fromString(CHARACTERISTIC)
            val characteristic = device.getCharacteristic(uuid)
            characteristic.flatMap { device.writeCharacteristic(it, data) }
                .ignoreElement().subscribeOn(Schedulers.io())
                .subscribe({}, { Logger.log(Log.DEBUG, "JTBLEManager", "write error: $it") })
        }
    }

    fun removePending(id: String, commandNumber: Byte) {
        // Runs when each request ends. After a reply the queue is usually gone already; after a
        // timeout the id is removed and an emptied queue is dropped, so the next request for that
        // byte writes.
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
        // The counter alone keeps ids distinct within the process.
        val id = "req_${requestCounter.incrementAndGet()}_${SystemClock.elapsedRealtime()}"
        val deferred = CompletableDeferred<ByteArray>()
        synchronized(this) {
            pendingResponses[id] = deferred
            // Example: two calls with byte 0x05 in a row; the first writes its data, the second
            // writes nothing and receives the reply to the first one's data.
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
            // The message shows the data as uppercase hex: bytes 0x01, 0xAB give 01AB.
            val msg = "BLE command timeout after ${timeout.toLong(DurationUnit.SECONDS)}s: ${data.joinToString("", transform = { "%02X".format(it) })}"
            throw TimeoutException(msg)
        } finally {
            removePending(id, commandNumber)
        }
    }
}
