package com.zenrimex.cyvabex.conf.bean;

import android.text.TextUtils;

import com.zenrimex.cloud.JCConferenceParticipant;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.risk.JTRiskControlKt;

/**
 * One member of a conference as the screens show it: who it is, and what the conference reports
 * about its microphone, camera, role and voice.
 */
public class ConfParticipant {

    public Person person;
    private boolean self;
    private boolean chairman;
    private boolean joined;
    private boolean video;
    private boolean audio = true;
    private boolean mute;
    private boolean stateMute;
    private boolean handUp;
    private boolean talking;
    /** Video quality last requested for this participant, 0 when none was. */
    private int pictureSize;
    /** The participant as the conference reports it; null until it has joined. */
    public JCConferenceParticipant member;
    /** Changed to make the screens redraw this participant. */
    public int refreshId;

    public ConfParticipant(Person person) {
        this.person = person;
        this.self = TextUtils.equals(person.getUid(), JTProfileManager.getInstance().getUeUid());
    }

    public static ConfParticipant createFromPerson(Person person) {
        return new ConfParticipant(person);
    }

    /** A participant built from what the conference reports. */
    public static ConfParticipant create(JCConferenceParticipant participant) {
        ConfParticipant confParticipant = new ConfParticipant(
                Person.create("", participant.getUserId(), participant.getDisplayName()));
        confParticipant.update(participant);
        return confParticipant;
    }

    /** Takes over the state the conference reports. */
    public void update(JCConferenceParticipant participant) {
        member = participant;
        joined = participant.isJoined();
        chairman = participant.isChairman();
        video = participant.isVideo();
        audio = participant.isAudio();
        mute = participant.isMute();
        stateMute = participant.isMuteState();
        handUp = participant.isHandUp();
    }

    public Person getPerson() {
        return person;
    }

    /** Swaps in the local record of the same person (a friend or group member). */
    public void setPerson(Person person) {
        this.person = person;
    }

    public String getUid() {
        return person.getUid();
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isChairman() {
        return chairman;
    }

    public void setChairman(boolean chairman) {
        this.chairman = chairman;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isAudio() {
        return audio;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    /** Muted by itself. */
    public boolean isMute() {
        return mute;
    }

    public boolean isMuted() {
        return mute || stateMute;
    }

    /** Muted as the mute button shows it: as the conference reports it, or with the microphone off. */
    public boolean isStateMute() {
        return stateMute || !audio;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        this.stateMute = mute;
    }

    public boolean isVideoOn() {
        return joined && video;
    }

    public boolean isAudioOn() {
        return joined && audio && !isMuted();
    }

    public boolean isHandUp() {
        return handUp;
    }

    public void setHandUp(boolean handUp) {
        this.handUp = handUp;
    }

    public boolean isTalking() {
        return talking;
    }

    public void setTalking(boolean talking) {
        this.talking = talking;
    }

    public int getPictureSize() {
        return pictureSize;
    }

    public void setPictureSize(int pictureSize) {
        this.pictureSize = pictureSize;
    }

    public JCConferenceParticipant getMember() {
        return member;
    }

    /** The id of this participant's video to render, null before it has joined. */
    public String getVideoSourceId() {
        return member == null ? null : member.getRenderId();
    }

    /** Blocked by risk control: its video and content are not shown. */
    public boolean isContentRestricted() {
        return JTRiskControlKt.shouldBlockParticipant(this);
    }

    /** Hands the chairman role to this participant. */
    public void makeHost() {
        ConfManager.getInstance().changeChairman(getUid());
    }

    /** Mutes or unmutes this participant for the conference (the chairman's action). */
    public void setMuted(boolean muted) {
        ConfManager.getInstance().mute(muted, getUid());
    }

    public void toggleMute() {
        ConfManager.getInstance().mute(!isMuted(), getUid());
    }

    /** Turns this device's camera on or off; only self has a camera here. */
    public void setCameraOn(boolean on) {
        if (self) {
            ConfManager.getInstance().enableSelfVideo(on);
        }
    }

    /** Switches this device's camera between front and back; only self has a camera here. */
    public void flipCamera() {
        if (self) {
            com.zenrimex.cyvabex.camera.JTCameraManager.INSTANCE.toggleLensFacing();
        }
    }

    /** Removes this participant from the conference. */
    public boolean remove(boolean notify) {
        return ConfManager.getInstance().kick(this);
    }
}
