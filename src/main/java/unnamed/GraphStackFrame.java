/*
 * Describes a source location in MediaPipe's Graph class, always in Graph.java, with a
 * caller-supplied method name and line number. Equality compares method, line and class, and the
 * hash is computed once, then cached.
 */
package unnamed;

public final class GraphStackFrame extends SourceLocation {
  public int cachedHash = 0;
  public final String methodname;
  public final int linenumber;

  public GraphStackFrame(String methodname, int linenumber) {
    this.methodname = methodname;
    this.linenumber = linenumber;
  }

  @Override
  public final int getLineNumber() {
    // The char cast keeps only the low 16 bits, so 70000 reports as 4464 and -1 as 65535.
    return (char) linenumber;
  }

  @Override
  public final String getClassName() {
    return "com/google/mediapipe/framework/Graph".replace('/', '.');
  }

  @Override
  public final String getFileName() {
    return "Graph.java";
  }

  @Override
  public final String getMethodName() {
    return methodname;
  }

  @Override
  public final boolean equals(Object obj) {
    if (!(obj instanceof GraphStackFrame)) {
      return false;
    }
    GraphStackFrame thatFrame = (GraphStackFrame) obj;
    return methodname.equals(thatFrame.methodname)
        && linenumber == thatFrame.linenumber
        && getClassName().equals(thatFrame.getClassName());
  }

  @Override
  public final int hashCode() {
    int hash = cachedHash;
    // Zero marks a hash not yet computed.
    if (hash == 0) {
      hash = StringUtils2.combineHash(4867, 31, methodname) + linenumber;
      cachedHash = hash;
    }
    return hash;
  }
}
