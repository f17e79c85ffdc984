package com.cyvabex.cloud.lemon;

/**
 * Unlike MtcFs, these calls return only a status, not a session, so a transfer is identified later
 * by its local path or link URI. The result keys MtcFsLocalFilePathKey and MtcFsLinkUriKey live in
 * MtcFsConstants, which this class does not implement.
 */
public class MtcFs2 implements MtcFs2Constants {

  /**
   * 功能: <br> 上传本地文件到服务器. <br> 返回值: <br> S_MTC_OK - 成功; <br> S_MTC_ERROR - 失败; <br> 异步执行结果:
   * MtcFs2UploadOkNotification MtcFs2UploadDidFailNotification <br> 异步执行结果关于
   * MtcCallDelegate 的描述等同. <br> 异步执行结果用户信息: MtcFsLocalFilePathKey, 字符串.<br>
   * 异步执行结果用户信息: MtcFsLinkUriKey, 字符串.<br> 异步执行结果用户信息: MtcFs2ReasonDetailKey,
   * 字符串.<br>
   */
  public static int Mtc_Fs2Upload(long handle, String localFilePath,
      String fileName, long offset) {
    // offset reaches native code unchanged; Mtc_Fs2ResumeUpload takes no offset.
    return MtcFs2JNI.Mtc_Fs2Upload(handle, localFilePath, fileName, offset);
  }

  /**
   * 功能: <br> 继续上传未完成的文件. <br> 返回值: <br> S_MTC_OK - 成功; <br> S_MTC_ERROR - 失败; <br>
   * 异步执行结果: MtcFs2UploadOkNotification MtcFs2UploadDidFailNotification <br>
   * 异步执行结果关于 MtcCallDelegate 的描述等同. <br> 异步执行结果用户信息: MtcFsLocalFilePathKey, 字符串.<br>
   * 异步执行结果用户信息: MtcFsLinkUriKey, 字符串.<br> 异步执行结果用户信息: MtcFs2ReasonDetailKey,
   * 字符串.<br>
   */
  public static int Mtc_Fs2ResumeUpload(long handle, String localFilePath,
      String fileName) {
    return MtcFs2JNI.Mtc_Fs2ResumeUpload(handle, localFilePath, fileName);
  }

  /**
   * 功能: <br> 停止某个文件的上传. <br> 返回值: <br> S_MTC_OK - 成功; <br> S_MTC_ERROR -
   * 失败; <br> <br> 异步执行结果： MtcFs2CancelUploadOkNotification
   * MtcFs2CancelUploadDidFailNotification <br> 异步执行结果关于 MtcCallDelegate
   * 的描述等同. <br> 异步执行结果用户信息: MtcFsLocalFilePathKey, 字符串.<br> 异步执行结果用户信息: MtcFsLinkUriKey,
   * 字符串.<br> 异步执行结果用户信息: MtcFs2ReasonDetailKey, 字符串.<br>
   */
  public static int Mtc_Fs2CancelUpload(long handle, String localFilePath) {
    // Pass the same localFilePath that started the upload, since that path alone identifies it.
    return MtcFs2JNI.Mtc_Fs2CancelUpload(handle, localFilePath);
  }

  /**
   * 功能: <br> 删除文件. <br> 返回值: <br> S_MTC_OK - 成功; <br> S_MTC_ERROR - 失败; <br>
   * 异步执行结果： MtcFs2RemoveOkNotification MtcFs2RemoveDidFailNotification <br>
   * 异步执行结果关于 MtcCallDelegate 的描述等同. <br> 异步执行结果用户信息: MtcFsLinkUriKey, 字符串.<br>
   * 异步执行结果用户信息: MtcFs2ReasonDetailKey, 字符串.<br>
   */
  public static int Mtc_Fs2Remove(long handle, String serverFilePath) {
    return MtcFs2JNI.Mtc_Fs2Remove(handle, serverFilePath);
  }

  /**
   * 功能: <br> 根据服务器 Uri 下载文件到本地指定路径. <br> 返回值: <br> S_MTC_OK - 成功; <br> S_MTC_ERROR -
   * 失败; 异步执行结果: MtcFs2DownloadOkNotification MtcFs2DownloadDidFailNotification <br>
   * 异步执行结果关于 MtcCallDelegate 的描述等同. <br> 异步执行结果用户信息: MtcFsLocalFilePathKey,
   * 字符串.<br> 异步执行结果用户信息: MtcFsLinkUriKey, 字符串.<br> 异步执行结果用户信息: MtcFs2ReasonDetailKey,
   * 字符串.<br>
   * 
   * @param offset
   *          传0下载文件，传非0断点下载文件，开始下载的文件大小
   */
  public static int Mtc_Fs2Download(long handle, String linkUri,
      String localFilePath, long offset) {
    // An offset of 0 fetches the whole file, while a nonzero offset resumes at that size. For
    // example, with 4096 bytes already saved, pass 4096.
    return MtcFs2JNI.Mtc_Fs2Download(handle, linkUri, localFilePath, offset);
  }

  /**
   * 功能: <br> 停止某个文件的下载. <br> 返回值: <br> S_MTC_OK - 成功; <br> S_MTC_ERROR - 失败;
   * <br> <br> 异步执行结果：MtcFs2CancelDownloadOkNotification
   * MtcFs2CancelDownloadDidFailNotification <br> 异步执行结果关于 MtcCallDelegate
   * 的描述等同. <br> 异步执行结果用户信息: MtcFsLinkUriKey, 字符串.<br> 异步执行结果用户信息:
   * MtcFsLocalFilePathKey, 字符串.<br> 异步执行结果用户信息: MtcFs2ReasonDetailKey, 字符串.<br>
   */
  public static int Mtc_Fs2CancelDownload(long handle, String linkUri) {
    // The download is identified by the linkUri given to Mtc_Fs2Download, not by its local path.
    return MtcFs2JNI.Mtc_Fs2CancelDownload(handle, linkUri);
  }

}
