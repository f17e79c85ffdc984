/*
 * Carries one int type saying which dot indicator changed, meant to be compared against the four
 * TYPE_ codes declared here.
 */
package com.zenrimex.cyvabex.event;

public class ShowDotChangedEvent {

    public static int TYPE_THEME = 1;
    public static int TYPE_NEW_VERSION = 2;
    public static int TYPE_NOTIFICATIONS = 3;
    public static int TYPE_APP_ICON = 4;

    public final int type;

    public ShowDotChangedEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
