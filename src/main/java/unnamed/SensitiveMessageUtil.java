/*
 * Static helpers for two jobs: an SNTP query that estimates network time, and the notice text
 * shown for a flagged chat message. fetchNtpTime queries the resolved server addresses in turn,
 * checks the reply and decodes its timestamps through readTimeStamp and readUnsignedInt. For
 * messages, fromJson fills a SensitivityConfig. isEmptySticker and hasCaption then choose the
 * template and which side of the chat is the peer. buildReceiveDescription and getMediaTypeLabel
 * render the string, and buildSensitiveDescription makes the peer's name clickable.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.cyvabex.kids.android.R;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONObject;
import kotlin.text.StringsKt;

public abstract class SensitiveMessageUtil {

    public static boolean synced;

    public static long ntpOffset;
    public static final Object cacheLock = new Object();
    public static final Object ntpLock = new Object();

    /**
     * Returns network time minus SystemClock.elapsedRealtime() at the moment of the reply. Adding
     * the current elapsedRealtime therefore gives estimated network time that is unaffected by
     * later wall-clock changes. Any failure, checked IOException included, leaves through
     * sneakyThrow without being declared.
     */
    public static long fetchNtpTime() {
        try {
            DatagramSocket datagramSocket = new DatagramSocket();
            try {
                synchronized (ntpLock) {
                }
                // Each receive waits at most one second before it raises SocketTimeoutException.
                datagramSocket.setSoTimeout(1000);
                syncNtpLock();
                // Each resolved address is tried in order, and the first reply that passes the
                // checks ends the call.
                InetAddress[] addresses = InetAddress.getAllByName("time.android.com");
                Throwable timeoutError = null;
                int index = 0;
                int retries = 0;
                while (index < addresses.length) {
                    // A fresh 48-byte buffer is used for each attempt. The same array also
                    // receives the reply, so the server's echo of the transmit time lands at
                    // offset 24.
                    byte[] buffer = new byte[48];
                    DatagramPacket request = new DatagramPacket(buffer, 48, addresses[index], 123);
                    // NTP client request header: version 3, mode 3
                    buffer[0] = 27;
                    // The wall and monotonic clocks are read together, so responseTime can add the
                    // monotonic round trip to this wall time without being skewed by a wall-clock
                    // jump.
                    long currentTimeMillis = System.currentTimeMillis();
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    if (currentTimeMillis == 0L) {
                        Arrays.fill(buffer, 40, 48, (byte) 0);
                    } else {
                        long seconds = currentTimeMillis / 1000L;
                        // Shifts Unix seconds onto the NTP epoch, then stores the result
                        // big-endian in bytes 40 to 43.
                        long ntpSeconds = seconds + 2208988800L;
                        buffer[40] = (byte) (ntpSeconds >> 24);
                        buffer[41] = (byte) (ntpSeconds >> 16);
                        buffer[42] = (byte) (ntpSeconds >> 8);
                        buffer[43] = (byte) ntpSeconds;
                        // Scales the milliseconds past the second to a 32-bit binary fraction. For
                        // example, 1500 ms gives 500 * 4294967296 / 1000 = 2147483648, whose high
                        // byte is 0x80. Only the top three bytes are sent, and the last byte is
                        // random.
                        long fraction = (currentTimeMillis - seconds * 1000L) * 4294967296L / 1000L;
                        buffer[44] = (byte) (fraction >> 24);
                        buffer[45] = (byte) (fraction >> 16);
                        buffer[46] = (byte) (fraction >> 8);
                        buffer[47] = (byte) (Math.random() * 255.0);
                    }
                    datagramSocket.send(request);
                    DatagramPacket response = new DatagramPacket(buffer, 48);
                    try {
                        // On a timeout, the first exception is kept, later ones are attached as
                        // suppressed, and the next address is tried. The loop ends when the
                        // addresses run out, or when a timeout arrives after ten retries have been
                        // used.
                        datagramSocket.receive(response);
                    } catch (SocketTimeoutException e) {
                        if (timeoutError == null) {
                            timeoutError = e;
                        } else {
                            timeoutError.addSuppressed(e);
                        }
                        if (retries < 10) {
                            retries++;
                            index++;
                            continue;
                        }
                        break;
                    }
                    long responseRealtime = SystemClock.elapsedRealtime();
                    long responseTime = responseRealtime - elapsedRealtime + currentTimeMillis;
                    byte header = buffer[0];
                    byte mode = (byte) (header & 7);
                    int stratum = buffer[1] & 0xff;
                    long originateTime = readTimeStamp(24, buffer);
                    long receiveTime = readTimeStamp(32, buffer);
                    long transmitTime = readTimeStamp(40, buffer);
                    // The reply is rejected if the leap indicator is 3 (unsynchronized), the mode
                    // is neither server (4) nor broadcast (5), the stratum is 0 or above 15, or
                    // the transmit time is zero. Each rejection logs and throws IOException, which
                    // ends the call without trying the remaining addresses.
                    if ((byte) (header >> 6 & 3) != 3) {
                        if (mode != 4 && mode != 5) {
                            Logger.log("SNTP", "SNTP: Untrusted mode: " + mode);
                            throw new IOException("SNTP: Untrusted mode: " + mode);
                        } else if (stratum != 0 && stratum <= 15) {
                            if (transmitTime == 0L) {
                                Logger.log("SNTP", "SNTP: Zero transmitTime");
                                throw new IOException("SNTP: Zero transmitTime");
                            }
                        } else {
                            Logger.log("SNTP", "SNTP: Untrusted stratum: " + stratum);
                            throw new IOException("SNTP: Untrusted stratum: " + stratum);
                        }
                    } else {
                        Logger.log("SNTP", "SNTP: Unsynchronized server");
                        throw new IOException("SNTP: Unsynchronized server");
                    }
                    // Computes the SNTP offset ((T2 - T1) + (T3 - T4)) / 2. For example, originate
                    // 1000, receive 1600, transmit 1610 and responseTime 1100 give (510 + 600) / 2
                    // = 555 ms.
                    long clockOffset = (transmitTime - responseTime + (receiveTime - originateTime)) / 2L;
                    datagramSocket.close();
                    return responseTime + clockOffset - responseRealtime;
                }
                throw timeoutError;
            } catch (Throwable error) {
                try {
                    datagramSocket.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }
                throw error;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A missing key never fails here: optString returns an empty string rather than null, and a
     * missing duration becomes 0.
     */
    public static final SensitivityConfig fromJson(JSONObject object) {
        SensitivityConfig config = new SensitivityConfig();
        config.imdnId = object.optString("imdnId");
        config.senderUid = object.optString("senderUid");
        config.senderName = object.optString("senderName");
        config.receiverUid = object.optString("receiverUid");
        config.receiverName = object.optString("receiverName");
        config.type = object.optString("type");
        config.encryptedUrl = object.optString("encryptedUrl");
        config.fileUrl = object.optString("fileUrl");
        config.movieTime = object.optString("movieTime");
        config.duration = object.optLong("duration", 0L);
        config.allowed = object.optString("allowed");
        return config;
    }

    /**
     * Takes ntpLock and releases it at once, so the caller waits until any other thread holding
     * the lock lets go.
     */
    public static void syncNtpLock() {
        synchronized (ntpLock) {
            return;
        }
    }

    /**
     * True only when the type is exactly "Stickers" and both senderUid and receiverUid are null or
     * empty. Empty strings from fromJson count as empty.
     */
    public static final boolean isEmptySticker(SensitivityConfig config) {
        if (kotlin.jvm.internal.Intrinsics.areEqual(config.realmGet$type(), "Stickers")) {
            String senderUid = config.realmGet$senderUid();
            if (senderUid == null || senderUid.length() == 0) {
                String receiverUid = config.realmGet$receiverUid();
                if (receiverUid == null || receiverUid.length() == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when receiverUid is non-empty. Callers then treat the receiver as the peer and use the
     * send wording; otherwise they use the sender and the receive wording.
     */
    public static final boolean hasCaption(SensitivityConfig config) {
        CharSequence receiverUid = config.realmGet$receiverUid();
        return !(receiverUid == null || receiverUid.length() == 0);
    }

    public static final boolean isVideoMessage(SensitivityConfig config) {
        return kotlin.jvm.internal.Intrinsics.areEqual(config.realmGet$type(), "video") || kotlin.jvm.internal.Intrinsics.areEqual(config.realmGet$type(), "Movie");
    }

    /**
     * An empty sticker gets the add-sensitive wording as plain text. Any other message is rendered
     * through buildReceiveDescription, and when the peer's uid and name are both non-null, the
     * name is wrapped in a PersonLinkSpan that reports taps to chatClickHandler.
     */
    public static final CharSequence buildSensitiveDescription(SensitivityConfig config, Context context, CallLog callLog, ChatClickHandler chatClickHandler) {
        String description;
        if (isEmptySticker(config)) {
            description = context.getString(config.isWithoutMembership() ? R.string.Parent_control_add_sensitive_description_without_membership
                    : R.string.Parent_control_add_sensitive_description, callLog.getName(), getMediaTypeLabel(config, context));
        } else {
            String peerName;
            if (hasCaption(config)) {
                peerName = config.realmGet$receiverName();
            } else {
                peerName = config.realmGet$senderName();
            }
            // A null peer name prints as empty text, and the link step below then returns the
            // plain string.
            String str3 = peerName == null ? "" : peerName;
            String name = callLog.getName();
            description = buildReceiveDescription(config, context, name, str3);
        }
        if (!isEmptySticker(config)) {
            String peerUid = hasCaption(config) ? config.realmGet$receiverUid() : config.realmGet$senderUid();
            if (peerUid != null) {
                String peerName = hasCaption(config) ? config.realmGet$receiverName() : config.realmGet$senderName();
                if (peerName != null) {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(description);
                    // Locate the peer name in a template rendered with same-length placeholders.
                    String namePlaceholder = kotlin.text.StringsKt.repeat("@", callLog.getName().length());
                    String peerPlaceholder = kotlin.text.StringsKt.repeat("#", peerName.length());
                    // Rendering the template again with placeholders of the same lengths puts the
                    // peer at the same index as in the real text, even when names repeat each
                    // other. For example, contact "Ann" and peer "Bob" in "%1$s got a %2$s from
                    // %3$s" render as "@@@ got a photo from ###", so the span covers indexes 21 to
                    // 24.
                    int start = StringsKt.indexOf(buildReceiveDescription(config, context, namePlaceholder, peerPlaceholder), peerPlaceholder, 0, false);
                    // If the placeholder is not found, the builder is still returned, only without
                    // a link.
                    if (start >= 0) {
                        // Text typed at either edge is
                        // not linked.
                        spannableStringBuilder.setSpan(new PersonLinkSpan(chatClickHandler, peerUid, peerName, context, 9), start, peerName.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    return spannableStringBuilder;
                }
            }
        }
        return description;
    }

    /**
     * Picks the string resource by type, by hasCaption (send or receive wording) and by
     * isWithoutMembership, then formats it. VideoCall templates take the contact and peer names
     * only. All other templates place the lowercase media label between them.
     */
    public static final String buildReceiveDescription(SensitivityConfig config, Context context, String contactName, String peerName) {
        if (kotlin.jvm.internal.Intrinsics.areEqual(config.realmGet$type(), "VideoCall")) {
            int resId;
            if (config.isWithoutMembership()) {
                resId = R.string.Parent_control_receive_sensitive_video_call_description_without_membership;
            } else {
                resId = R.string.Parent_control_receive_sensitive_video_call_description;
            }
            return context.getString(resId, contactName, peerName);
        }
        int resId;
        if (kotlin.jvm.internal.Intrinsics.areEqual(config.realmGet$type(), "ChatHistory")) {
            if (hasCaption(config)) {
                if (config.isWithoutMembership()) {
                    resId = R.string.Parent_control_send_sensitive_chat_history_description_without_membership;
                } else {
                    resId = R.string.Parent_control_send_sensitive_chat_history_description;
                }
            } else if (config.isWithoutMembership()) {
                resId = R.string.Parent_control_receive_sensitive_chat_history_description_without_membership;
            } else {
                resId = R.string.Parent_control_receive_sensitive_chat_history_description;
            }
        } else if (hasCaption(config)) {
            if (config.isWithoutMembership()) {
                resId = R.string.Parent_control_send_sensitive_message_description_without_membership;
            } else {
                resId = R.string.Parent_control_send_sensitive_message_description;
            }
        } else if (config.isWithoutMembership()) {
            resId = R.string.Parent_control_sensitive_message_description_without_membership;
        } else {
            resId = R.string.Parent_control_sensitive_message_description;
        }
        return context.getString(resId, contactName, getMediaTypeLabel(config, context), peerName);
    }

    /**
     * Maps the exact type to a label, with any unlisted type falling back to Photo. The label is
     * lowercased in the default locale so it reads naturally inside a sentence.
     */
    public static final String getMediaTypeLabel(SensitivityConfig config, Context context) {
        String type = config.realmGet$type();
        int labelRes;
        switch (type) {
            case "VideoCall":
                labelRes = R.string.Video_call;
                break;
            case "Movie":
                labelRes = R.string.Video;
                break;
            case "video":
                labelRes = R.string.Video;
                break;
            case "ChatHistory":
                labelRes = R.string.Chat_history;
                break;
            case "Stickers":
                labelRes = R.string.Sticker;
                break;
            default:
                labelRes = R.string.Photo;
                break;
        }
        String string = context.getString(labelRes);
        return string.toLowerCase(Locale.getDefault());
    }

    /**
     * Reads four bytes big-endian as an unsigned 32-bit value. Each signed byte is lifted back to
     * the range 0 to 255; for example, -128 becomes (-128 & 127) + 128 = 128.
     */
    public static long readUnsignedInt(int offset, byte[] buffer) {
        int b0 = buffer[offset];
        if ((b0 & 128) == 128) {
            b0 = (b0 & 127) + 128;
        }
        long value = (long) b0 << 24;
        int b1 = buffer[offset + 1];
        if ((b1 & 128) == 128) {
            b1 = (b1 & 127) + 128;
        }
        value = value + ((long) b1 << 16);
        int b2 = buffer[offset + 2];
        if ((b2 & 128) == 128) {
            b2 = (b2 & 127) + 128;
        }
        value = value + ((long) b2 << 8);
        int b3 = buffer[offset + 3];
        if ((b3 & 128) == 128) {
            b3 = (b3 & 127) + 128;
        }
        return value + b3;
    }

    /**
     * Converts a 64-bit NTP timestamp (seconds, then a 32-bit fraction) to Unix milliseconds. An
     * all-zero timestamp returns 0, meaning unset. A fraction of 2147483648 adds 500 ms.
     */
    public static long readTimeStamp(int offset, byte[] buffer) {
        long seconds = readUnsignedInt(offset, buffer);
        long fraction = readUnsignedInt(offset + 4, buffer);
        if (seconds == 0 && fraction == 0) {
            return 0L;
        }
        return ((fraction * 1000) / 4294967296L) + ((seconds - 2208988800L) * 1000);
    }

    /**
     * Rethrows any Throwable without a throws clause: the cast to T is erased, so the original
     * exception escapes unchanged. It never returns, and the return type only lets callers write
     * throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
