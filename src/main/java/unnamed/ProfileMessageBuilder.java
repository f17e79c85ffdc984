/*
 * Builds a ProfileMessage step by step: every setter first calls copyOnWrite and then passes the
 * builder's current instance to a static ProfileMessage helper, so each change goes through those
 * helpers and no fields are touched here.
 */
package unnamed;

public final class ProfileMessageBuilder extends MessageLiteBuilder implements MessageOrBuilder {
    public ProfileMessageBuilder(com.google.protobuf.e extensionRegistryLite) {
        super(extensionRegistryLite);
    }

    public final void setPayload(EventPayload payload) {
        this.copyOnWrite();
        ProfileMessage.setPayload((ProfileMessage)this.instance, payload);
    }

    public final void setConfig(ProfileMessage profileMessage) {
        this.copyOnWrite();
        ProfileMessage.setConfig((ProfileMessage)this.instance, profileMessage);
    }

    /**
     * key.getClass() throws NullPointerException for a null key before copyOnWrite runs, leaving
     * the message untouched; the value parameter comes before the key.
     */
    public final void putCounter(long value, String key) {
        key.getClass();
        this.copyOnWrite();
        ProfileMessage.getCounters((ProfileMessage)this.instance).put(key, value);
    }

    public final void setStartTime(long time) {
        this.copyOnWrite();
        ProfileMessage.setStartTime((ProfileMessage)this.instance, time);
    }

    public final void setEndTime(long time) {
        this.copyOnWrite();
        ProfileMessage.setEndTime((ProfileMessage)this.instance, time);
    }

    public final void setName(String name) {
        this.copyOnWrite();
        ProfileMessage.setName((ProfileMessage)this.instance, name);
    }
}
