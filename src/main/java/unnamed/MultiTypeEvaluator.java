/*
 * Interpolates one of four value kinds for Android animations, chosen by type. Types 0, 1 and 3
 * write each result into the reused target object and return that same instance, so a caller
 * holding an earlier result sees it change; type 2 keeps a FloatEvaluator in target instead. Type
 * 0 handles PathSegment arrays, 1 Triplet, 2 Float, and 3 or any other value Rect.
 */
package unnamed;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;
import android.graphics.Rect;

/**
 * 适用于以下类型
 * <pre>
 * Rect
 * Triplet
 * Float
 * PathSegment[]
 * </pre>
 */
public final class MultiTypeEvaluator implements TypeEvaluator {
    public final int type;

    /**
     * 用于存放插值结果, 避免重复创建
     */
    public Object target;

    // 0-PathSegment[], 1-Triplet, 2-Float, 3-Rect
    public MultiTypeEvaluator(int type) {
        // Type 0 leaves target null here. Type 0 fills it on its first evaluate call by
        // deep-copying the start array.
        this.type = type;
        switch (type) {
            case 2:
                target = new FloatEvaluator();
                break;
            case 1:
                target = new Triplet();
                break;
            case 0:
                break;
            default:
                target = new Rect();
                break;
        }
    }

    /**
     * Lets a caller supply the Rect that results are written into.
     */
    public MultiTypeEvaluator(Rect target) {
        type = 3;
        this.target = target;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        switch (type) {
            default: {
                Rect startRect = (Rect) startValue;
                Rect endRect = (Rect) endValue;
                // Each edge moves linearly with truncation toward zero: left 0 to 100 at fraction
                // 0.255 gives 25.
                int left = startRect.left + (int) ((endRect.left - startRect.left) * fraction);
                int top = startRect.top + (int) ((endRect.top - startRect.top) * fraction);
                int right = startRect.right + (int) ((endRect.right - startRect.right) * fraction);
                int bottom = startRect.bottom + (int) ((endRect.bottom - startRect.bottom) * fraction);
                ((Rect) target).set(left, top, right, bottom);
                return target;
            }
            case 2: {
                Float startFloat = (Float) startValue;
                Float endFloat = (Float) endValue;
                float v = ((FloatEvaluator) target).evaluate(fraction, startFloat, endFloat);
                // Results below 0.1, negatives included, snap to 0: 0 to 1 at fraction 0.05 gives
                // 0.05 and so returns 0.
                if (v < 0.1f) {
                    return 0f;
                }
                return v;
            }
            case 1: {
                Triplet start = (Triplet) startValue;
                Triplet end = (Triplet) endValue;
                Triplet t = (Triplet) target;
                // Each component interpolates with integer truncation, like the Rect case.
                t.first = start.first + (int) ((end.first - start.first) * fraction);
                t.second = start.second + (int) ((end.second - start.second) * fraction);
                t.third = start.third + (int) ((end.third - start.third) * fraction);
                return target;
            }
            case 0: {
                PathSegment[] startPathDataArray = (PathSegment[]) startValue;
                PathSegment[] endPathDataArray = (PathSegment[]) endValue;
                // Incompatible arrays are reported through DispatchingCallback and yield null.
                if (!PathDataUtils.isCompatible(startPathDataArray, endPathDataArray)) {
                    DispatchingCallback.throwIllegalArgumentMessage("Can't interpolate between two incompatible pathData");
                    return null;
                }
                // The target is replaced by a deep copy of the start array when it does not match
                // that array's shape, so later frames can reuse it.
                boolean clone = !PathDataUtils.isCompatible((PathSegment[]) target, startPathDataArray);
                if (clone) {
                    target = PathDataUtils.deepCopy(startPathDataArray);
                }

                for (int j = 0; j < startPathDataArray.length; j++) {
                    PathSegment segment = ((PathSegment[]) target)[j];
                    PathSegment from = startPathDataArray[j];
                    PathSegment to = endPathDataArray[j];
                    segment.type = from.type;
                    for (int k = 0; k < from.params.length; k++) {
                        // Each segment takes the start segment's type, and each parameter blends
                        // linearly: from 2 to 10 at fraction 0.25 gives 10*0.25 + 0.75*2 = 4.
                        segment.params[k] = to.params[k] * fraction + (1.0f - fraction) * from.params[k];
                    }
                }
                return target;
            }
        }
    }
}
