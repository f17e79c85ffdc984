/*
 * Declares one conversion step that turns a ConversionInput into a SuspendTask.
 */
package unnamed;

public interface Converter {
    SuspendTask convert(ConversionInput input);
}
