package com.cyvabex.cloud.lemon;

/**
 * Each call returns a status at once and delivers its data later through that request's Ok or
 * DidFail notification in MtcGameConstants. Several results share keys such as MtcGameGameIdKey,
 * so check the notification name before reading them.
 */
public class MtcGame implements MtcGameConstants {

  /**
   * 功能: <br> 获取某一个游戏的排名信息. <br> 返回值: <br> S_MTC_OK - 成功; <br> MTC_STATUS_INVALID_STATE -
   * 失败; <br> MTC_STATUS_INVALID_PARAMETER - 参数错误; <br> MTC_STATUS_NO_AGENT -
   * 失败. <br> 异步执行结果: MtcGameGetRankingOkNotification
   * MtcGameGetRankingDidFailNotification <br> 异步执行结果关于 MtcCallDelegate
   * 的描述等同. <br> 异步执行结果用户信息: MtcGameGameIdKey, 字符串.<br> 异步执行结果用户信息:
   * MtcGameRankKey, 字符串数组.<br> 异步执行结果用户信息: MtcGameEndTimeKey, 时间.<br>
   */
  public static int Mtc_GameGetRanking(long handle, String gameId) {
    return MtcGameJNI.Mtc_GameGetRanking(handle, gameId);
  }

  /**
   * 功能: <br> 获取游戏记录. <br> 返回值: <br> S_MTC_OK - 成功; <br> MTC_STATUS_INVALID_STATE -
   * 失败; <br> MTC_STATUS_INVALID_PARAMETER - 参数错误; <br> MTC_STATUS_NO_AGENT -
   * 失败. <br> 异步执行结果: MtcGameGetRecordOkNotification
   * MtcGameGetRecordDidFailNotification <br> 异步执行结果关于 MtcCallDelegate
   * 的描述等同. <br> 异步执行结果用户信息: MtcGameGameIdKey, 字符串.<br> 异步执行结果用户信息:
   * MtcGameDescriptionKey, 字符串.<br> 异步执行结果用户信息: MtcGameMaxScoreKey, 用户UID.<br>
   * 异步执行结果用户信息: MtcGameUserUriKey, 字符串.<br> 异步执行结果用户信息: MtcGameScoreKey,
   * 分数.<br> 异步执行结果用户信息: MtcGamePlayTimesKey, 次数.<br>
   */
  public static int Mtc_GameGetRecord(long handle, String gameId) {
    return MtcGameJNI.Mtc_GameGetRecord(handle, gameId);
  }

  /**
   * 功能: <br> 设置游戏分数. <br> 返回值: <br> S_MTC_OK - 成功; <br> MTC_STATUS_INVALID_STATE
   * - 失败; <br> MTC_STATUS_INVALID_PARAMETER - 参数错误; <br> MTC_STATUS_NO_AGENT -
   * 失败. <br> 异步执行结果: MtcGameUpdateScoreOkNotification
   * MtcGameUpdateScoreDidFailNotification <br> 异步执行结果关于 MtcCallDelegate
   * 的描述等同. <br> 异步执行结果用户信息: MtcGameGameIdKey, 字符串.<br> 异步执行结果用户信息:
   * MtcGameDescriptionKey, 字符串.<br> 异步执行结果用户信息: MtcGameSumScoreKey, 用户UID.<br>
   * 异步执行结果用户信息: MtcGamePlayTimesKey, 次数.<br>
   */
  public static int Mtc_GameUpdateScore(long handle, String gameId, int score) {
    // score reaches native code unchanged as a 32-bit int, and the outcome is known only from the
    // notification, not from the return value.
    return MtcGameJNI.Mtc_GameUpdateScore(handle, gameId, score);
  }

  /**
   * 功能: <br> 获取某个用户的游戏记录. <br> 返回值: <br> S_MTC_OK - 成功; <br> MTC_STATUS_INVALID_STATE
   * - 失败; <br> MTC_STATUS_INVALID_PARAMETER - 参数错误; <br> MTC_STATUS_NO_AGENT -
   * 失败. <br> 异步执行结果: MtcGameGetUserRecordOkNotification
   * MtcGameGetUserRecordDidFailNotification <br> 异步执行结果关于 MtcCallDelegate
   * 的描述等同. <br> 异步执行结果用户信息: MtcGameGameIdKey, 字符串.<br> 异步执行结果用户信息:
   * MtcGameDescriptionKey, 字符串.<br> 异步执行结果用户信息: MtcGameScoreKey, 用户UID.<br> 异步执行结果用户信息:
   * MtcGamePlayTimesKey, 次数.<br>
   */
  public static int Mtc_GameGetUserRecord(long handle, String gameId,
      String userId) {
    // userId picks whose record is fetched, whereas Mtc_GameGetRecord takes only a gameId and
    // reports the user under MtcGameUserUriKey.
    return MtcGameJNI.Mtc_GameGetUserRecord(handle, gameId, userId);
  }

  /**
   * 功能: <br> 获取某一个游戏的信息 <br> 返回值: <br> S_MTC_OK - 成功; <br> MTC_STATUS_INVALID_STATE -
   * 失败; <br> MTC_STATUS_INVALID_PARAMETER - 参数错误; <br> MTC_STATUS_NO_AGENT -
   * 失败. <br> 异步执行结果： MtcGameGetGameInfoOkNotification
   * MtcGameGetGameInfoDidFailNotification <br> 异步执行结果关于 MtcCallDelegate
   * 的描述等同. <br> 异步执行结果用户信息: MtcGameNameKey, 字符串.<br> 异步执行结果用户信息: MtcGameLastScoreKey,
   * 分数.<br> 异步执行结果用户信息: MtcGameStartTimeKey, 时间.<br> 异步执行结果用户信息:
   * MtcGameEndTimeKey, 时间.<br>
   */
  public static int Mtc_GameGetGameInfo(long handle, String gameId) {
    return MtcGameJNI.Mtc_GameGetGameInfo(handle, gameId);
  }

}
