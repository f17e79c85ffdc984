/*
 * Immutable key made of three ints: lens facing, image rotation and camera rotation in degrees.
 * Equality is field by field, the hash matches that equality, and toString prints all three
 * fields, so the key behaves as a value in hash maps and sets.
 */
package unnamed;

public final class PerformanceStreamKey {
    public final int lensFacing;
    public final int imageRotationDegrees;
    public final int cameraRotationDegrees;
    public PerformanceStreamKey(final int lensFacing, final int imageRotationDegrees, final int cameraRotationDegrees) {
        super();
        this.lensFacing = lensFacing;
        this.imageRotationDegrees = imageRotationDegrees;
        this.cameraRotationDegrees = cameraRotationDegrees;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An instanceof test is enough because the class is final. Null or any other type returns
        // false.
        if (!(o instanceof PerformanceStreamKey)) {
            return false;
        }
        final PerformanceStreamKey performanceStreamKey = (PerformanceStreamKey) o;
        if (this.lensFacing != performanceStreamKey.lensFacing) {
            return false;
        }
        if (this.imageRotationDegrees != performanceStreamKey.imageRotationDegrees) {
            return false;
        }
        return this.cameraRotationDegrees == performanceStreamKey.cameraRotationDegrees;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier hash over the three fields in order. For example, (1, 90, 270) gives
        // (31+90)*31+270 = 4021.
        return (this.lensFacing * 31 + this.imageRotationDegrees) * 31 + this.cameraRotationDegrees;
    }

    @Override
    public final String toString() {
        // The output has the form PerformanceStreamKey(lensFacing=1, imageRotationDegrees=90,
        // cameraRotationDegrees=270).
        final StringBuilder sb = new StringBuilder("PerformanceStreamKey(lensFacing=");
        sb.append(this.lensFacing);
        sb.append(", imageRotationDegrees=");
        sb.append(this.imageRotationDegrees);
        sb.append(", cameraRotationDegrees=");
        sb.append(this.cameraRotationDegrees);
        sb.append(")");
        return sb.toString();
    }
}
