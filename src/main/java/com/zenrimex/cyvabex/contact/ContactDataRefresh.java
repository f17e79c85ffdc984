package com.zenrimex.cyvabex.contact;

/**
 * Posted on JTRxBus by ContactObserverManager.ContactObserver when the system contacts change;
 * ContactObserverManager debounces these into one ContactManager.startSync.
 */
public class ContactDataRefresh {
}
