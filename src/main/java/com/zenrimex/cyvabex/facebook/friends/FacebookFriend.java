package com.zenrimex.cyvabex.facebook.friends;

import com.zenrimex.cyvabex.friend.ServerFriend;

/**
 * One entry of the user's Facebook friend list: the Facebook id and name, and once the app knows
 * the person, the friend row of that user (FindFacebookFriendsActivity shows only those).
 */
public class FacebookFriend {
    public String uid;
    public String name;
    private ServerFriend serverFriend;

    public FacebookFriend(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public ServerFriend getServerFriend() {
        return serverFriend;
    }

    public void setServerFriend(ServerFriend serverFriend) {
        this.serverFriend = serverFriend;
    }

    /** Already a friend: the request was accepted. */
    public boolean isFriend() {
        return serverFriend != null && serverFriend.isFriend() && serverFriend.isAccepted();
    }

    /** A friend request went out and is not accepted yet. */
    public boolean isRequested() {
        return serverFriend != null && serverFriend.isFriend() && !serverFriend.isAccepted();
    }
}
