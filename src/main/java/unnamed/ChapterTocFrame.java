/*
 * Models an ID3 table-of-contents frame tagged "CTOC", holding an element id, ordered and
 * top-level flags, child element ids and nested frames. Two frames are equal when all five values
 * match.
 */
package unnamed;

import java.util.Arrays;

public final class ChapterTocFrame extends Id3Frame {

    public final String childElementIds[];
    public final String elementId;
    public final boolean isOrdered;
    public final boolean isTopLevel;
    public final Id3Frame subFrames[];

    public ChapterTocFrame(String elementId, boolean isOrdered, boolean isTopLevel, String childElementIds[], Id3Frame subFrames[]) {
        super("CTOC");
        this.elementId = elementId;
        this.isOrdered = isOrdered;
        this.isTopLevel = isTopLevel;
        this.childElementIds = childElementIds;
        this.subFrames = subFrames;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        ChapterTocFrame other = (ChapterTocFrame)obj;
        // The getClass check means a subclass instance never equals a plain ChapterTocFrame. The
        // arrays are compared element by element, so frames built from distinct but equal arrays
        // are equal. elementId must be non-null, or equals and hashCode throw.
        return isOrdered == other.isOrdered && isTopLevel == other.isTopLevel && elementId.equals(other.elementId) && Arrays.equals(childElementIds, other.childElementIds) && Arrays.equals(subFrames, other.subFrames);
    }

    @Override
    public final int hashCode() {
        // The hash uses only the two flags and elementId and skips both arrays, which still gives
        // equal frames equal hashes. Example: both flags true gives ((527+1)*31+1)*31 = 507439,
        // plus elementId's hash.
        int i = ((527 + (isOrdered ? 1 : 0)) * 31 + (isTopLevel ? 1 : 0)) * 31;
        return elementId.hashCode() + i;
    }
}
