package com.zenrimex.cloud;

/**
 * What an invitation says about the invited user: the id and the extra info the inviter attached.
 */
public class JCConferenceInviteInfo {
    public String userId;
    public String expandInfo;
}
