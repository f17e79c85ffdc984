/*
 * Holds a source text, its model-side form with numbers replaced by placeholders, the mapping from
 * each placeholder to its original text, and the protected source ranges. restoreText walks the
 * placeholders in a translated string in order, checks each against the next mapping, and splices
 * the originals back. Any mismatch yields null rather than a partly restored string. equals,
 * hashCode and toString cover all four fields, as a value type.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class NumberProtectedText {

    public final String sourceText;
    public final String modelText;
    public final List mappings;
    public final List protectedSourceRanges;

    public NumberProtectedText(String sourceText, String modelText, List mappings, List protectedSourceRanges) {
        // getClass() throws NullPointerException for a null text; the two lists are not checked.
        sourceText.getClass();
        modelText.getClass();
        this.sourceText = sourceText;
        this.modelText = modelText;
        this.mappings = mappings;
        this.protectedSourceRanges = protectedSourceRanges;
    }

    // Puts each mapping's original text back in place of its placeholder in s; returns null when the placeholders
    // do not match the mappings in order and count, or when a placeholder is left over.
    public final String restoreText(String s) {
        s.getClass();
        StringBuilder sb = new StringBuilder(s.length());
        // Matches come in the order they appear in s, which is what pairs the nth placeholder with
        // the nth mapping.
        MatchIterator matchIterator = new MatchIterator(TreeWalker.findAll(NumberRules.placeholderPattern, s));
        int matchCount = 0;
        int copiedUpTo = 0;
        while (matchIterator.hasNext()) {
            Outcome match = (Outcome) matchIterator.next();
            int nextCount = matchCount + 1;
            // getOrNull returns null once the mappings run out, so an extra placeholder makes the
            // result null.
            Mapping pair = (Mapping) CollectionsKt.getOrNull(matchCount, this.mappings);
            // Placeholders are compared ignoring case.
            if (pair == null || !match.value().equalsIgnoreCase(pair.placeholder)) {
                return null;
            }
            // Copies the untouched text between the previous placeholder and this one.
            sb.append((CharSequence) s, copiedUpTo, match.range().first);
            // Removes at most one space before the inserted original.
            if (pair.trimSpaceBefore && StringsKt.endsWith(sb, ' ', false)) {
                sb.setLength(sb.length() - 1);
            }
            sb.append(pair.original);
            // range().last is inclusive, so afterEnd is the first character after the placeholder.
            int end = match.range().last;
            int afterEnd = end + 1;
            Character next;
            // Swallows one following space: if the placeholder ends at index 5 and index 6 is a
            // space, copying resumes at 7.
            if (pair.skipSpaceAfter && (next = StringSearchUtils.charAtOrNull(afterEnd, s)) != null && next.charValue() == ' ') {
                end++;
            }
            copiedUpTo = end + 1;
            matchCount = nextCount;
        }
        // Too few placeholders also fail, so the count must equal the mappings exactly.
        if (matchCount != this.mappings.size()) {
            return null;
        }
        sb.append((CharSequence) s, copiedUpTo, s.length());
        String restored = sb.toString();
        // Rescans the finished text, so an original that itself matches the placeholder pattern
        // also yields null.
        if (NumberRules.placeholderPattern.find(0, restored) != null) {
            return null;
        }
        return restored;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof NumberProtectedText) {
            NumberProtectedText other = (NumberProtectedText) obj;
            return Intrinsics.areEqual(this.sourceText, other.sourceText) && Intrinsics.areEqual(this.modelText, other.modelText) && this.mappings.equals(other.mappings) && this.protectedSourceRanges.equals(other.protectedSourceRanges);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with the usual 31 multiplier; protectedSourceRanges is added last
        // without one.
        return this.protectedSourceRanges.hashCode() + CollectionUtil.addHash(StringUtils2.addHash(this.sourceText.hashCode() * 31, 31, this.modelText), 31, this.mappings);
    }

    @Override
    public final String toString() {
        StringBuilder t = CollectionUtil.startBuilder("NumberProtectedText(sourceText=", this.sourceText, ", modelText=", this.modelText, ", mappings=");
        t.append(this.mappings);
        t.append(", protectedSourceRanges=");
        t.append(this.protectedSourceRanges);
        t.append(")");
        return t.toString();
    }
}
