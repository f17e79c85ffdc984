package rd

/**
 * A chat row that does its work (such as starting a video or an animation) only once the chat
 * list comes to rest, and stops it while the list scrolls.
 */
interface ResLayout {
    fun onScrollIdle(idle: Boolean)
}
