/*
 * Lists every result and event a conference reports. Request outcomes such as onLockResult or
 * onReserveResult pass an operationId, a success flag and a reason code, and participant events
 * pass JCConferenceParticipant objects. Several lists are raw List types, so their element types
 * are not fixed here.
 */
package com.zenrimex.cloud;

import java.util.List;

/**
 * Results and events of a {@link JCConference}: joining and leaving, members, reservations,
 * invitations and commands.
 */
public interface JCConferenceCallback {

    /**
     * state and reason are bare ints, and this interface gives no names for their values.
     */
    void onConferenceStateChange(int state, int reason);

    /**
     * conferenceId here is an int, unlike the String confId taken by JCConference.join.
     */
    void onConferenceJoin(boolean result, int reason, int conferenceId);

    void onConferenceLeave(int reason, int conferenceId);

    void onConferenceTerm(int operationId, boolean result, int reason);

    void onConferenceParticipantJoin(JCConferenceParticipant participant);

    void onConferenceParticipantLeft(JCConferenceParticipant participant);

    void onConferenceParticipantUpdate(JCConferenceParticipant participant, JCConferenceParticipant.ChangedParam changedParam);

    /**
     * Both raw lists arrive together, so one call may report added and rejected users at once.
     */
    void onConferenceCandidatesChanged(List addUserList, List rejectUserList);

    void onConferenceParticipantVolumeChanged(List<JCConferenceParticipant> participants);

    void onReserveResult(int operationId, boolean result, int reason, JCConferenceReserveInfo reserveInfo);

    void onCancelReserveResult(int operationId, boolean result, int reason);

    void onEditReserveResult(int operationId, boolean result, int reason);

    void onDeleteReserveResult(int operationId, boolean result, int reason);

    void onReserveAddMemberResult(int operationId, boolean result, int reason);

    void onReserveRemoveSelfResult(int operationId, boolean result, int reason);

    /**
     * time and the three lists of added, updated and removed conferences have the same shape as
     * JCNotify.Conf2.ConfRefreshOk.
     */
    void onRefreshReservedConfResult(int operationId, boolean result, int reason, long time, List addConfList, List updateConfList, List removeConfList);

    void onChangeChairmanResult(int operationId, boolean result, int reason);

    void onLockResult(int operationId, boolean result, int reason);

    void onDelayResult(int operationId, boolean result, int reason);

    void onInviteResult(int operationId, boolean result, int reason);

    void onInviteReceived(JCConferenceInfo info, JCConferenceParticipant inviter, JCConferenceInviteInfo inviteContext);

    void onImportCandidatesResult(int operationId, boolean result, int reason);

    void onInviteSipUserResult(int operationId, boolean result, int reason);

    void onSendChatInfoResult(int operationId, boolean result, int reason);

    void onUpdateParticipantExpandInfoResult(int operationId, boolean result, int reason);

    void onQueryReservedConfResult(int operationId, boolean result, int reason, JCConferenceQueryConfResult queryResult);

    void onQuerySingleConfResult(int operationId, boolean result, int reason, JCConferenceReserveInfo confInfo);

    /**
     * Despite its name, it carries no operationId or success flag, only the decoded command, whose
     * type tells the kind of change.
     */
    void onCommandReceivedResult(JCConferenceCommandInfo info);

    void onQueryGoingConfResult(int operationId, boolean result, int reason, JCConferenceInfo conferenceInfo, List participantList);

    void onChatInfoReceived(String groupId, String msgId, boolean isNeedResp);

    /**
     * All three values arrive as plain strings, including timestamp.
     */
    void onMessageReceive(String confInfo, String imdnId, String timestamp);

    void onReserveConfStart(JCConferenceReserveInfo info);
}
