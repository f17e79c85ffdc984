/*
 * Native getters for platform constants and limits, plus accessors for a system-time struct and
 * two string structs that carry a length field. Nothing is cached on the Java side: each _get call
 * asks the native library again. The struct accessors follow a handle pattern in which the long
 * returned by new_X is passed to every accessor together with the Java wrapper and finally to
 * delete_X.
 */
package com.cyvabex.cloud.lemon;

public class MtcJNI {

  /**
   * Status and boolean codes are known only at run time through these calls; no Java constant
   * holds them.
   */
  public final static native int ZOK_get();
  public final static native int ZFAILED_get();
  public final static native int ZFALSE_get();
  public final static native int ZTRUE_get();
  /**
   * Id sentinels come back as long, wider than the int getters above.
   */
  public final static native long ZINVALIDID_get();
  public final static native long INVALIDID_get();
  /**
   * Network sizes and flags are plain ints whose values are defined natively.
   */
  public final static native int ZINET_MAC_STR_SIZE_get();
  public final static native int ZINET_IPV4_STR_SIZE_get();
  public final static native int ZINET_IPV6_STR_SIZE_get();
  public final static native int ZINET_IPV4_PORT_STR_SIZE_get();
  public final static native int ZINET_IPV6_PORT_STR_SIZE_get();
  public final static native int ZINET_IPV4_ADDR_SIZE_get();
  public final static native int ZINET_IPV6_ADDR_SIZE_get();
  public final static native int ZINET_ADDR_MAX_NUM_get();
  public final static native int ZINET_SRV_FBCKG_get();
  public final static native int ZINET_SRV_FOREG_get();
  public final static native int ZINET_IPV4_get();
  public final static native int ZINET_IPV6_get();
  public final static native int ZINET_PROTO_TCP_get();
  public final static native int ZINET_PROTO_UDP_get();
  public final static native int ZINET_SHTDWN_BOTH_get();
  public final static native int ZINET_SHTDWN_RECV_get();
  public final static native int ZINET_SHTDWN_SEND_get();
  public final static native long ZINVID_get();
  /**
   * ZMAXCHAR through ZMININT, ZMAXUCHAR and ZMAXUSHORT return int; the remaining limits return
   * long, and Java reads every result as a signed number.
   */
  public final static native int ZMAXCHAR_get();
  public final static native int ZMINCHAR_get();
  public final static native int ZMAXSHORT_get();
  public final static native int ZMINSHORT_get();
  public final static native int ZMAXLONG_get();
  public final static native int ZMINLONG_get();
  public final static native int ZMAXINT_get();
  public final static native int ZMININT_get();
  public final static native long ZMAXINT64_get();
  public final static native long ZMININT64_get();
  public final static native int ZMAXUCHAR_get();
  public final static native int ZMAXUSHORT_get();
  public final static native long ZMAXULONG_get();
  public final static native long ZMAXUINT_get();
  public final static native long ZMAXUINT64_get();
  public final static native long ZMAXSIZET_get();
  public final static native long ZMAXTASKID_get();
  public final static native long ZMAXTIMERID_get();
  /**
   * new_ST_ZOS_SYS_TIME returns the handle used by every field accessor below and by
   * delete_ST_ZOS_SYS_TIME.
   */
  public final static native long new_ST_ZOS_SYS_TIME();
  public final static native void delete_ST_ZOS_SYS_TIME(long jarg1);
  /**
   * Field widths differ: wYear and iTzOffset are int, the uc fields are short, and iMilliSecond is
   * long, so each setter takes that width.
   */
  public final static native void ST_ZOS_SYS_TIME_wYear_set(long jarg1, ST_ZOS_SYS_TIME jarg1_, int jarg2);
  public final static native int ST_ZOS_SYS_TIME_wYear_get(long jarg1, ST_ZOS_SYS_TIME jarg1_);
  public final static native void ST_ZOS_SYS_TIME_ucMonth_set(long jarg1, ST_ZOS_SYS_TIME jarg1_, short jarg2);
  public final static native short ST_ZOS_SYS_TIME_ucMonth_get(long jarg1, ST_ZOS_SYS_TIME jarg1_);
  public final static native void ST_ZOS_SYS_TIME_ucWeekDay_set(long jarg1, ST_ZOS_SYS_TIME jarg1_, short jarg2);
  public final static native short ST_ZOS_SYS_TIME_ucWeekDay_get(long jarg1, ST_ZOS_SYS_TIME jarg1_);
  public final static native void ST_ZOS_SYS_TIME_ucDay_set(long jarg1, ST_ZOS_SYS_TIME jarg1_, short jarg2);
  public final static native short ST_ZOS_SYS_TIME_ucDay_get(long jarg1, ST_ZOS_SYS_TIME jarg1_);
  public final static native void ST_ZOS_SYS_TIME_ucHour_set(long jarg1, ST_ZOS_SYS_TIME jarg1_, short jarg2);
  public final static native short ST_ZOS_SYS_TIME_ucHour_get(long jarg1, ST_ZOS_SYS_TIME jarg1_);
  public final static native void ST_ZOS_SYS_TIME_ucMinute_set(long jarg1, ST_ZOS_SYS_TIME jarg1_, short jarg2);
  public final static native short ST_ZOS_SYS_TIME_ucMinute_get(long jarg1, ST_ZOS_SYS_TIME jarg1_);
  public final static native void ST_ZOS_SYS_TIME_ucSecond_set(long jarg1, ST_ZOS_SYS_TIME jarg1_, short jarg2);
  public final static native short ST_ZOS_SYS_TIME_ucSecond_get(long jarg1, ST_ZOS_SYS_TIME jarg1_);
  public final static native void ST_ZOS_SYS_TIME_iMilliSecond_set(long jarg1, ST_ZOS_SYS_TIME jarg1_, long jarg2);
  public final static native long ST_ZOS_SYS_TIME_iMilliSecond_get(long jarg1, ST_ZOS_SYS_TIME jarg1_);
  public final static native void ST_ZOS_SYS_TIME_iTzOffset_set(long jarg1, ST_ZOS_SYS_TIME jarg1_, int jarg2);
  public final static native int ST_ZOS_SYS_TIME_iTzOffset_get(long jarg1, ST_ZOS_SYS_TIME jarg1_);
  /**
   * ST_ZOS_SSTR pairs a long iLen with a Java String pcStr; the two are set independently, so
   * nothing here keeps iLen in step with pcStr.
   */
  public final static native long new_ST_ZOS_SSTR();
  public final static native void delete_ST_ZOS_SSTR(long jarg1);
  public final static native void ST_ZOS_SSTR_iLen_set(long jarg1, ST_ZOS_SSTR jarg1_, long jarg2);
  public final static native long ST_ZOS_SSTR_iLen_get(long jarg1, ST_ZOS_SSTR jarg1_);
  public final static native void ST_ZOS_SSTR_pcStr_set(long jarg1, ST_ZOS_SSTR jarg1_, String jarg2);
  public final static native String ST_ZOS_SSTR_pcStr_get(long jarg1, ST_ZOS_SSTR jarg1_);
  public final static native long new_ST_ZOS_USTR();
  public final static native void delete_ST_ZOS_USTR(long jarg1);
  public final static native void ST_ZOS_USTR_iLen_set(long jarg1, ST_ZOS_USTR jarg1_, long jarg2);
  public final static native long ST_ZOS_USTR_iLen_get(long jarg1, ST_ZOS_USTR jarg1_);
  /**
   * Unlike ST_ZOS_SSTR, the text field of ST_ZOS_USTR is a long, so reading it returns a native
   * value rather than Java text.
   */
  public final static native void ST_ZOS_USTR_pucStr_set(long jarg1, ST_ZOS_USTR jarg1_, long jarg2);
  public final static native long ST_ZOS_USTR_pucStr_get(long jarg1, ST_ZOS_USTR jarg1_);
}
