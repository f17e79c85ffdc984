package unnamed;

/**
 * Posted on the event bus whenever the family code typed into FamilyJoinFamilyFragment changes;
 * the fragment looks the code up after the typing settles.
 */
public final class FamilyCodeChangedEvent {
    public final String code;

    public FamilyCodeChangedEvent(String code) {
        this.code = code;
    }
}
