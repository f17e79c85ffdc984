package com.zenrimex.cyvabex.im

/**
 * Posted on JTRxBus a moment after this account joined a group (delayedGroupCheckCoroutine,
 * delayedGroupRefreshCoroutine), so that group lists read the stored groups again.
 */
class GroupRefreshEvent
