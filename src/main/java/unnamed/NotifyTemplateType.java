/*
 * Lists the notification template kinds. Each constant carries a value string equal to its own
 * name, plus two key strings that share the prefix Notify.<name>: one ends in TemplateId and the
 * other in Template.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NotifyTemplateType {
    Invite("Invite", "Notify.Invite.TemplateId", "Notify.Invite.Template"),
    Message("Message", "Notify.Message.TemplateId", "Notify.Message.Template"),
    LiveLocationRequest("LiveLocationRequest", "Notify.LiveLocationRequest.TemplateId", "Notify.LiveLocationRequest.Template");

    private static final EnumEntries ENTRIES;

    private final String value;

    private final String idKey;

    private final String templateKey;

    static {
        // Built once from values(), so getEntries returns one shared list instead of a fresh array
        // on each call.
        ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    NotifyTemplateType(String value, String idKey, String templateKey) {
        this.value = value;
        this.idKey = idKey;
        this.templateKey = templateKey;
    }

    public static EnumEntries getEntries() {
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
