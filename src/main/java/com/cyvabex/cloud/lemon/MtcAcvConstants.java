/*
 * String keys in three groups: configuration items, upload parameters and upload notifications.
 * Each parameter's value is the name left after its MtcParmAcv or MtcParmAcvCommit prefix, and
 * each notification's value equals its own constant name.
 */
package com.cyvabex.cloud.lemon;

public interface MtcAcvConstants {
	/* 配置项 */
	String MtcParmAcvAppKey = "AppKey";
	String MtcParmAcvAppInfo = "AppInfo";
	
	/* 日志包上传参数 */
	String MtcParmAcvCommitUserData = "UserData";
	String MtcParmAcvCommitMemo = "Memo";
	String MtcParmAcvCommitArchiveName = "ArchiveName";
	String MtcParmAcvCommitDeviceId = "DeviceId";
	String MtcParmAcvCommitPaths = "Paths";

    /* 日志包上传通知 */
    String MtcAcvCommitOkNotification = "MtcAcvCommitOkNotification";
    String MtcAcvCommitDidFailNotification = "MtcAcvCommitDidFailNotification";
}
