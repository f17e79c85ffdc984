package com.zenrimex.cyvabex.conf.bean;

import android.text.TextUtils;

import com.zenrimex.cloud.JCConferenceParticipant;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;

/**
 * One member of a conference as the screens show it: who it is, and what the conference reports
 * about its microphone, camera, role and voice.
 */
public class ConfParticipant {

    private final Person person;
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

    /** Muted as the conference reports it (by itself or by the chairman). */
    public boolean isStateMute() {
        return stateMute;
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
}
