/*
 * Lazily splits text into the index ranges between successive delimiter matches. hasNext and next
 * share a state flag: -1 means not yet computed, 1 means a range is ready, and 0 means exhausted.
 * computeNext fills in the range, and next hands it out and resets the flag to -1. After the last
 * match, or once the limit is reached, the rest of the text up to its end becomes the final range.
 */
package unnamed;

import java.util.Iterator;

public final class RegexMatchIterator implements Iterator, ReadOnlyMarker
{
    public final DelimitedSequence input;
    public int nextSearch;
    public int nextStart;
    public IndexRange range;
    public int state;
    public int matchCount;
    
    public RegexMatchIterator(final DelimitedSequence input) {
        this.input = input;
        this.state = -1;
        // Both cursors start at index 0, clamped to the text length.
        this.nextSearch = this.nextStart = MathUtils.coerceIn(0, 0, input.text.length());
    }
    
    public final void computeNext() {
        final DelimitedSequence input = this.input;
        final CharSequence text = input.text;
        int nextSearch = this.nextSearch;
        // A negative cursor means the trailing range has already been produced.
        if (nextSearch < 0) {
            this.state = 0;
            this.range = null;
            return;
        }
        final int limit = input.limit;
        // With a positive limit, at most that many ranges come out; for limit 2, the second call
        // skips matching and yields the rest of the text.
        if (limit <= 0 || ++this.matchCount < limit) {
            nextSearch = this.nextSearch;
            if (nextSearch <= text.length()) {
                final ValuePair pair = (ValuePair)input.getNextMatch.invoke(text, nextSearch);
                if (pair == null) {
                    this.range = new IndexRange(this.nextStart, text.length() - 1, 1);
                    this.nextSearch = -1;
                }
                else {
                    final int intValue = ((Number)pair.first).intValue();
                    final int intValue2 = ((Number)pair.second).intValue();
                    // The range runs from the previous end up to, but not including, the match
                    // start; for example, with nextStart 0 and a match at 3 of length 1, the range
                    // is 0..2 and the next one starts at 4.
                    this.range = MathUtils.until(this.nextStart, intValue);
                    this.nextStart = intValue + intValue2;
                    // An empty match moves the search on by one to avoid looping in place
                    this.nextSearch = this.nextStart + (intValue2 == 0 ? 1 : 0);
                }
                this.state = 1;
                return;
            }
        }
        this.range = new IndexRange(this.nextStart, text.length() - 1, 1);
        this.nextSearch = -1;
        this.state = 1;
    }
    
    @Override
    public final boolean hasNext() {
        if (this.state == -1) {
            this.computeNext();
        }
        return this.state == 1;
    }
    
    @Override
    public final Object next() {
        if (this.state == -1) {
            this.computeNext();
        }
        if (this.state != 0) {
            final IndexRange range = this.range;
            range.getClass();
            this.range = null;
            this.state = -1;
            return range;
        }
        Preconditions2.throwNoSuchElement();
        return null;
    }
    
    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
