/*
 * Holds two scale points together with a start and an end scale value.
 */
package unnamed;

public final class ScalePointPair implements ScaleSource {

    public ScalePoint firstPoint;
    public ScalePoint secondPoint;

    public float startScale;
    public float endScale;

}
