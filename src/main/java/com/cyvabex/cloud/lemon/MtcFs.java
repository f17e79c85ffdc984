package com.cyvabex.cloud.lemon;

/**
 * Thin wrappers over MtcFsJNI. Each argument reaches native code unchanged, and the outcome
 * arrives later through the notifications named in MtcFsConstants.
 */
public class MtcFs implements MtcFsConstants {

  /**
   * 功能: <br> 根据本地文件路径上传文件到服务器. <br> 返回值: <br> 上传会话. 异步执行结果: MtcFsUploadOkNotification
   * MtcFsUploadDidFailNotification <br> 异步执行结果关于 MtcCallDelegate 的描述等同. <br> 异步执行结果用户信息:
   * MtcFsLocalFilePathKey, 字符串.<br> 异步执行结果用户信息: MtcFsLinkUriKey, 字符串.<br>
   * 异步执行结果用户信息: MtcFsSessIdKey, 字符串.<br>
   */
  public static long Mtc_FsUpload(long handle, String localFilePath,
      String fileName) {
    // The returned long is the session that Mtc_FsCancel takes, and the result notification also
    // reports it under MtcFsSessIdKey.
    return MtcFsJNI.Mtc_FsUpload(handle, localFilePath, fileName);
  }

  /**
   * 功能: <br> 根据本地文件路径上传文件到服务器. <br> 返回值: <br> 上传会话. 异步执行结果: MtcFsUploadOkNotification
   * MtcFsUploadDidFailNotification <br> 异步执行结果关于 MtcCallDelegate 的描述等同. <br> 异步执行结果用户信息:
   * MtcFsLocalFilePathKey, 字符串.<br> 异步执行结果用户信息: MtcFsLinkUriKey, 字符串.<br>
   * 异步执行结果用户信息: MtcFsSessIdKey, 字符串.<br>
   */
  public static long Mtc_FsUpload2(long handle, String localFilePath,
      String fileName, int flags) {
    // flags reaches native code untouched. Apart from flags, the behaviour and notifications match
    // Mtc_FsUpload.
    return MtcFsJNI.Mtc_FsUpload2(handle, localFilePath, fileName, flags);
  }

  /**
   * 功能: <br> 根据服务器 Uri 下载文件到本地指定路径. <br> 返回值: <br> 下载会话. 异步执行结果:
   * MtcFsDownloadOkNotification MtcFsDownloadDidFailNotification <br>
   * 异步执行结果关于 MtcCallDelegate 的描述等同. <br> 异步执行结果用户信息: MtcFsLocalFilePathKey,
   * 字符串.<br> 异步执行结果用户信息: MtcFsLinkUriKey, 字符串.<br> 异步执行结果用户信息: MtcFsSessIdKey,
   * 字符串.<br>
   */
  public static long Mtc_FsDownload(long handle, String linkUri,
      String localFilePath) {
    return MtcFsJNI.Mtc_FsDownload(handle, linkUri, localFilePath);
  }

  /**
   * 功能: <br> 停止上传、下载或拷贝. <br> 返回值: <br> S_MTC_OK - 成功; <br> MTC_STATUS_CANCELED -
   * 失败; <br> <br> 异步执行结果： MtcFsTransmitingNotification MtcFsDidFailNotification <br>
   * 异步执行结果关于 MtcCallDelegate 的描述等同. <br> 异步执行结果用户信息: MtcFsStatusCodeKey,
   * 状态码.<br> 异步执行结果用户信息: MtcFsFailDescriptionKey, 字符串.<br> 异步执行结果用户信息:
   * MtcFsSessIdKey, 字符串.<br>
   */
  public static int Mtc_FsCancel(long sessionId) {
    // Takes the long returned by Mtc_FsUpload, Mtc_FsUpload2 or Mtc_FsDownload, since nothing else
    // here identifies a transfer.
    return MtcFsJNI.Mtc_FsCancel(sessionId);
  }

  /**
   * 功能: <br> 分享文件. <br> 返回值: <br> S_MTC_OK - 成功; <br> MTC_STATUS_INVALID_STATE -
   * 失败; <br> MTC_STATUS_INVALID_PARAMETER - 参数错误; <br> 异步执行结果: MtcFsShareOkNotification
   * MtcFsShareDidFailNotification <br> 异步执行结果关于 MtcCallDelegate 的描述等同. <br> 异步执行结果用户信息:
   * MtcFsStatusCodeKey, 状态码.<br> 异步执行结果用户信息: MtcFsFailDescriptionKey, 字符串.<br>
   */
  public static int Mtc_FsShare(long handle, String fileName) {
    return MtcFsJNI.Mtc_FsShare(handle, fileName);
  }

}
