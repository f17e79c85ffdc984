/*
 * Builds a ColorStateList from a color-selector XML resource. inflate advances the parser to the
 * first start tag and hands it to createFromXmlInner, which reads each item child into a state set
 * and a color. An item's color may be a plain color or a reference to another selector; for a
 * selector, its default color is taken by inflating it recursively through inflate. Each color can
 * then have its alpha scaled and, when a valid L* is given, be replaced by a color of the same hue
 * whose tone is searched through CamColorValue.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import com.cyvabex.kids.android.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ColorStateListInflater {

    /**
     * One TypedValue per thread, filled by res.getValue for each referenced color so the lookup
     * reuses it rather than allocating; per-thread storage keeps concurrent inflations from
     * sharing it.
     */
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();

    public static ColorStateList inflate(Resources resources, XmlResourceParser xml, Resources.Theme theme) throws IOException, XmlPullParserException {
        AttributeSet attrs = Xml.asAttributeSet(xml);
        int type;
        while ((type = xml.next()) != 2 && type != 1) ;
        if (type != 2) throw new XmlPullParserException("No start tag found");
        return createFromXmlInner(resources, xml, attrs, theme);
    }

    /**
     * The current element must be named selector, otherwise the method throws with the parser
     * position. Reading stops at the end of the document or at the selector's own end tag, and the
     * parser is left there.
     */
    public static ColorStateList createFromXmlInner(Resources res, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        int viStart;
        String name = parser.getName();
        if (name.equals("selector")) {
            int longSA;
            // Parallel arrays: entry i of stateSpecList pairs with colorList[i]; both start at 20
            // slots and grow together below.
            int[][] stateSpecList = new int[20][];
            int[] colorList = new int[stateSpecList.length];
            int listSize = 0;
            // Depth of the item elements; an END_TAG at a lower depth is the selector closing.
            int depth = parser.getDepth() + 1;
            while (((longSA = parser.next()) != 1 && ((viStart = parser.getDepth()) >= depth || longSA != 3))) {
                // Only start tags named item at item depth or shallower are read, so elements
                // nested inside an item are skipped.
                if (longSA == 2 && viStart <= depth && parser.getName().equals("item")) {
                    int baseColor;
                    int[] attrsAvailable = ColorStateListStyleable.ITEM_ATTRS;
                    // With a theme, theme attributes in the item are resolved; without one only
                    // plain resource values are read.
                    TypedArray elementSA = theme == null ? res.obtainAttributes(attrs, attrsAvailable) : theme.obtainStyledAttributes(attrs, attrsAvailable, 0, 0);
                    // Index 0 holds the color; a resource id means the value is a reference that
                    // may point to a color or to another selector file.
                    int colorRes = elementSA.getResourceId(0, -1);
                    if (colorRes != -1) {
                        TypedValue value = typedValueCache.get();
                        if (value == null) {
                            value = new TypedValue();
                            typedValueCache.set(value);
                        }
                        res.getValue(colorRes, value, true);
                        // A reference that resolves to a color int is read directly; anything else
                        // is tried as nested selector XML.
                        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                            baseColor = elementSA.getColor(0, Color.MAGENTA);
                        } else {
                            // The nested parser is closed in finally even if inflation throws; any
                            // exception, including a malformed file, falls back to reading index 0
                            // as a color with magenta as default.
                            try {
                                XmlResourceParser nestedXml = res.getXml(colorRes);
                                try {
                                    ColorStateList stateList = ColorStateListInflater.inflate(res, nestedXml, theme);
                                    baseColor = stateList.getDefaultColor();
                                } finally {
                                    nestedXml.close();
                                }
                            } catch (Exception e) {
                                baseColor = elementSA.getColor(0, Color.MAGENTA);
                            }
                        }
                    } else {
                        baseColor = elementSA.getColor(0, Color.MAGENTA);
                    }
                    float alphaMod = 1f;
                    // The alpha multiplier comes from index 1, else index 3, else stays 1 so alpha
                    // is unchanged.
                    if (elementSA.hasValue(1)) {
                        alphaMod = elementSA.getFloat(1, 1f);
                    } else if (elementSA.hasValue(3)) {
                        alphaMod = elementSA.getFloat(3, 1f);
                    }
                    float lStar = -1f;
                    // On API 31 and up index 2 is preferred; when it is absent, or on older
                    // versions, index 4 is read, with -1 meaning no L* was given.
                    if (Build.VERSION.SDK_INT >= 31 && elementSA.hasValue(2)) {
                        lStar = elementSA.getFloat(2, -1f);
                    } else {
                        lStar = elementSA.getFloat(4, -1f);
                    }
                    elementSA.recycle();
                    int attrCount = attrs.getAttributeCount();
                    int[] stateSet = new int[attrCount];
                    int index = 0;
                    // Every attribute other than color, the two alpha attributes and lStar becomes
                    // a state: its resource id if the value is true, negated if false. Example:
                    // state_pressed="true" state_enabled="false" gives {pressed, -enabled}.
                    for (int s = 0; s < attrCount; s++) {
                        int attrResId = attrs.getAttributeNameResource(s);
                        if (attrResId != android.R.attr.color && attrResId != android.R.attr.alpha && attrResId != R.attr.alpha && attrResId != R.attr.lStar) {
                            stateSet[index++] = attrs.getAttributeBooleanValue(s, false) ? attrResId : -attrResId;
                        }
                    }
                    // Cuts the array to the index entries written, since skipped attributes left
                    // unused slots at the end.
                    stateSet = StateSet.trimStateSet(stateSet, index);
                    // L* outside 0..100, including the -1 default, leaves the hue and tone of the
                    // color untouched.
                    boolean applyLStar = lStar >= 0f && lStar <= 100f;
                    int finalColor = baseColor;
                    if (alphaMod != 1f || applyLStar) {
                        // Scales and rounds the alpha, then clamps it to 0..255. Example: alpha
                        // 255 with multiplier 0.5 gives (int)(127.5 + 0.5) = 128.
                        int alpha = RangeClamp.clamp((int) (Color.alpha(finalColor) * alphaMod + 0.5f), 0, 0xFF);
                        if (applyLStar) {
                            CamViewingConditions viewingConditions = CamViewingConditions.DEFAULT;
                            CamColorValue cam16UcsColor = CamColorValue.fromColor(finalColor);
                            float hue = cam16UcsColor.hue;
                            float chroma = cam16UcsColor.chroma;
                            float hue2 = hue;
                            // Colors with chroma under 1 and L* that rounds to 0 or 100 skip the
                            // search, and a color is built from the L* alone.
                            if (chroma < 1f || Math.round(lStar) <= 0f || Math.round(lStar) >= 100f) {
                                finalColor = CamColorMath.intFromLStar(lStar);
                            } else {
                                // Keeps the hue within 0..360 before it is passed to fromJch.
                                if (hue2 < 0f) {
                                    hue2 = 0f;
                                } else if (hue2 >= 360f) {
                                    hue2 = 360f;
                                }
                                // Searches the chroma range for a color with the requested L* at this hue
                                search:
                                {
                                    float lower = 0f;
                                    float upper = chroma;
                                    float midChroma = chroma;
                                    boolean firstPass = true;
                                    CamColorValue answer = null;
                                    // Outer bisection over chroma between 0 and the original
                                    // chroma, narrowing until the bracket is under 0.4; the first
                                    // pass tries the full original chroma.
                                    while (Math.abs(lower - upper) >= 0.4f) {
                                        float minDistance = 1000.0f;
                                        float potentialJcm = 1000.0f;
                                        float high = 100.0f;
                                        float low = 0.0f;
                                        CamColorValue potentialJcmAnswer = null;
                                        // Inner bisection over J from 0 to 100 until the interval
                                        // is within 0.01, moving low up when the rendered color is
                                        // darker than the target L* and high down otherwise.
                                        while (Math.abs(low - high) > 0.01f) {
                                            float mid = ((high - low) / 2.0f) + low;
                                            int color = CamColorValue.fromJch(mid, midChroma, hue2).viewed(CamViewingConditions.DEFAULT);
                                            float red = CamColorMath.linearized(Color.red(color));
                                            float green = CamColorMath.linearized(Color.green(color));
                                            float blue = CamColorMath.linearized(Color.blue(color));
                                            float[] yRow = CamColorMath.SRGB_TO_XYZ[1];
                                            // Relative luminance Y from the linearized channels
                                            // and the second row of SRGB_TO_XYZ, divided by 100,
                                            // then turned into L* with the CIE formula: linear at
                                            // or below 0.008856452, cube root above.
                                            float y = (blue * yRow[2] + (green * yRow[1] + red * yRow[0])) / 100f;
                                            float currentLStar;
                                            if (y <= 0.008856452f) {
                                                currentLStar = y * 903.2963f;
                                            } else {
                                                currentLStar = (float) Math.cbrt(y) * 116f - 16f;
                                            }

                                            float delta = Math.abs(lStar - currentLStar);
                                            // A candidate within 0.2 of the target L* is kept only
                                            // if rebuilding it at the requested hue stays within
                                            // distance 1; the distance is the Euclidean distance
                                            // over jStar, aStar and bStar, raised to 0.63 and
                                            // multiplied by 1.41.
                                            if (delta < 0.2f) {
                                                CamColorValue potentialAnswer = CamColorValue.fromColor(color);
                                                CamColorValue potentialMatch = CamColorValue.fromJch(potentialAnswer.j, potentialAnswer.chroma, hue2);
                                                float deltaJ = potentialAnswer.jStar - potentialMatch.jStar;
                                                float deltaA = potentialAnswer.aStar - potentialMatch.aStar;
                                                float deltaB = potentialAnswer.bStar - potentialMatch.bStar;
                                                float newPotentialJcm = (float) (Math.pow(Math.sqrt(deltaB * deltaB + (deltaA * deltaA + deltaJ * deltaJ)), 0.63) * 1.41);
                                                if (newPotentialJcm <= 1f) {
                                                    potentialJcm = newPotentialJcm;
                                                    minDistance = delta;
                                                    potentialJcmAnswer = potentialAnswer;
                                                }
                                            }
                                            // An exact L* and distance match ends the J search
                                            // early.
                                            if (minDistance == 0.0f && potentialJcm == 0.0f) {
                                                break;
                                            } else if (currentLStar < lStar) {
                                                low = mid;
                                            } else {
                                                high = mid;
                                            }
                                        }
                                        // A match at full chroma is used at once; otherwise the
                                        // chroma bisection starts at half the original chroma.
                                        if (firstPass) {
                                            if (potentialJcmAnswer != null) {
                                                finalColor = potentialJcmAnswer.viewed(viewingConditions);
                                                break search;
                                            } else {
                                                midChroma = ((upper - lower) / 2.0f) + lower;
                                                firstPass = false;
                                            }
                                        } else {
                                            // No match lowers the upper bound to midChroma; a
                                            // match is remembered and raises the lower bound, so
                                            // the search moves toward the highest chroma that
                                            // still matches.
                                            if (potentialJcmAnswer == null) {
                                                upper = midChroma;
                                            } else {
                                                answer = potentialJcmAnswer;
                                                lower = midChroma;
                                            }
                                            midChroma = ((upper - lower) / 2.0f) + lower;
                                        }
                                    }
                                    // Uses the last match found during bisection, or a color from
                                    // L* alone when no chroma gave a match.
                                    finalColor = answer == null ? CamColorMath.intFromLStar(lStar) : answer.viewed(viewingConditions);
                                }
                            }
                        }
                        // Keeps RGB from the adjusted color and replaces its alpha byte with the
                        // scaled alpha, so colors from the L* search and fallbacks never keep
                        // their own alpha.
                        finalColor = (finalColor & 0xffffff) | (alpha << 24);
                    }
                    int listSize2 = listSize + 1;
                    // Both arrays grow together; with the initial 20 slots growth first happens at
                    // listSize 20 and doubles, 20 to 40 to 80, so the 8-slot size is reached only
                    // by arrays of 4 or fewer.
                    if (listSize2 > colorList.length) {
                        int[] newList = new int[listSize <= 4 ? 8 : listSize * 2];
                        System.arraycopy(colorList, 0, newList, 0, listSize);
                        colorList = newList;

                        int[][] newSpecList = new int[listSize <= 4 ? 8 : listSize * 2][];
                        System.arraycopy(stateSpecList, 0, newSpecList, 0, listSize);
                        stateSpecList = newSpecList;
                    }
                    colorList[listSize] = finalColor;
                    stateSpecList[listSize] = stateSet;
                    listSize = listSize2;
                }
            }
            // Copies into arrays sized exactly to the item count, so ColorStateList gets no null
            // state sets; a selector with no items yields empty arrays.
            int[] colors = new int[listSize];
            int[][] stateSpecs = new int[listSize][];
            System.arraycopy(colorList, 0, colors, 0, listSize);
            System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);
            return new ColorStateList(stateSpecs, colors);
        }
        throw new XmlPullParserException(parser.getPositionDescription() + ": invalid color state list tag " + name);
    }
}
