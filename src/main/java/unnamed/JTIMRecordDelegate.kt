package unnamed

/**
 * What the voice record view asks of the chat while recording: whether a recording may start,
 * and the user's play/pause, pause, discard and finish actions.
 */
interface JTIMRecordDelegate {

    fun onPlayPauseClick(playing: Boolean)

    fun onDiscardRecord()

    fun onPauseRecord()

    fun onFinishRecord()

    /** True when a recording may start now. */
    fun onRequestStartRecord(fromUser: Boolean): Boolean
}
