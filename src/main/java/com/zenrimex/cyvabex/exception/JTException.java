package com.zenrimex.cyvabex.exception;

/**
 * The app's error: a reason code (the server's result, an SDK reason or one of the app's own
 * negative codes, 0 when none is given) and a message ("" when none is given: callers such as
 * MtcUserManager.handleImException search it for the server's detail unchecked). It is unchecked,
 * so that Rx steps can throw it through Exceptions.propagate unwrapped and the subscriber can cast
 * the error back.
 */
public class JTException extends RuntimeException {

    /**
     * The purchase platform refused a purchase whose parameters were not signed.
     */
    public static final int ERROR_PARAM_NON_SIGNED = 10;

    private final int reason;

    public JTException() {
        this(0, null, null);
    }

    public JTException(int reason) {
        this(reason, null, null);
    }

    public JTException(String message) {
        this(0, message, null);
    }

    public JTException(int reason, String message) {
        this(reason, message, null);
    }

    public JTException(Throwable cause) {
        this(0, cause == null ? null : cause.toString(), cause);
    }

    public JTException(int reason, String message, Throwable cause) {
        super(message == null ? "" : message, cause);
        this.reason = reason;
    }

    public int getReason() {
        return reason;
    }

    public int getCode() {
        return reason;
    }

    public int code() {
        return reason;
    }

    /**
     * The error text the trackers report: the reason, and the message after it when there is one.
     */
    public static String getMtcTrackerError(int reason, String message) {
        return message == null || message.isEmpty() ? String.valueOf(reason) : reason + ":" + message;
    }

    @Override
    public String toString() {
        return "JTException(" + reason + "): " + getMessage();
    }
}
