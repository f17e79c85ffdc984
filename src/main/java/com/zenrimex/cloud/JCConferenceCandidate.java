package com.zenrimex.cloud;

/**
 * Someone invited into a conference: the user id (a plain id when userIdType is 1, else a uri)
 * and the name to show.
 */
public class JCConferenceCandidate {
    public String userId;
    public int userIdType = 1;
    public String displayName;
}
