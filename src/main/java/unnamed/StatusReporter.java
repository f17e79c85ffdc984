/*
 * A labelled component that takes a SqlBinder as its listener.
 */
package unnamed;

public interface StatusReporter {
    String getLabel();

    void setListener(SqlBinder sqlBinder);
}
