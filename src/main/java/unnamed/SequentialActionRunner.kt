/*
 * Runs queued ActionNode items in insertion order through ActionExecutor, each with a callback
 * that has no target. The size is read once, so items added meanwhile are skipped.
 */
package unnamed

import androidx.compose.runtime.collection.MutableVector

class SequentialActionRunner {

    val actions = MutableVector<ActionNode>(arrayOfNulls(16), 0)

    suspend fun runAll() {
        val target: ActionTarget? = null
        val content = actions.content
        val size = actions.size
        for (i in 0 until size) {
            val action = content[i] as ActionNode
            ActionExecutor.execute(action, ActionCallback(target, 7))
        }
    }
}
