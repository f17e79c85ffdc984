package com.zenrimex.cyvabex.calllog

object CallLogHelper {

    /**
     * A message whose content can no longer be shown: recalled, deleted, or held back by parental
     * control.
     */
    fun isUnavailable(log: CallLog): Boolean {
        return log.isRecall || log.state == 113 || log.maybeSensitive()
    }
}
