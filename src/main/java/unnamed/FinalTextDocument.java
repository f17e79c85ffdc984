/*
 * Immutable value pairing a text with a postProcessing list, whose equality, hash and string form
 * use both fields.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class FinalTextDocument {
    public final String text;
    public final List postProcessing;

    public FinalTextDocument(String text, List postProcessing) {
        // Fails fast with NullPointerException on a null list; text is not checked, but a null
        // text makes equals and hashCode throw.
        postProcessing.getClass();
        this.text = text;
        this.postProcessing = postProcessing;
    }

    public final String getText() {
        return this.text;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FinalTextDocument)) {
            return false;
        }
        FinalTextDocument that = (FinalTextDocument) other;
        return this.text.equals(that.text) && Intrinsics.areEqual(this.postProcessing, that.postProcessing);
    }

    public final int hashCode() {
        // Equal documents give equal hashes: 31 times the text hash plus the list hash.
        return this.postProcessing.hashCode() + (this.text.hashCode() * 31);
    }

    public final String toString() {
        return "FinalTextDocument(text=" + this.text + ", postProcessing=" + this.postProcessing + ')';
    }
}
