package com.zenrimex.cyvabex.event

/**
 * Posted when a message from someone who is not a friend arrives.
 */
class MsgFromStrangerEvent
