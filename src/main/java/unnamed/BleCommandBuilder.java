package unnamed;

/**
 * A TalkiePods command frame: the command code, the payload length (two bytes, big-endian) and the
 * payload, the layout in which the pods' replies are read (TalkiePodsBleManager.onResponse, the
 * reply readers: code at 0, length at 1-2, payload from 3).
 */
public final class BleCommandBuilder {

    private BleCommandBuilder() {
    }

    public static byte[] build(byte command, byte... payload) {
        byte[] frame = new byte[3 + payload.length];
        frame[0] = command;
        frame[1] = (byte) (payload.length >> 8);
        frame[2] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 3, payload.length);
        return frame;
    }
}
