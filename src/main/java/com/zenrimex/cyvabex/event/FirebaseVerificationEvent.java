/*
 * Holds a phone verification state: a completion flag, a verification id and an SMS code. The id
 * and code setters return this for chaining, but setCompleted does not. toString prints all three
 * fields.
 */
package com.zenrimex.cyvabex.event;

public class FirebaseVerificationEvent {
    public boolean isCompleted;

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public String verificationId;

    public String getVerificationId() {
        return verificationId;
    }

    public FirebaseVerificationEvent setVerificationId(String verificationId) {
        this.verificationId = verificationId;
        return this;
    }

    /**
     * smsCode has a setter but no getter, so it is read only through the field or toString.
     */
    public String smsCode;

    public FirebaseVerificationEvent setSmsCode(String smsCode) {
        this.smsCode = smsCode;
        return this;
    }

    @Override
    public String toString() {
        return "FirebaseVerificationEvent{" +
                "isCompleted=" + isCompleted +
                ", verificationId='" + verificationId + '\'' +
                ", smsCode='" + smsCode + '\'' +
                '}';
    }
}
