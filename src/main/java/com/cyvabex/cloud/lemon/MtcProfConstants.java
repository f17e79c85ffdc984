/*
 * Media profile levels, base 0 and enhanced 1, plus an 8-bit mask, 0xFF.
 */
package com.cyvabex.cloud.lemon;

public interface MtcProfConstants {
    public static final int EN_MTC_PROF_MEDIA_BASE = 0;
    public static final int EN_MTC_PROF_MEDIA_ENHANCE = 1;
    public static final int MTC_PROV_MEDIA_MASK = 0xFF;
}
