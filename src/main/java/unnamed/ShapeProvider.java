/*
 * Holds a current ShapeState and derives one ShapeState from three.
 */
package unnamed;

public interface ShapeProvider {

    ShapeState interpolate(ShapeState shape1, ShapeState shape2, ShapeState shape3);

    void setShape(ShapeState shape);

    ShapeState getShape();
}
