/*
 * Plain mutable holder of one layout pass's cursor: space left, current position, item and layout
 * direction, start and end lines, plus three flags. toString prints only the six int fields, not
 * the booleans.
 */
package unnamed;

public final class LayoutState {
    public int mAvailable;
    public int mCurrentPosition;
    public int mEndLine;
    public boolean mInfinite;
    public int mItemDirection;
    public int mLayoutDirection;
    public boolean mLayoutRequested;
    public int mStartLine;
    public boolean mStopInFocusable;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LayoutState{mAvailable=");
        sb.append(this.mAvailable);
        sb.append(", mCurrentPosition=");
        sb.append(this.mCurrentPosition);
        sb.append(", mItemDirection=");
        sb.append(this.mItemDirection);
        sb.append(", mLayoutDirection=");
        sb.append(this.mLayoutDirection);
        sb.append(", mStartLine=");
        sb.append(this.mStartLine);
        sb.append(", mEndLine=");
        // mEndLine and the closing '}' are handed to StringUtils2.appendAndClose to finish the
        // text.
        return StringUtils2.appendAndClose(sb, this.mEndLine, '}');
    }
}
