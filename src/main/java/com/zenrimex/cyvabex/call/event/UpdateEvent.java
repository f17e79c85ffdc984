package com.zenrimex.cyvabex.call.event;

/**
 * Asks the call screen to re-check its video (posted on JTRxBus when a refresh is requested; the
 * screen resumes the local video if it was stopped).
 */
public class UpdateEvent {
}
