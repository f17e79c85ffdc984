/*
 * Declares a list of named location feature descriptors and, separately, builds rounded polygon
 * outlines as lists of cubic curves. createRegularPolygon spaces vertexCount points evenly by
 * angle around the origin and hands them to createRoundedPolygon. That method pairs each vertex
 * with its neighbours, decides for each side how much of the two corners' requested cuts fit on
 * it, and builds each corner from two flanking curves and an arc, or as a single zero-length
 * curve. It then joins neighbouring corners with straight cubics. The result alternates corner and
 * edge features and carries a center that is either supplied or averaged from the vertices.
 */
package unnamed;

import com.google.android.gms.common.Feature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public abstract class LocationFeatures {
    public static final Feature CURRENT_LOCATION_FEATURE;
    public static final Feature LOCATION_UPDATES_FEATURE;
    /**
     * Holds fifteen features. use_safe_parcelable_in_intents is the only one built with false as
     * its last argument.
     */
    public static final Feature[] LOCATION_FEATURES;

    static {
        Feature ulrPrivate = new Feature(1L, -1, "name_ulr_private", true);
        Feature sleepSegment = new Feature(1L, -1, "name_sleep_segment_request", true);
        Feature lastActivity = new Feature(1L, -1, "get_last_activity_feature_id", true);
        Feature supportContext = new Feature(1L, -1, "support_context_feature_id", true);
        Feature currentLocation = new Feature(2L, -1, "get_current_location", true);
        Feature lastLocation = new Feature(1L, -1, "get_last_location_with_request", true);
        Feature setMockMode = new Feature(1L, -1, "set_mock_mode_with_callback", true);
        Feature setMockLocation = new Feature(1L, -1, "set_mock_location_with_callback", true);
        Feature injectLocation = new Feature(1L, -1, "inject_location_with_callback", true);
        Feature locationUpdates = new Feature(1L, -1, "location_updates_with_callback", true);
        // The two named constants are the same objects that are placed in LOCATION_FEATURES.
        CURRENT_LOCATION_FEATURE = currentLocation;
        LOCATION_UPDATES_FEATURE = locationUpdates;
        LOCATION_FEATURES = new Feature[]{ulrPrivate, sleepSegment, lastActivity, supportContext, currentLocation, lastLocation, setMockMode, setMockLocation, injectLocation, locationUpdates,
                new Feature(1L, -1, "use_safe_parcelable_in_intents", false),
                new Feature(1L, -1, "flp_debug_updates", true),
                new Feature(1L, -1, "google_location_accuracy_enabled", true),
                new Feature(1L, -1, "geofences_with_callback", true),
                new Feature(1L, -1, "location_enabled", true)};
    }

    /**
     * Vertex i uses the angle 2*PI*i/vertexCount, so vertexCount 4 gives 0, PI/2, PI and 3*PI/2.
     * Each point goes through VectorMath.rotateVector with radius and is offset by (0, 0). A
     * vertexCount below 3 gives fewer than 6 floats, which createRoundedPolygon rejects.
     */
    public static final PolygonResult createRegularPolygon(int vertexCount, float radius, ShapeContext edge, List rounding) {
        // Calling getClass on edge fails with NullPointerException when edge is null, before any
        // work is done.
        edge.getClass();
        float[] vertices = new float[vertexCount * 2];
        int index = 0;
        for (int i = 0; i < vertexCount; i++) {
            long vertex = Geometry.plus(VectorMath.rotateVector(radius, VectorMath.PI / vertexCount * 2.0F * i), FloatPacker.pack(0.0F, 0.0F));
            // index moves two places per vertex: x goes at an even position and y at the odd
            // position after it.
            int yIndex = index + 1;
            vertices[index] = Geometry.getX(vertex);
            index += 2;
            vertices[yIndex] = Geometry.getY(vertex);
        }
        // The center is passed as (0, 0), which is not Float.MIN_VALUE, so the averaging branch in
        // createRoundedPolygon is skipped.
        return createRoundedPolygon(vertices, edge, rounding, 0.0F, 0.0F);
    }

    /**
     * vertices holds x, y pairs in order around the outline. rounding, if not null, needs one
     * entry per vertex, and a null entry falls back to edge. Each invalid input is passed to
     * DispatchingCallback.throwIllegalArgumentMessage, and null is returned after that call.
     */
    public static final PolygonResult createRoundedPolygon(float[] vertices, ShapeContext edge, List rounding, float centerX, float centerY) {
        edge.getClass();
        // At least three points, that is six floats, are required. An odd length of 7 or more is
        // caught by the next test.
        if (vertices.length >= 6) {
            if (vertices.length % 2 == 1) {
                DispatchingCallback.throwIllegalArgumentMessage("The vertices array should have even size");
                return null;
            }
            if (rounding != null && rounding.size() * 2 != vertices.length) {
                DispatchingCallback.throwIllegalArgumentMessage("perVertexRounding list should be either null or the same size as the number of vertices (vertices.size / 2)");
                return null;
            }
            ArrayList<List<CubicCurve>> cornerCurvesList = new ArrayList<>();
            int vertexCount = vertices.length / 2;
            ArrayList<PolygonVertex> polygonVertices = new ArrayList<>();
            for (int i = 0; i < vertexCount; i++) {
                ShapeContext shapeContext;
                if (rounding == null || (shapeContext = (ShapeContext) rounding.get(i)) == null) {
                    shapeContext = edge;
                }
                // Neighbours wrap around: with 5 vertices, vertex 0 has vertex 4 as previous and
                // vertex 1 as next. Adding vertexCount before subtracting 1 keeps the modulo
                // operand non-negative.
                long previous = FloatPacker.pack(vertices[((((i + vertexCount) - 1) % vertexCount) * 2)], vertices[((((i + vertexCount) - 1) % vertexCount) * 2) + 1]);
                long current = FloatPacker.pack(vertices[i * 2], vertices[(i * 2) + 1]);
                long next = FloatPacker.pack(vertices[((i + 1) % vertexCount) * 2], vertices[(((i + 1) % vertexCount) * 2) + 1]);
                polygonVertices.add(new PolygonVertex(previous, current, next, shapeContext));
            }
            // One factor pair is computed per side, where side i runs from vertex i to vertex
            // (i+1) % vertexCount.
            IndexRange range = MathUtils.until(0, vertexCount);
            ArrayList cutFactors = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
            Iterator iterator = range.iterator();
            while (true) {
                IntIteratorState iteratorState = (IntIteratorState) iterator;
                Pair factors;
                if (!iteratorState.hasNext) {
                    break;
                }
                int index = ((IndexIterator) iterator).nextInt();
                // roundCutSum is the total round cut the side's two end corners ask for. cutSum is
                // their total full cut, smoothing included.
                float roundCutSum = ((PolygonVertex) polygonVertices.get(index)).expectedRoundCut + ((PolygonVertex) polygonVertices.get((index + 1) % vertexCount)).expectedRoundCut;
                float cutSum = ((PolygonVertex) polygonVertices.get(index)).expectedCut() + ((PolygonVertex) polygonVertices.get((index + 1) % vertexCount)).expectedCut();
                float x = vertices[index * 2];
                float y = vertices[(index * 2) + 1];
                float nextX = vertices[(((index + 1) % vertexCount) * 2)];
                float dx = x - nextX;
                float dy = y - vertices[(((index + 1) % vertexCount) * 2) + 1];
                float pi = VectorMath.PI;
                float sideLength = (float) Math.sqrt((dy * dy) + (dx * dx));
                // If the round cuts alone overflow the side, they are scaled down and smoothing is
                // dropped. If only the full cuts overflow, rounding is kept and smoothing is
                // scaled to fit the leftover length. Otherwise both factors are 1. For example,
                // side 10 with roundCutSum 8 and cutSum 12 gives (1, (10-8)/(12-8)) = (1, 0.5).
                if (roundCutSum > sideLength) {
                    factors = new Pair(Float.valueOf(sideLength / roundCutSum), Float.valueOf(0.0f));
                } else if (cutSum > sideLength) {
                    factors = new Pair(Float.valueOf(1.0f), Float.valueOf((sideLength - roundCutSum) / (cutSum - roundCutSum)));
                } else {
                    factors = new Pair(Float.valueOf(1.0f), Float.valueOf(1.0f));
                }
                cutFactors.add(factors);
            }
            for (int vertexIndex = 0; vertexIndex < vertexCount; vertexIndex++) {
                float[] cuts = new float[2];
                int cutCount = 0;
                for (int side = 0; side < 2; side++) {
                    // Pass 0 takes the side that ends at this vertex and pass 1 the side that
                    // starts at it, so vertex 0 of 4 uses sides 3 and 0.
                    Pair factors = (Pair) cutFactors.get(((vertexIndex + vertexCount) - 1 + side) % vertexCount);
                    float roundFactor = ((Number) factors.getFirst()).floatValue();
                    float smoothFactor = ((Number) factors.getSecond()).floatValue();
                    float roundCut = ((PolygonVertex) polygonVertices.get(vertexIndex)).expectedRoundCut * roundFactor;
                    // The cut merges the vertex's expected cut, its expected round cut and the
                    // side's factors through StringUtils2.blend.
                    float cut = StringUtils2.blend(((PolygonVertex) polygonVertices.get(vertexIndex)).expectedCut(), ((PolygonVertex) polygonVertices.get(vertexIndex)).expectedRoundCut, smoothFactor, roundCut);
                    int newCount = cutCount + 1;
                    if (cuts.length < newCount) {
                        cuts = Arrays.copyOf(cuts, Math.max(newCount, (cuts.length * 3) / 2));
                    }
                    cuts[cutCount] = cut;
                    cutCount = newCount;
                }
                PolygonVertex polygonVertex = (PolygonVertex) polygonVertices.get(vertexIndex);
                if (0 >= cutCount) {
                    ThrowingConsumer2.throwIndexOutOfBounds("Index must be between 0 and size");
                    return null;
                }
                float cutBefore = cuts[0];
                if (1 >= cutCount) {
                    ThrowingConsumer2.throwIndexOutOfBounds("Index must be between 0 and size");
                    return null;
                }
                float cutAfter = cuts[1];
                long toNext = polygonVertex.toNext;
                long toPrevious = polygonVertex.toPrevious;
                float cornerRadius = polygonVertex.cornerRadius;
                long point = polygonVertex.point;
                // The corner can be rounded only as far as the smaller of its two side cuts
                // allows.
                float minCut = Math.min(cutBefore, cutAfter);
                float expectedRoundCut = polygonVertex.expectedRoundCut;
                List cornerCurves;
                // A corner is drawn round only when the expected round cut, both side cuts and the
                // radius all reach 0.0001. Otherwise it becomes a zero-length curve at the vertex.
                if (!(expectedRoundCut < 0.0001f) && !(minCut < 0.0001f) && !(cornerRadius < 0.0001f)) {
                    float actualRoundCut = Math.min(minCut, expectedRoundCut);
                    float flankingBefore = polygonVertex.flankingFactor(cutBefore);
                    float flankingAfter = polygonVertex.flankingFactor(cutAfter);
                    // The radius shrinks in proportion to the round cut that fits. For example,
                    // radius 10 with a round cut of 4 out of an expected 8 gives 5.
                    float actualRadius = cornerRadius * actualRoundCut / expectedRoundCut;
                    float piValue = VectorMath.PI;
                    // The center lies on the bisector of toPrevious and toNext, at distance
                    // sqrt(cut^2 + radius^2) from the vertex. It is stored on polygonVertex and
                    // later given to ContourFeature.
                    float centerDistance = (float) Math.sqrt(actualRoundCut * actualRoundCut + actualRadius * actualRadius);
                    polygonVertex.center = Geometry.plus(point, Geometry.times(Geometry.getDirection(Geometry.div(Geometry.plus(toPrevious, toNext), 2.0F)), centerDistance));
                    // Each cut point lies actualRoundCut along its edge direction from the vertex.
                    long cutPointBefore = Geometry.plus(point, Geometry.times(toPrevious, actualRoundCut));
                    long cutPointAfter = Geometry.plus(point, Geometry.times(toNext, actualRoundCut));
                    CubicCurve flankingCurveBefore = PolygonVertex.computeFlankingCurve(actualRoundCut, flankingBefore, polygonVertex.point, polygonVertex.previousPoint, cutPointBefore, cutPointAfter, polygonVertex.center, actualRadius);
                    // This mirrors the call above with nextPoint, the after-cut flanking factor
                    // and the two cut points swapped.
                    CubicCurve reversedCurveAfter = PolygonVertex.computeFlankingCurve(actualRoundCut, flankingAfter, polygonVertex.point, polygonVertex.nextPoint, cutPointAfter, cutPointBefore, polygonVertex.center, actualRadius);
                    float reversedEndX = reversedCurveAfter.getEndX();
                    float reversedEndY = reversedCurveAfter.getEndY();
                    float[] reversedPoints = reversedCurveAfter.points;
                    // The curve toward the next vertex is built backwards, so flip it
                    CubicCurve flankingCurveAfter = CubicFactory.create(reversedEndX, reversedEndY, reversedPoints[4], reversedPoints[5], reversedPoints[2], reversedPoints[3], reversedPoints[0], reversedPoints[1]);
                    float circleX = Geometry.getX(polygonVertex.center);
                    float circleY = Geometry.getY(polygonVertex.center);
                    float arcStartX = flankingCurveBefore.getEndX();
                    float arcStartY = flankingCurveBefore.getEndY();
                    float[] afterPoints = flankingCurveAfter.points;
                    // The arc runs from the end of the first flanking curve to the start of the
                    // flipped second one.
                    float arcEndX = afterPoints[0];
                    float arcEndY = afterPoints[1];
                    float startDx = arcStartX - circleX;
                    float startDy = arcStartY - circleY;
                    long startDirection = VectorMath.directionOf(startDx, startDy);
                    float endDx = arcEndX - circleX;
                    float endDy = arcEndY - circleY;
                    long endDirection = VectorMath.directionOf(endDx, endDy);
                    // Each tangent is its direction turned by +90 degrees, so (x, y) becomes (-y,
                    // x).
                    long startTangent = FloatPacker.pack(-Geometry.getY(startDirection), Geometry.getX(startDirection));
                    long endTangent = FloatPacker.pack(-Geometry.getY(endDirection), Geometry.getX(endDirection));
                    float tangentDotX = Geometry.getX(startTangent) * endDx;
                    // clockwise is 1 when the arc end lies on the side the start tangent points to
                    // (a non-negative dot product). It sets the sign of the handle length.
                    int clockwise = Geometry.getY(startTangent) * endDy + tangentDotX >= 0.0F ? 1 : 0;
                    float dot = Geometry.dot(startDirection, endDirection);
                    CubicCurve arc;
                    // When the directions are nearly equal, the formula below would divide by
                    // almost 0 through 1 - dot, so a straight cubic with control points at one and
                    // two thirds is used instead.
                    if (dot > 0.999F) {
                        arc = CubicFactory.create(arcStartX, arcStartY, VectorMath.lerp(arcStartX, arcEndX, 0.33333334F), VectorMath.lerp(arcStartY, arcEndY, 0.33333334F),
                                VectorMath.lerp(arcStartX, arcEndX, 0.6666667F), VectorMath.lerp(arcStartY, arcEndY, 0.6666667F), arcEndX, arcEndY);
                    } else {
                        // The handle length is 4/3 * r * (sqrt(2(1-d)) - sqrt(1-d^2)) / (1-d),
                        // where r is the distance from the center to the arc start. A quarter turn
                        // (d = 0) gives about 0.552 r, the common cubic approximation of a circle.
                        float handleBase = (float) Math.sqrt(startDy * startDy + startDx * startDx) * 4.0F / 3.0F;
                        float oneMinusDot = 1.0F - dot;
                        float handleLength = ((float) Math.sqrt(2.0F * oneMinusDot) - (float) Math.sqrt(1.0F - dot * dot))
                                * handleBase / oneMinusDot * (clockwise != 0 ? 1.0F : -1.0F);
                        arc = CubicFactory.create(arcStartX, arcStartY, Geometry.getX(startTangent) * handleLength + arcStartX, Geometry.getY(startTangent) * handleLength + arcStartY,
                                arcEndX - Geometry.getX(endTangent) * handleLength, arcEndY - Geometry.getY(endTangent) * handleLength, arcEndX, arcEndY);
                    }
                    // A rounded corner is made of three curves in order: the incoming flank, the
                    // arc, and the outgoing flank.
                    cornerCurves = CollectionsKt.listOf(new CubicCurve[]{flankingCurveBefore, arc, flankingCurveAfter});
                } else {
                    // For a sharp corner, the center is the vertex itself and all four points of
                    // the single curve lie on it.
                    polygonVertex.center = point;
                    float pointX = Geometry.getX(point);
                    float pointY = Geometry.getY(point);
                    float endX = Geometry.getX(point);
                    float endY = Geometry.getY(point);
                    cornerCurves = CollectionsKt.listOf(CubicFactory.create(pointX, pointY, VectorMath.lerp(pointX, endX, 0.33333334F), VectorMath.lerp(pointY, endY, 0.33333334F),
                            VectorMath.lerp(pointX, endX, 0.6666667F), VectorMath.lerp(pointY, endY, 0.6666667F), endX, endY));
                }
                cornerCurvesList.add(cornerCurves);
            }
            // features alternates corner 0, edge 0 to 1, corner 1, and so on, giving 2 *
            // vertexCount entries.
            ArrayList features = new ArrayList();
            for (int vertexIndex = 0; vertexIndex < vertexCount; vertexIndex++) {
                long current = FloatPacker.pack(vertices[vertexIndex * 2], vertices[(vertexIndex * 2) + 1]);
                long previous = FloatPacker.pack(vertices[((((vertexIndex + vertexCount) - 1) % vertexCount) * 2)], vertices[((((vertexIndex + vertexCount) - 1) % vertexCount) * 2) + 1]);
                long next = FloatPacker.pack(vertices[((vertexIndex + 1) % vertexCount) * 2], vertices[(((vertexIndex + 1) % vertexCount) * 2) + 1]);
                long incoming = Geometry.minus(current, previous);
                long outgoing = Geometry.minus(next, current);
                // This is the z component of the cross product of the incoming and outgoing edges.
                // Only a strictly positive value marks the corner convex, so collinear points do
                // not count as convex.
                boolean convex = (Geometry.getX(incoming) * Geometry.getY(outgoing)) - (Geometry.getX(outgoing) * Geometry.getY(incoming)) > 0.0f;
                features.add(new ContourFeature((List) cornerCurvesList.get(vertexIndex), current, ((PolygonVertex) polygonVertices.get(vertexIndex)).center, convex));
                float endX = ((CubicCurve) CollectionsKt.last((List) cornerCurvesList.get(vertexIndex))).getEndX();
                float endY = ((CubicCurve) CollectionsKt.last((List) cornerCurvesList.get(vertexIndex))).getEndY();
                float nextStartX = ((CubicCurve) CollectionsKt.first((List) cornerCurvesList.get(((vertexIndex + 1) % vertexCount)))).points[0];
                float nextStartY = ((CubicCurve) CollectionsKt.first((List) cornerCurvesList.get(((vertexIndex + 1) % vertexCount)))).points[1];
                // The edge runs as a straight cubic from this corner's last curve end to the next
                // corner's first curve start. The last edge wraps back to corner 0.
                features.add(new SplitContourFeature(CollectionsKt.listOf(CubicFactory.create(endX, endY, VectorMath.lerp(endX, nextStartX, 0.33333334f), VectorMath.lerp(endY, nextStartY, 0.33333334f), VectorMath.lerp(endX, nextStartX, 0.6666667f), VectorMath.lerp(endY, nextStartY, 0.6666667f), nextStartX, nextStartY))));
            }
            // Float.MIN_VALUE in either coordinate makes the vertex average the center. For
            // example, (0,0), (4,0) and (0,4) give (4/3, 4/3).
            if (centerX == Float.MIN_VALUE || centerY == Float.MIN_VALUE) {
                float sumX = 0.0f;
                float sumY = 0.0f;
                int k = 0;
                while (k < vertices.length) {
                    sumX += vertices[k];
                    sumY += vertices[k + 1];
                    k += 2;
                }
                centerX = sumX / (vertices.length / 2.0f);
                centerY = sumY / (vertices.length / 2.0f);
            }
            long center = FloatPacker.pack(centerX, centerY);
            // The center is unpacked by reading the high 32 bits as x and the low 32 bits as y,
            // each as a float bit pattern.
            return new PolygonResult(features, Float.intBitsToFloat((int) (center >> 32)), Float.intBitsToFloat((int) (4294967295L & center)));
        }
        // Reached only when vertices has fewer than 6 floats.
        DispatchingCallback.throwIllegalArgumentMessage("Polygons must have at least 3 vertices");
        return null;
    }
}
