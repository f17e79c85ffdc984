package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Only static constants; INSTANCE holds no state, so every caller sees the same default tokens.
 */
public final class DefaultConfig {
	public static final DefaultConfig INSTANCE = new DefaultConfig();
	/** Node setters for a layout node emitted by hand (ThemeSettingsComposables): its composition locals. */
	public static final Function2<ComposeUiNode, ComponentHost2, Unit> setLocalMap = ComponentHost2.SET;
	/** Compose 1.4.3's nodes keep no composite key hash: setting it and the step run after it do nothing. */
	public static final Function2<ComposeUiNode, Integer, Unit> setCompositeKeyHash = (node, hash) -> Unit.INSTANCE;
	public static final Function2<ComposeUiNode, Unit, Unit> onKeyHash = (node, unit) -> Unit.INSTANCE;
}
