package com.cyvabex.cloud.lemon;

/**
 * MTC_FS_CONFIG_OID_KEY is a dotted config name, not a notification key like the rest. Status
 * codes start at UNKNOWN = 0, so zero marks an unknown status, not success. MtcFs2 results also
 * read MtcFsLocalFilePathKey and MtcFsLinkUriKey from here, so changing those values affects both
 * classes. Upload, download and share each have an Ok and a DidFail notification, while
 * MtcFsTransmitingNotification covers progress for all transfers.
 */
public interface MtcFsConstants {

  /** config constant */
  final static String MTC_FS_CONFIG_OID_KEY = "FileStorage.Oid";
  /**
   * 功能: <br> 文件上传成功，拷贝, 分享. <br>
   * 下述用户信息的描述在 MTC_MT_UI_OK_NTY 的局部变量描述中定义. 关于用户信息含义下述未作特别描述的均参考 MTC_MT_UI_OK_NTY.
   * MtcFsLinkUriKey 文件下载情况下，不存在. <br>
   */
  final static String MtcFsUploadOkNotification = "MtcFsUploadOkNotification";
  /**
   * 功能: <br> 文件上传失败, 文件拷贝, 文件分享. <br>
   * 下述用户信息的描述在 MTC_MT_UI_DID_FAIL_NTY 的局部变量描述中定义. 关于用户信息含义下述未作特别描述的均参考
   * MTC_MT_UI_DID_FAIL_NTY. MtcFsSessIdKey 文件下载情况下，不存在. <br>
   */
  final static String MtcFsUploadDidFailNotification = "MtcFsUploadDidFailNotification";
  /**
   * 功能: <br> 文件下载成功. <br>
   * 下述用户信息的描述在 MTC_MT_UI_OK_NTY 的局部变量描述中定义. 关于用户信息含义下述未作特别描述的均参考 MTC_MT_UI_OK_NTY.
   * MtcFsLinkUriKey 文件上传或拷贝情况下， 不存在. <br>
   */
  final static String MtcFsDownloadOkNotification = "MtcFsDownloadOkNotification";
  /**
   * 功能: <br> 文件下载失败. <br>
   * 下述用户信息的描述在 MTC_MT_UI_DID_FAIL_NTY 的局部变量描述中定义. 关于用户信息含义下述未作特别描述的均参考
   * MTC_MT_UI_DID_FAIL_NTY. MtcFsSessIdKey 文件上传或拷贝情况下，不存在. <br>
   */
  final static String MtcFsDownloadDidFailNotification = "MtcFsDownloadDidFailNotification";
  /**
   * 功能: <br> 上传、下载、拷贝中间过程通知. <br>
   * 下述用户信息的描述在 MTC_MT_UI_TRANSMITTING_NTY 中定义. 关于用户信息含义下述未作特别描述的均参考
   * MTC_MT_UI_TRANSMITTING_NTY. MtcFsLinkUriKey 文件上传或拷贝情况下， 不存在. <br>
   */
  final static String MtcFsTransmitingNotification = "MtcFsTransmitingNotification";
  /**
   * 功能: <br> 文件分享成功. <br>
   * 下述用户信息的描述在 MTC_MT_UI_OK_NTY 的局部变量描述中定义. 关于用户信息含义下述未作特别描述的均参考 MTC_MT_UI_OK_NTY.
   * MtcFsSessIdKey MtcFsLinkUriKey <br>
   */
  final static String MtcFsShareOkNotification = "MtcFsShareOkNotification";
  /**
   * 功能: <br> 上文件分享失败. <br>
   * 下述用户信息的描述在 MTC_MT_UI_DID_FAIL_NTY 的局部变量描述中定义. 关于用户信息含义下述未作特别描述的均参考
   * MTC_MT_UI_DID_FAIL_NTY. MtcFsSessIdKey 文件上传或拷贝情况下，不存在. <br>
   */
  final static String MtcFsShareDidFailNotification = "MtcFsShareDidFailNotification";
  /** key constant */
  final static String MtcFsStatusCodeKey = "MtcFsStatusCodeKey";
  /** key constant */
  final static String MtcFsLocalFilePathKey = "MtcFsLocalFilePathKey";
  /** key constant */
  final static String MtcFsLinkUriKey = "MtcFsLinkUriKey";
  /** key constant */
  final static String MtcFsSessIdKey = "MtcFsSessIdKey";
  /** key constant */
  final static String MtcFsFailDescriptionKey = "MtcFsFailDescriptionKey";
  /** key constant */
  final static String MtcFsCurrentOffsetKey = "MtcFsCurrentOffsetKey";
  /** key constant */
  final static String MtcFsEndOffsetKey = "MtcFsEndOffsetKey";
  /** key constant */
  final static String MtcFsFileSizeKey = "MtcFsFileSizeKey";
  /** key constant */
  final static String MtcFsProgressKey = "MtcFsProgressKey";
  /** enum constant */
  final static int EN_MTC_FS_STATUS_UNKNOWN = 0;
  /** enum constant */
  final static int EN_MTC_FS_STATUS_INVALID_STATE = 1;
  /** enum constant */
  final static int EN_MTC_FS_STATUS_NO_AGENT = 2;
  /** enum constant */
  final static int EN_MTC_FS_STATUS_INVALID_PARAMETER = 3;
  /** enum constant */
  final static int EN_MTC_FS_STATUS_OPEN_FILE = 4;
  /** enum constant */
  final static int EN_MTC_FS_STATUS_CONNECT_FAIL = 5;
  /** enum constant */
  final static int EN_MTC_FS_STATUS_CANCELED = 6;
  /** enum constant */
  final static int EN_MTC_FS_STATUS_DISCONNECTED = 7;
  /** enum constant */
  final static int EN_MTC_FS_STATUS_RENAME = 8;
    
}
