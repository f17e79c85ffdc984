package unnamed;

public enum NotifyTemplateType {
    Invite("Invite", "Notify.Invite.TemplateId", "Notify.Invite.Template"),
    Message("Message", "Notify.Message.TemplateId", "Notify.Message.Template"),
    LiveLocationRequest("LiveLocationRequest", "Notify.LiveLocationRequest.TemplateId", "Notify.LiveLocationRequest.Template");

    private static final EnumEntryList ENTRIES;

    private final String value;

    private final String idKey;

    private final String templateKey;

    static {
        ENTRIES = EnumEntryLists.of(values());
    }

    NotifyTemplateType(String value, String idKey, String templateKey) {
        this.value = value;
        this.idKey = idKey;
        this.templateKey = templateKey;
    }

    public static EnumEntryList getEntries() {
        return ENTRIES;
    }

    public final String getIdKey() {
        return this.idKey;
    }

    public final String getTemplateKey() {
        return this.templateKey;
    }

    public final String getValue() {
        return this.value;
    }
}
