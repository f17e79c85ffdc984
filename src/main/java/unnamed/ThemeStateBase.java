/*
 * Requires subclasses of StateBase to supply createState, returning a ResultCallback4.
 */
package unnamed;

public abstract class ThemeStateBase extends StateBase
{
    public abstract ResultCallback4 createState();
}
