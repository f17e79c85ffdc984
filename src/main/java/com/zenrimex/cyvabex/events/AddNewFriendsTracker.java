/*
 * Reports an addFriend event whose type is "uid" or "phone" depending on how the friend was added.
 */
package com.zenrimex.cyvabex.events;

public abstract class AddNewFriendsTracker {

    public static void addFriend(String from, boolean isAddByUid) {
        Tracker.track(
                "addFriend",
                "from", from,
                "type", isAddByUid ? "uid" : "phone");
    }
}
