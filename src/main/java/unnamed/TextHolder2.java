/*
 * Holds one string typed as Character data. reset clears the string, clone copies the holder, and
 * toString returns the string itself, which may be null.
 */
package unnamed;

public class TextHolder2 extends BaseValue implements Cloneable {
    public String text;

    public TextHolder2() {
        type = DataTypeEnum.Character;
    }

    @Override
    public final void reset() {
        text = null;
    }

    @Override
    public final TextHolder2 clone() {
        try {
            return (TextHolder2) super.clone();
        } catch (CloneNotSupportedException e) {
            // On CloneNotSupportedException the error goes to ErrorLog and null is returned, so
            // callers must handle a null copy.
            ErrorLog.handle(e);
            return null;
        }
    }

    @Override
    public String toString() {
        return text;
    }
}
