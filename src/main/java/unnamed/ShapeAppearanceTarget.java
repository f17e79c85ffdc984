/*
 * Single-method contract for objects that take a ShapeAppearanceBuilder as their shape model.
 */
package unnamed;

public interface ShapeAppearanceTarget {
    public abstract void setShapeAppearanceModel(ShapeAppearanceBuilder model);
}
