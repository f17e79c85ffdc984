package com.zenrimex.cyvabex.manager

/**
 * A file's load went past the timeout, or a timed-out file finished: key names the file
 * (JTFileLoadTimeoutManager posts it, the image viewers compare it with their page's file).
 */
class JTTimeoutFileChangedEvent(val key: String)
