/*
 * Options type adding no members; all behaviour comes from OptionsBase.
 */
package unnamed;

public final class FallbackOptions extends OptionsBase {
}
