/*
 * Builds, once per class load, morphs between seven preset outlines arranged in a cycle, each
 * normalized to the square from -1 to 1. For each neighbouring pair the corner features are
 * matched by their progress along the outline. The end outline is rotated so its start lines up
 * with the start outline's start, and both outlines are cut into pairs of cubics that cover the
 * same span. The results go into morphResults, where entry i morphs shape i into shape i+1.
 * Instances only hold a ShapeSource, a Path and a Matrix.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Pair;

public final class PolygonMorpher {
    /**
     * The seven outlines the morph cycle passes through, in cycle order. Each is fitted to the
     * same square bounds, so their corner progress values can be compared directly.
     */
    public static final PolygonResult[] cornerShapes = {
            ShapePresets.normalized(ShapePresets.FIRST, new RectF(-1.0F, -1.0F, 1.0F, 1.0F)),
            ShapePresets.normalized(ShapePresets.SECOND, new RectF(-1.0F, -1.0F, 1.0F, 1.0F)),
            ShapePresets.normalized(ShapePresets.THIRD, new RectF(-1.0F, -1.0F, 1.0F, 1.0F)),
            ShapePresets.normalized(ShapePresets.FOURTH, new RectF(-1.0F, -1.0F, 1.0F, 1.0F)),
            ShapePresets.normalized(ShapePresets.FIFTH, new RectF(-1.0F, -1.0F, 1.0F, 1.0F)),
            ShapePresets.normalized(ShapePresets.SIXTH, new RectF(-1.0F, -1.0F, 1.0F, 1.0F)),
            ShapePresets.normalized(ShapePresets.SEVENTH, new RectF(-1.0F, -1.0F, 1.0F, 1.0F))};
    /**
     * Filled by the static block. Entry 6 morphs the last shape back to the first.
     */
    public static final ShapeMorph[] morphResults = new ShapeMorph[7];
    public final Path path = new Path();
    public final Matrix matrix = new Matrix();
    public final ShapeSource shapeSource;

    // Precompute the morph from each shape to the next one in the cycle.
    static {
        int i = 0;
        while (true) {
            PolygonResult[] shapes = cornerShapes;
            if (i >= shapes.length) {
                break;
            }
            ShapeMorph[] results = morphResults;
            PolygonResult startShape = shapes[i];
            int next = i + 1;
            // The modulo closes the cycle. For example, when i is 6 the next index is 7, 7 % 7 is
            // 0, and the last shape pairs with the first.
            PolygonResult endShape = shapes[next % shapes.length];
            ShapeMorph morph = new ShapeMorph();
            float startCenterX = startShape.centerX;
            float startCenterY = startShape.centerY;
            // Measures each outline by arc length around its own center, so every feature gets a
            // progress value between 0 and 1 along the outline.
            MeasuredShape startMeasured = ShapeMeasure.measure(new ArcLengthMeasurer(startCenterX, startCenterY), startShape);
            float endCenterX = endShape.centerX;
            float endCenterY = endShape.centerY;
            MeasuredShape endMeasured = ShapeMeasure.measure(new ArcLengthMeasurer(endCenterX, endCenterY), endShape);
            List startFeatures = startMeasured.features;
            List endFeatures = endMeasured.features;

            // Keep only the corner features of both shapes.
            ListAccumulator startCornerBuilder = CollectionUtils.newListBuilder();
            int startFeatureCount = startFeatures.size();
            for (int j = 0; j < startFeatureCount; j++) {
                if (((FeatureProgress) startFeatures.get(j)).feature instanceof CornerFeature) {
                    startCornerBuilder.add(startFeatures.get(j));
                }
            }
            ListAccumulator startCorners = CollectionUtils.build(startCornerBuilder);
            ListAccumulator endCornerBuilder = CollectionUtils.newListBuilder();
            int endFeatureCount = endFeatures.size();
            for (int j = 0; j < endFeatureCount; j++) {
                if (((FeatureProgress) endFeatures.get(j)).feature instanceof CornerFeature) {
                    endCornerBuilder.add(endFeatures.get(j));
                }
            }
            ListAccumulator endCorners = CollectionUtils.build(endCornerBuilder);

            // Repeat the shorter corner list so both sides have matching entries.
            Pair aligned;
            if (startCorners.getSize() > endCorners.getSize()) {
                ArrayList repeated = ListRepeat.repeatToFit(endCorners, startCorners);
                aligned = new Pair(repeated, endCorners);
            } else {
                ArrayList repeated = ListRepeat.repeatToFit(startCorners, endCorners);
                aligned = new Pair(startCorners, repeated);
            }
            List alignedStart = (List) aligned.getFirst();
            List alignedEnd = (List) aligned.getSecond();
            ListAccumulator progressPairBuilder = CollectionUtils.newListBuilder();
            int alignedCount = alignedStart.size();
            // Stops at the shorter of the two lists, so a leftover entry on either side is dropped
            // rather than read out of range.
            for (int j = 0; j < alignedCount && j != alignedEnd.size(); j++) {
                Float startProgress = ((FeatureProgress) alignedStart.get(j)).progress;
                Float endProgress = ((FeatureProgress) alignedEnd.get(j)).progress;
                progressPairBuilder.add(new Pair(startProgress, endProgress));
            }
            ListAccumulator progressPairs = CollectionUtils.build(progressPairBuilder);
            Pair[] pairArray = (Pair[]) progressPairs.toArray(new Pair[0]);
            // The aligned pairs become a piecewise map between start-outline progress and
            // end-outline progress. Its source and target arrays are used in both directions
            // below.
            ProgressMapper mapper = new ProgressMapper(Arrays.copyOf(pairArray, pairArray.length));
            FloatArrayList sourceValues = mapper.source;
            FloatArrayList targetValues = mapper.target;
            // Maps start progress 0 through the corner pairs to find where the end outline should
            // begin. A result outside 0 to 1 is rejected just below.
            float cutPoint = ProgressMath.linearMap(sourceValues, targetValues, 0.0F);
            ArrayList endCubics = endMeasured.cubics;
            if (!(0.0F <= cutPoint) || !(cutPoint <= 1.0F)) {
                Errors.illegalArgument("Cutting point is expected to be between 0 and 1");
                throw null;
            }

            // Rotate the end shape so that its outline starts at the cutting point.
            if (!(cutPoint < 0.0001F)) {
                // Finds the first segment whose progress span contains the cut point. For example,
                // with spans [0, 0.25], [0.25, 0.6] and [0.6, 1] and a cut at 0.3, the index is 1,
                // and it becomes -1 when no span matches.
                int cubicCount = endCubics.size();
                int j = 0;
                int cutIndex = 0;
                while (true) {
                    if (j >= cubicCount) {
                        cutIndex = -1;
                        break;
                    }
                    Object item = endCubics.get(j);
                    j++;
                    MeasuredSegment segment = (MeasuredSegment) item;
                    float segmentStart = segment.startProgress;
                    if (cutPoint <= segment.endProgress && segmentStart <= cutPoint) {
                        break;
                    }
                    cutIndex++;
                }
                // Rebuilds the outline so it starts at the cut: first the part after the cut, then
                // the other segments in wrapped order, then the part before the cut. With 4
                // segments and cutIndex 2 the order is the tail of 2, then 3, 0 and 1, then the
                // head of 2, giving 5 cubics.
                Pair split = ((MeasuredSegment) endCubics.get(cutIndex)).cutAt(cutPoint);
                MeasuredSegment beforeCut = (MeasuredSegment) split.getFirst();
                ArrayList curves = CollectionUtils.mutableListOf(new CubicCurve[]{((MeasuredSegment) split.getSecond()).cubic});
                int total = endCubics.size();
                for (int k = 1; k < total; k++) {
                    curves.add(((MeasuredSegment) endCubics.get((k + cutIndex) % endCubics.size())).cubic);
                }
                curves.add(beforeCut.cubic);
                int capacity = endCubics.size() + 2;
                // Holds n + 2 boundaries for the rotated outline: 0, each segment's end shifted
                // back by the cut point modulo 1, and then 1. With a cut of 0.3, an end of 0.5
                // becomes 0.2 and an end of 0.1 wraps to 0.8.
                FloatArrayList outline = new FloatArrayList(capacity);
                int outlineSize = endCubics.size() + 2;
                for (int k = 0; k < outlineSize; k++) {
                    float value;
                    if (k == 0) {
                        value = 0.0F;
                    } else if (k == endCubics.size() + 1) {
                        value = 1.0F;
                    } else {
                        value = MathUtils.positiveModulo(((MeasuredSegment) endCubics.get((cutIndex + k - 1) % endCubics.size())).endProgress - cutPoint, 1.0F);
                    }
                    outline.add(value);
                }
                ListAccumulator shiftedBuilder = CollectionUtils.newListBuilder();
                int featureCount = endFeatures.size();
                for (int k = 0; k < featureCount; k++) {
                    // Feature positions shift by the same cut point, so corners keep their places
                    // on the rotated outline.
                    float progress = MathUtils.positiveModulo(((FeatureProgress) endFeatures.get(k)).progress - cutPoint, 1.0F);
                    ShapeFeature feature = ((FeatureProgress) endFeatures.get(k)).feature;
                    shiftedBuilder.add(new FeatureProgress(progress, feature));
                }
                ListAccumulator shiftedFeatures = CollectionUtils.build(shiftedBuilder);
                ArcLengthMeasurer measurer = endMeasured.measurer;
                endMeasured = new MeasuredShape(measurer, shiftedFeatures, curves, outline);
            }

            // Walk both outlines, splitting segments so that each start cubic pairs with an end cubic.
            ArrayList cubicPairs = new ArrayList<>();
            MeasuredSegment startSegment = (MeasuredSegment) CollectionsKt.getOrNull(0, startMeasured);
            MeasuredSegment endSegment = (MeasuredSegment) CollectionsKt.getOrNull(0, endMeasured);
            int endIndex = 1;
            int startIndex = 1;
            while (startSegment != null && endSegment != null) {
                float startLimit;
                // The last segment on each side always reaches 1.0, so rounding in its recorded
                // end cannot leave a gap at the close.
                if (startIndex == startMeasured.size()) {
                    startLimit = 1.0F;
                } else {
                    startLimit = startSegment.endProgress;
                }
                float endLimit;
                if (endIndex == endMeasured.size()) {
                    endLimit = 1.0F;
                } else {
                    // Converts the end segment's limit into start-outline progress: it first
                    // undoes the rotation by adding the cut point back, then maps target to
                    // source. This puts both limits on the same scale.
                    endLimit = ProgressMath.linearMap(targetValues, sourceValues, MathUtils.positiveModulo(endSegment.endProgress + cutPoint, 1.0F));
                }
                float nextLimit = Math.min(startLimit, endLimit);
                // A limit within 1e-6 of the smaller limit counts as reached. That segment is
                // taken whole and its index advances, instead of being split into a sliver.
                float tolerance = nextLimit + 1e-06F;
                Pair startSplit;
                if (startLimit > tolerance) {
                    startSplit = startSegment.cutAt(nextLimit);
                } else {
                    Object following = CollectionsKt.getOrNull(startIndex, startMeasured);
                    startSplit = new Pair(startSegment, following);
                    startIndex++;
                }
                MeasuredSegment startPart = (MeasuredSegment) startSplit.getFirst();
                startSegment = (MeasuredSegment) startSplit.getSecond();
                Pair endSplit;
                if (endLimit > tolerance) {
                    // The split position is converted from start progress into the rotated end
                    // outline's own progress by mapping source to target and subtracting the cut
                    // point modulo 1.
                    endSplit = endSegment.cutAt(MathUtils.positiveModulo(ProgressMath.linearMap(sourceValues, targetValues, nextLimit) - cutPoint, 1.0F));
                } else {
                    Object following = CollectionsKt.getOrNull(endIndex, endMeasured);
                    endSplit = new Pair(endSegment, following);
                    endIndex++;
                }
                MeasuredSegment endPart = (MeasuredSegment) endSplit.getFirst();
                endSegment = (MeasuredSegment) endSplit.getSecond();
                CubicCurve startCubic = startPart.cubic;
                CubicCurve endCubic = endPart.cubic;
                // Each pair covers the same span on both outlines, which is what lets a cubic on
                // one outline be interpolated into its partner on the other.
                cubicPairs.add(new Pair(startCubic, endCubic));
            }
            // Both walks must run out together. A leftover segment on either side means the
            // outlines were not fully paired.
            if (startSegment != null || endSegment != null) {
                Errors.illegalArgument("Expected both Polygon's Cubic to be fully matched");
                throw null;
            }
            morph.pairs = cubicPairs;
            results[i] = morph;
            i = next;
        }
    }

    public PolygonMorpher(ShapeSource shapeSource) {
        this.shapeSource = shapeSource;
    }
}
