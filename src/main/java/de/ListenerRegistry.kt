package de

/**
 * Counts the tags that listen to one shared source, so the source is set up when the first tag
 * comes and released when the last one goes.
 */
open class ListenerRegistry {

    private val tags = HashSet<Int>()

    /** Adds the tag; true when it is the first one (the source should start now). */
    @Synchronized
    fun register(tag: Int): Boolean {
        val wasEmpty = tags.isEmpty()
        return tags.add(tag) && wasEmpty
    }

    /** Removes the tag; true when it was the last one (the source should stop now). */
    @Synchronized
    fun unregister(tag: Int): Boolean {
        return tags.remove(tag) && tags.isEmpty()
    }

    open fun removeListener(tag: Int): Boolean = unregister(tag)
}
