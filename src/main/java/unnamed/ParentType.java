package unnamed;

/**
 * Who can confirm a reset for a child account: the parent's phone or the parent's account. The
 * ordinals are the choice indexes of the verify sheet.
 */
public enum ParentType {
    ParentPhone, ParentAccount
}
