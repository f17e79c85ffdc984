/*
 * Records payment server calls and their ok or fail results, with each step writing a
 * JTPurchase.Server debug log line and then a Tracker event. The three methods share the type,
 * action, from and product keys, with productId sent as product, so a request and its result can
 * be matched. The failure adds the reason as error.
 */
package com.zenrimex.cyvabex.events;

import com.zenrimex.cyvabex.utils.LogUtils;

public abstract class ServerTracker {

    public static void payServer(String type, String action, String from, String productId) {
        LogUtils.d("JTPurchase.Server", "payServer type:" +
                type + ", action:" +
                action + ", from:" +
                from + ", productId:" +
                productId);
        Tracker.track("payServer",
                "type", type,
                "action", action,
                "from", from,
                "product", productId);

    }

    public static void payServerSuccess(String type, String action, String from, String productId) {
        LogUtils.d("JTPurchase.Server", "payServerSuccess type:" +
                type + ", action:" +
                action + ", from:" +
                from + ", productId:" +
                productId);
        Tracker.track("payServerResult",
                "type", type,
                "action", action,
                "from", from,
                "product", productId,
                "result", "ok");
    }

    /**
     * The failure is logged at debug level like the other two, with the reason appended after the
     * shared fields.
     */
    public static void payServerFail(String type, String action, String from, String productId, String reason) {
        LogUtils.d("JTPurchase.Server", "payServerFail type:" +
                type + ", action:" +
                action + ", from:" +
                from + ", productId:" +
                productId + ", reason:" +
                reason);
        Tracker.track("payServerResult",
                "type", type,
                "action", action,
                "from", from,
                "product", productId,
                "result", "fail",
                "error", reason);
    }


}
