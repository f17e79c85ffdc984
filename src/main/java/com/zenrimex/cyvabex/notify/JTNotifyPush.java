/*
 * An immutable push event carried on JTRxBus. JTNotifyHelper parses info as a JSON object, uses
 * pushTag only as a log tag, passes context to handlers, and compares from against 2 to skip conf
 * and call pushes.
 */
package com.zenrimex.cyvabex.notify;

import android.content.Context;

public class JTNotifyPush {
    public final Context context;
    public final String pushTag;
    public final String info;
    public final int from;

    public JTNotifyPush(Context context, String pushTag, String info, int from) {
        this.context = context;
        this.pushTag = pushTag;
        this.info = info;
        this.from = from;
    }

    public Context getContext() {
        return context;
    }

    public String getPushTag() {
        return pushTag;
    }

    public String getInfo() {
        return info;
    }

    public int getFrom() {
        return from;
    }
}
