package unnamed;

/**
 * The home tab's TalkiePods state: how many pods are paired and whether one is connected (the
 * value of the talkie state's talkiePodsStatus LiveData).
 */
public final class TalkiePodsStatus {
    public final int count;
    public final boolean connected;

    public TalkiePodsStatus(int count, boolean connected) {
        this.count = count;
        this.connected = connected;
    }
}
