/*
 * Emits a DialogEvent to the owner's events each time run is called.
 */
package unnamed

class ModeCollectTask(private val mode: Int, private val owner: ModeOwner) {

    suspend fun run() {
        owner.events.emit(DialogEvent)
    }
}
