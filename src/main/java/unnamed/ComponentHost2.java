package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The composition locals a layout node takes where it is emitted (ThemeSettingsComposables): on
 * Compose 1.4.3 a node gets its density, layout direction and view configuration set one by one.
 */
public final class ComponentHost2 {
    /** Sets the locals on a node (an Updater.set setter, as ComposeUiNode's SetDensity and the others). */
    public static final Function2<ComposeUiNode, ComponentHost2, Unit> SET = (node, locals) -> {
        node.setDensity(locals.density);
        node.setLayoutDirection(locals.layoutDirection);
        node.setViewConfiguration(locals.viewConfiguration);
        return Unit.INSTANCE;
    };

    public final Density density;
    public final LayoutDirection layoutDirection;
    public final ViewConfiguration viewConfiguration;

    public ComponentHost2(Density density, LayoutDirection layoutDirection, ViewConfiguration viewConfiguration) {
        this.density = density;
        this.layoutDirection = layoutDirection;
        this.viewConfiguration = viewConfiguration;
    }

    public static ComponentHost2 current(Composer composer) {
        return new ComponentHost2(composer.consume(CompositionLocalsKt.getLocalDensity()),
                composer.consume(CompositionLocalsKt.getLocalLayoutDirection()), composer.consume(CompositionLocalsKt.getLocalViewConfiguration()));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ComponentHost2 && Objects.equals(((ComponentHost2) other).density, density)
                && ((ComponentHost2) other).layoutDirection == layoutDirection && Objects.equals(((ComponentHost2) other).viewConfiguration, viewConfiguration);
    }

    @Override
    public int hashCode() {
        return Objects.hash(density, layoutDirection, viewConfiguration);
    }
}
