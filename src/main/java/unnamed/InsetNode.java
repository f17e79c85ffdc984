package unnamed;

import androidx.compose.ui.Modifier;

/**
 * Padding node made by DefaultStateSpec: start/end insets in dp, mirrored in RTL when rtlAware.
 * Only holds the values; measuring with them needs compose-ui-unit/foundation (not on the classpath).
 */
public final class InsetNode extends Modifier.Node {
    public float start;
    public float end;
    public boolean rtlAware;
}
