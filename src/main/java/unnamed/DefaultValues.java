/*
 * Holds one shared Options value, DEFAULT_OPTIONS, built once at class load from
 * OptionsFactory.create(0).
 */
package unnamed;

public abstract class DefaultValues {
    public static final Options DEFAULT_OPTIONS = OptionsFactory.create(0);


}
