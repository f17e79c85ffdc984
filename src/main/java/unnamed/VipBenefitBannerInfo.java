/*
 * Holds the configuration of one VIP benefit banner, given either as local resource ids or as
 * remote colors, gradient, URLs and text maps. The constructor resolves a defaults bitmask into
 * the stored fields, then derives three validity flags from what is left. equals and hashCode
 * cover the same fields (benefitId, the four ids, the remote values and dialogInfo) and skip the
 * derived flags, so equal objects always hash alike. toString lists every field, showing
 * dialogInfo only as a present-or-absent flag.
 */
package unnamed;

import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class VipBenefitBannerInfo {
    public final String benefitId;
    /**
     * -1 means no resource; the four id fields alone decide localConfigValid.
     */
    public final int bgColorResId;
    public final int imgResId;
    public final int titleResId;
    public final int descriptionResId;
    public final TextStyleSpec descriptionFont;
    /**
     * Like the other list and map fields, stored as passed without a copy, so changing the
     * collection afterwards changes equals and hashCode results.
     */
    public final List descriptionColors;
    public final JTVipBenefitDetailDialogInfo dialogInfo;
    public final boolean localConfigValid;
    public final boolean remoteConfigValid;
    public final boolean remoteConfigNewValid;
    public final VipBenefitGroup.Gradient bgGradient;
    public final TextStyleSpec titleFont;
    public final List bgColors;
    public final List bgUrls;
    public final List imgUrls;
    public final Map titles;
    public final List titleColors;
    public final Map descriptions;

    /**
     * Bits 2, 4, 8 and 16 reset the four resource ids to -1, and bits 512 through 262144 reset the
     * ten reference fields to null. Bit 1 and bits 32 through 256 are never checked, so benefitId
     * and dialogInfo always keep their arguments. For example, defaults = 6 sets bgColorResId and
     * imgResId to -1 whatever was passed.
     */
    public VipBenefitBannerInfo(String benefitId, int bgColorResId, int imgResId, int titleResId, int descriptionResId, ArrayList bgColors, VipBenefitGroup.Gradient bgGradient, ArrayList bgUrls, ArrayList imgUrls, LinkedHashMap titles, TextStyleSpec titleFont, ArrayList titleColors, LinkedHashMap descriptions, TextStyleSpec descriptionFont, ArrayList descriptionColors, JTVipBenefitDetailDialogInfo dialogInfo, int defaults) {
        // each set bit in defaults replaces the matching argument with its default value
        int bgColorResIdOrDefault = (defaults & 2) != 0 ? -1 : bgColorResId;
        int imgResIdOrDefault = (defaults & 4) != 0 ? -1 : imgResId;
        int titleResIdOrDefault = (defaults & 8) != 0 ? -1 : titleResId;
        int descriptionResIdOrDefault = (defaults & 16) != 0 ? -1 : descriptionResId;
        ArrayList bgColorsOrDefault = (defaults & 512) != 0 ? null : bgColors;
        VipBenefitGroup.Gradient bgGradientOrDefault = (defaults & 1024) != 0 ? null : bgGradient;
        ArrayList bgUrlsOrDefault = (defaults & 2048) != 0 ? null : bgUrls;
        ArrayList imgUrlsOrDefault = (defaults & 4096) != 0 ? null : imgUrls;
        LinkedHashMap titlesOrDefault = (defaults & 8192) != 0 ? null : titles;
        TextStyleSpec titleFontOrDefault = (defaults & 16384) != 0 ? null : titleFont;
        ArrayList titleColorsOrDefault = (defaults & 32768) != 0 ? null : titleColors;
        LinkedHashMap descriptionsOrDefault = (defaults & 65536) != 0 ? null : descriptions;
        TextStyleSpec descriptionFontOrDefault = (defaults & 131072) != 0 ? null : descriptionFont;
        ArrayList descriptionColorsOrDefault = (defaults & 262144) != 0 ? null : descriptionColors;
        // benefitId is not null-checked here, but equals and hashCode call methods on it, so a
        // null id makes both throw NullPointerException.
        this.benefitId = benefitId;
        this.bgColorResId = bgColorResIdOrDefault;
        this.imgResId = imgResIdOrDefault;
        this.titleResId = titleResIdOrDefault;
        this.descriptionResId = descriptionResIdOrDefault;
        this.bgColors = bgColorsOrDefault;
        this.bgGradient = bgGradientOrDefault;
        this.bgUrls = bgUrlsOrDefault;
        this.imgUrls = imgUrlsOrDefault;
        this.titles = titlesOrDefault;
        this.titleFont = titleFontOrDefault;
        this.titleColors = titleColorsOrDefault;
        this.descriptions = descriptionsOrDefault;
        this.descriptionFont = descriptionFontOrDefault;
        this.descriptionColors = descriptionColorsOrDefault;
        this.dialogInfo = dialogInfo;
        // True when at least one resource id is not -1; with all four at -1 it is false, as when
        // every id bit is set in defaults (2 + 4 + 8 + 16 = 30).
        this.localConfigValid = this.bgColorResId != -1 || this.imgResId != -1 || this.titleResId != -1 || this.descriptionResId != -1;
        // Always false: no constructor argument affects it.
        this.remoteConfigValid = false;
        // Only six remote fields count here: a non-null bgColors, bgGradient, bgUrls, imgUrls,
        // titles or descriptions sets it. Fonts and color lists alone leave it false.
        this.remoteConfigNewValid = (this.bgColors != null) || (this.bgGradient != null) || (this.bgUrls != null) || (this.imgUrls != null) || (this.titles != null) || (this.descriptions != null);
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof VipBenefitBannerInfo) {
                VipBenefitBannerInfo that = (VipBenefitBannerInfo) other;
                // Intrinsics.areEqual treats two nulls as equal and calls equals otherwise. The
                // three validity flags are not compared, since each is either constant or follows
                // from compared fields.
                return this.benefitId.equals(that.benefitId)
                    && this.bgColorResId == that.bgColorResId
                    && this.imgResId == that.imgResId
                    && this.titleResId == that.titleResId
                    && this.descriptionResId == that.descriptionResId
                    && Intrinsics.areEqual(this.bgColors, that.bgColors)
                    && Intrinsics.areEqual(this.bgGradient, that.bgGradient)
                    && Intrinsics.areEqual(this.bgUrls, that.bgUrls)
                    && Intrinsics.areEqual(this.imgUrls, that.imgUrls)
                    && Intrinsics.areEqual(this.titles, that.titles)
                    && Intrinsics.areEqual(this.titleFont, that.titleFont)
                    && Intrinsics.areEqual(this.titleColors, that.titleColors)
                    && Intrinsics.areEqual(this.descriptions, that.descriptions)
                    && Intrinsics.areEqual(this.descriptionFont, that.descriptionFont)
                    && Intrinsics.areEqual(this.descriptionColors, that.descriptionColors)
                    && Intrinsics.areEqual(this.dialogInfo, that.dialogInfo);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // 28629151 is 31^5: the four always-null string fields fold into this factor
        int result = ((((this.benefitId.hashCode() * 31 + this.bgColorResId) * 31 + this.imgResId) * 31 + this.titleResId) * 31 + this.descriptionResId) * 28629151;
        // Each nullable field adds its hash, or 0 when null, and the running value is then
        // multiplied by 31; int overflow simply wraps.
        List list = this.bgColors;
        int dialogHash = 0;
        int hash;
        if (list == null) {
            hash = 0;
        } else {
            hash = list.hashCode();
        }

        // With every nullable field null, the ten multiplications by 31 from here on leave the
        // result equal to the leading product times 31^10, wrapped to 32 bits.
        hash = (result + hash) * 31;
        VipBenefitGroup.Gradient gradient = this.bgGradient;
        if (gradient == null) {
            hash += 0;
        } else {
            hash += gradient.hashCode();
        }

        hash *= 31;
        list = this.bgUrls;
        if (list == null) {
            hash += 0;
        } else {
            hash += list.hashCode();
        }

        hash *= 31;
        list = this.imgUrls;
        if (list == null) {
            hash += 0;
        } else {
            hash += list.hashCode();
        }

        hash *= 31;
        Map map = this.titles;
        if (map == null) {
            hash += 0;
        } else {
            hash += map.hashCode();
        }

        hash *= 31;
        TextStyleSpec font = this.titleFont;
        if (font == null) {
            hash += 0;
        } else {
            hash += font.hashCode();
        }

        hash *= 31;
        list = this.titleColors;
        if (list == null) {
            hash += 0;
        } else {
            hash += list.hashCode();
        }

        hash *= 31;
        map = this.descriptions;
        if (map == null) {
            hash += 0;
        } else {
            hash += map.hashCode();
        }

        hash *= 31;
        font = this.descriptionFont;
        if (font == null) {
            hash += 0;
        } else {
            hash += font.hashCode();
        }

        hash *= 31;
        list = this.descriptionColors;
        if (list == null) {
            hash += 0;
        } else {
            hash += list.hashCode();
        }

        hash *= 31;
        JTVipBenefitDetailDialogInfo dialog = this.dialogInfo;
        if (dialog != null) {
            dialogHash = dialog.hashCode();
        }

        // dialogInfo is added last with no multiply after it, so it shifts the hash only by its
        // own hashCode.
        return hash + dialogHash;
    }

    @Override
    public final String toString() {
        // Only whether dialogInfo is present is printed, not its contents. The bgColorStr, imgUrl,
        // titleStr and descriptionStr labels always print null because no field backs them.
        boolean dialogInfo = this.dialogInfo != null;
        return "JTVipBenefitBannerInfo(" + "benefitId=" + this.benefitId + ", " + "bgColorResId=" + this.bgColorResId + ", " + "imgResId=" + this.imgResId + ", " + "titleResId=" + this.titleResId + ", " + "descriptionResId=" + this.descriptionResId + ", " + "bgColorStr=" + ((String)null) + ", " + "imgUrl=" + ((String)null) + ", " + "titleStr=" + ((String)null) + ", " + "descriptionStr=" + ((String)null) + ", " + "bgColors=" + this.bgColors + ", " + "bgGradient=" + this.bgGradient + ", "
                + "bgUrls=" + this.bgUrls + ", " + "imgUrls=" + this.imgUrls + ", " + "titles=" + this.titles + ", " + "titleFont=" + this.titleFont + ", " + "titleColors=" + this.titleColors + ", " + "descriptions=" + this.descriptions + ", " + "descriptionFont=" + this.descriptionFont + ", " + "descriptionColors=" + this.descriptionColors + ", " + "dialogInfo=" + dialogInfo + ", " + "isLocalConfigValid=" + this.localConfigValid + ", " + "isRemoteConfigValid=" + this.remoteConfigValid + ", "
                + "isRemoteConfigNewValid=" + this.remoteConfigNewValid + ')';
        }
}
