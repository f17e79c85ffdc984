package unnamed;

import java.util.List;

/**
 * One membership plan as its benefits page shows it: the plan type, the page's and the buttons'
 * colours and backgrounds, its tab, and its groups of benefit cards.
 */
public final class VipBenefitGroup {
    public final String type;
    public final int bgResId;
    public final int btnBgResId;
    public final int btnTitleColorResId;
    public final int btnMaskColorResId;
    public final int vipTabTitleResId;
    public final int vipTabTitleColorResId;
    public final int tabIndicatorResId;
    public final int tabBgResId;
    public final int seeAllFeaturesTextColorResId;
    public final int allFeatureBgResId;
    public final int allFeatureDividerResId;
    public final int tabSummaryResId;
    public final List groups;

    /**
     * defaultsMask names the members the caller left at their defaults; every member here is
     * given by the callers, so it changes nothing.
     */
    public VipBenefitGroup(String type, int bgResId, int btnBgResId, int btnTitleColorResId, int btnMaskColorResId,
                           int vipTabTitleResId, int vipTabTitleColorResId, int tabIndicatorResId, int tabBgResId,
                           int seeAllFeaturesTextColorResId, int allFeatureBgResId, int allFeatureDividerResId,
                           int tabSummaryResId, List groups, int defaultsMask) {
        this.type = type;
        this.bgResId = bgResId;
        this.btnBgResId = btnBgResId;
        this.btnTitleColorResId = btnTitleColorResId;
        this.btnMaskColorResId = btnMaskColorResId;
        this.vipTabTitleResId = vipTabTitleResId;
        this.vipTabTitleColorResId = vipTabTitleColorResId;
        this.tabIndicatorResId = tabIndicatorResId;
        this.tabBgResId = tabBgResId;
        this.seeAllFeaturesTextColorResId = seeAllFeaturesTextColorResId;
        this.allFeatureBgResId = allFeatureBgResId;
        this.allFeatureDividerResId = allFeatureDividerResId;
        this.tabSummaryResId = tabSummaryResId;
        this.groups = groups;
    }

    // The benefits page reads the plan's colours under the names below; they are the fields above.

    /** The page background. */
    public int getBackgroundRes() {
        return bgResId;
    }

    /** The compare-plans ("see all features") text and icon colour. */
    public int getAccentColorRes() {
        return seeAllFeaturesTextColorResId;
    }

    /** The compare-plans button background. */
    public int getButtonBackgroundRes() {
        return allFeatureBgResId;
    }

    /** The dividers around the compare-plans button. */
    public int getAccentBackground() {
        return allFeatureDividerResId;
    }

    /** The next button's background when no promotion style gives one. */
    public int getBackgroundFallbackRes() {
        return btnBgResId;
    }

    /** The next button's text colour when no promotion style gives one. */
    public int getTitleColorRes() {
        return btnTitleColorResId;
    }

    /** The bottom bar behind the next button. */
    public int getDividerColorRes() {
        return btnMaskColorResId;
    }

    // A promotion may restyle the page: texts by locale tag, colours as "#RRGGBB" (one for both
    // modes, or light then dark), text styles and gradients. Null leaves the plan's own look.
    public Gradient backgroundSpec;
    public List<String> backgroundColors;
    public TextStyle titleStyle;
    public java.util.Map<String, String> titles;
    public List<String> titleColors;
    public TextStyle subtitleStyle;
    public List<String> subtitleColors;
    public java.util.Map<String, String> descriptions;
    public TextStyle descriptionStyle;
    public Gradient descriptionGradient;
    public List<String> descriptionColors;

    /** A text's size (sp) and font style (NORMAL, BOLD, ITALIC, BOLD_ITALIC); null keeps the default. */
    public static final class TextStyle {
        public Float textSize;
        public String fontStyle;
    }

    /**
     * A linear gradient: colour lists (one for both modes, or light then dark), the start and end
     * points as fractions of the text's width and height, and the colour stops.
     */
    public static final class Gradient {
        public List<List<String>> colorStops = new java.util.ArrayList<>();
        public List<Float> startFractions;
        public List<Float> endFractions;
        public List<Float> stopPositions;
    }
}
