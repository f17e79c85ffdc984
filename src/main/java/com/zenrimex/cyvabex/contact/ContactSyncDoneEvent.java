package com.zenrimex.cyvabex.contact;

/**
 * Posted on the EventBus by ContactManager.setSyncDone when a contact sync has ended; the
 * contact pages reload their lists on it.
 */
public class ContactSyncDoneEvent {
}
