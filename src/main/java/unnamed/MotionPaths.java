/*
 * Holds one keyframe of a motion path: its time, position and bounds, per-path settings, and
 * custom attributes copied from a widget by propertySet. Keyframes sort by time through compareTo.
 * setupRelative turns the absolute bounds into a radius and an angle around another keyframe's
 * centre, and updateCircle reverses that using the controller's centre at a given progress. In the
 * toUse arrays, codes 1 to 4 select x, y, width and height, the same indices those names have in
 * attributeNameOffset.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Set;

public final class MotionPaths implements Comparable {
    public static final String[] attributeNameOffset = {"position", "x", "y", "width", "height", "pathRotate"};
    public ShareText interpolator;
    public float position;
    public float time;
    public float x;
    public float y;
    public float width;
    public float height;
    public int mDrawPath;
    public float mProgress;
    public int mAnimateRelativeTo;
    public int mAnimateCircleAngleTo;
    public float pathRotate;
    public MotionPathHandler mRelativeToController;
    public LinkedHashMap customAttributes;
    public int mMode;
    public double[] mTempValue;
    public double[] mTempDelta;

    public MotionPaths() {
        mDrawPath = 0;
        // NaN marks mProgress and pathRotate as unset; setupRelative checks pathRotate for it.
        mProgress = Float.NaN;
        mAnimateRelativeTo = -1;
        mAnimateCircleAngleTo = -1;
        pathRotate = Float.NaN;
        mRelativeToController = null;
        customAttributes = new LinkedHashMap<>();
        mMode = 0;
        mTempValue = new double[18];
        mTempDelta = new double[18];
    }

    /**
     * Two NaNs count as equal and a NaN against a number as different; otherwise the values differ
     * when they are more than 1e-6 apart. Examples: (1.0, 1.0000005) gives false, (NaN, NaN) gives
     * false, (NaN, 0) gives true.
     */
    public static boolean diff(float a, float b) {
        if (!Float.isNaN(a) && !Float.isNaN(b) ? Math.abs(a - b) > 1e-06F : Float.isNaN(a) != Float.isNaN(b)) {
            return true;
        }
        return false;
    }

    /**
     * Takes x, y, width and height from data according to the code in toUse at the same index,
     * ignoring other codes and starting from 0. It then returns the point at the given fractions
     * of the box, (x + width * fractionX, y + height * fractionY). Example: x 10, width 20 and
     * fractionX 0.5 give 20.
     */
    public static void calcScreenPosition(float fractionX, float fractionY, float[] result, int[] toUse,
            double[] data, double[] slopes) {
        float x = 0.0F;
        float width = 0.0F;
        float y = 0.0F;
        float height = 0.0F;
        for (int i = 0; i < toUse.length; i++) {
            float value = (float) data[i];
            double slope = slopes[i];
            int type = toUse[i];
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        if (type == 4) {
                            height = value;
                        }
                    } else {
                        width = value;
                    }
                } else {
                    y = value;
                }
            } else {
                x = value;
            }
        }
        float left = x - 0.0F * width / 2.0F;
        float top = y - 0.0F * height / 2.0F;
        result[0] = (width * 1.0F + left) * fractionX + (1.0F - fractionX) * left + 0.0F;
        result[1] = (height * 1.0F + top) * fractionY + (1.0F - fractionY) * top + 0.0F;
    }

    /**
     * Copies the widget's motion settings into this keyframe. Custom attributes whose type ordinal
     * is 4, 5 or 7 are not copied; the rest are stored by name, replacing any earlier value with
     * the same name.
     */
    public final void propertySet(MotionWidget motionWidget) {
        interpolator = ShareText.parse(motionWidget.motion.interpolator);
        MotionConstraints motionConstraints = motionWidget.motion;
        mAnimateRelativeTo = motionConstraints.easing;
        mAnimateCircleAngleTo = motionConstraints.key;
        mProgress = motionConstraints.rotation;
        mDrawPath = motionConstraints.visibility;
        pathRotate = motionWidget.propertySet.pathRotate;
        for (String attributeName : (Set<String>) motionWidget.customAttributes.keySet()) {
            CustomVariable customAttribute = (CustomVariable) motionWidget.customAttributes.get(attributeName);
            if (customAttribute != null) {
                int ordinal = customAttribute.type.ordinal();
                if (ordinal != 4 && ordinal != 5 && ordinal != 7) {
                    customAttributes.put(attributeName, customAttribute);
                }
            }
        }
    }

    /**
     * Starts from this keyframe's bounds, replaces them with the wave values by toUse code, and
     * writes the box centre into point[offset] and point[offset + 1].
     */
    public final void updateCircle(double progress, int[] toUse, double[] waveVariables, float[] point, int offset) {
        float x = this.x;
        float y = this.y;
        float width = this.width;
        float height = this.height;
        for (int i = 0; i < toUse.length; i++) {
            float value = (float) waveVariables[i];
            int type = toUse[i];
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        if (type == 4) {
                            height = value;
                        }
                    } else {
                        width = value;
                    }
                } else {
                    y = value;
                }
            } else {
                x = value;
            }
        }
        MotionPathHandler relativeTo = mRelativeToController;
        if (relativeTo != null) {
            float[] center = new float[2];
            relativeTo.getCenter(progress, center, new float[2]);
            float centerX = center[0];
            float centerY = center[1];
            // x and y hold the radius and angle relative to the other path
            double radius = x;
            double angle = y;
            // Angle 0 points straight up from the centre, and x and y become the box's top-left so
            // that the written centre lies on the circle. Example: centre (100, 100), radius 50,
            // angle 0, width and height 20 give x 90, y 40 and point (100, 50).
            x = (float) (Math.sin(angle) * radius + centerX - width / 2.0F);
            y = (float) (centerY - Math.cos(angle) * radius - height / 2.0F);
        }
        point[offset] = width / 2.0F + x + 0.0F;
        point[offset + 1] = height / 2.0F + y + 0.0F;
    }

    @Override
    public final int compareTo(Object o) {
        // Orders by time only; the cast throws ClassCastException for an argument that is not a
        // MotionPaths.
        MotionPaths other = (MotionPaths) o;
        return Float.compare(time, other.time);
    }

    public final void setBounds(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Reads both keyframes' bounds, so setBounds must come first. x becomes the distance between
     * the two box centres and y an angle in the convention that updateCircle reverses; a set
     * pathRotate supplies the angle in degrees instead. Example: centres (100, 50) and (100, 100)
     * give radius 50 and angle atan2(-50, 0) + π/2 = 0.
     */
    public final void setupRelative(MotionPathHandler controller, MotionPaths relative) {
        float x = this.x;
        double dx = width / 2.0F + x - relative.x - relative.width / 2.0F;
        float y = this.y;
        double dy = height / 2.0F + y - relative.y - relative.height / 2.0F;
        mRelativeToController = controller;
        this.x = (float) Math.hypot(dy, dx);
        if (Float.isNaN(pathRotate)) {
            this.y = (float) (Math.atan2(dy, dx) + 1.5707963267948966);
            return;
        }
        this.y = (float) Math.toRadians(pathRotate);
    }

    /**
     * Leaves every field at its Java default: customAttributes and the temp arrays are null, and
     * mProgress and pathRotate are 0, not NaN.
     */
    public MotionPaths(int i) {
    }
}
