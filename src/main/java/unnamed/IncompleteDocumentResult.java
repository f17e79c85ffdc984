/*
 * Records a document together with the list of segments that failed for it, as an IncompleteResult
 * whose equality and hash cover both fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class IncompleteDocumentResult implements IncompleteResult {
    public final ArrayList failedSegments;
    public final DocumentRef document;

    public IncompleteDocumentResult(DocumentRef documentRef, ArrayList arrayList) {
        this.document = documentRef;
        // The list is stored as given, so later changes by the caller show through
        // getFailedSegments and equals.
        this.failedSegments = arrayList;
    }

    public final List getFailedSegments() {
        return this.failedSegments;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof IncompleteDocumentResult) {
                IncompleteDocumentResult other = (IncompleteDocumentResult) o;
                if (document.equals(other.document) && failedSegments.equals(other.failedSegments)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: a document hash of 2 and a list hash of 5 give 2*31+5 = 67. A null field throws
        // NullPointerException here and in equals.
        int result = document.hashCode() * 31;
        return failedSegments.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "Incomplete(document=" + document + ", failedSegments=" + failedSegments + ")";
    }
}
