package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ParentDataModifier;
import androidx.compose.ui.unit.Density;

/**
 * A row child's weight (RowScope.weight, filling its share): StateSpec gives the children that
 * carry one the row's leftover width in proportion to weight.
 */
public final class DpWrapper extends NodeBase implements ParentDataModifier {
    public final float weight;

    public DpWrapper(float weight) {
        this.weight = weight;
    }

    @Override
    public Object modifyParentData(Density density, Object parentData) {
        return this;
    }

    @Override
    public Modifier.Node createNode() {
        return new Modifier.Node() {
        };
    }

    @Override
    public void updateNode(Modifier.Node node) {
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DpWrapper && ((DpWrapper) other).weight == weight;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(weight);
    }
}
