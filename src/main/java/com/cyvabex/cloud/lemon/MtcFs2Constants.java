package com.cyvabex.cloud.lemon;

/**
 * The two reason keys are plain "ReasonCode" and "ReasonDetail", without the prefix that the
 * notification names carry, so look them up through these constants. Reason codes sit above
 * EN_MTC_FS2_REASON_BASE = 2000, for example TIMEOUT = 2000 + 1 = 2001 and OTHER = 2008, so they
 * never overlap the 0 to 8 EN_MTC_FS_STATUS codes.
 */
public interface MtcFs2Constants {

  /** key constant */
  final static String MtcFs2ReasonCodeKey = "ReasonCode";
  /** key constant */
  final static String MtcFs2ReasonDetailKey = "ReasonDetail";
  /** notification constant */
  final static String MtcFs2UploadOkNotification = "MtcFs2UploadOkNotification";
  /** notification constant */
  final static String MtcFs2UploadProgressNotification = "MtcFs2UploadProgressNotification";
  /** notification constant */
  final static String MtcFs2UploadDidFailNotification = "MtcFs2UploadDidFailNotification";
  /** notification constant */
  final static String MtcFs2CancelUploadOkNotification = "MtcFs2CancalUploadOkNotification";
  /** notification constant */
  final static String MtcFs2CancelUploadDidFailNotification = "MtcFs2CancelUploadDidFailNotification";
  /** notification constant */
  final static String MtcFs2RemoveOkNotification = "MtcFs2RemoveOkNotification";
  /** notification constant */
  final static String MtcFs2RemoveDidFailNotification = "MtcFs2RemoveDidFailNotification";
  /** notification constant */
  final static String MtcFs2DownloadOkNotification = "MtcFs2DownloadOkNotification";
  /** notification constant */
  final static String MtcFs2DownloadProgressNotification = "MtcFs2DownloadProgressNotification";
  /** notification constant */
  final static String MtcFs2DownloadDidFailNotification = "MtcFs2DownloadDidFailNotification";
  /** notification constant */
  final static String MtcFs2CancelDownloadOkNotification = "MtcFs2CancelDownloadOkNotification";
  /** notification constant */
  final static String MtcFs2CancelDownloadDidFailNotification = "MtcFs2CancelDownloadDidFailNotification";
  /** enum constant */
  final static int EN_MTC_FS2_REASON_BASE = 2000;
  /** enum constant */
  final static int EN_MTC_FS2_REASON_TIMEOUT = 2001;
  /** enum constant */
  final static int EN_MTC_FS2_REASON_DESTROY = 2002;
  /** enum constant */
  final static int EN_MTC_FS2_REASON_RECVSTREAMOFFSET = 2003;
  /** enum constant */
  final static int EN_MTC_FS2_REASON_OPENFILE = 2004;
  /** enum constant */
  final static int EN_MTC_FS2_REASON_GETHASH = 2005;
  /** enum constant */
  final static int EN_MTC_FS2_REASON_ADDSESSION = 2006;
  /** enum constant */
  final static int EN_MTC_FS2_REASON_MEDIAPLATFORM = 2007;
  /** enum constant */
  final static int EN_MTC_FS2_REASON_OTHER = 2008;
    
}
