package com.zenrimex.cyvabex.purchase.billinglib;

import io.reactivex.ObservableEmitter;

/**
 * An emitter waiting for a billing library callback, tagged with the action it waits for
 * ("purchase": onPurchasesUpdated).
 */
public final class ActionItem {
    private final String actionType;
    private final ObservableEmitter emitter;

    public ActionItem(String actionType, ObservableEmitter emitter) {
        this.actionType = actionType;
        this.emitter = emitter;
    }

    public String getActionType() {
        return actionType;
    }

    public ObservableEmitter getEmitter() {
        return emitter;
    }
}
