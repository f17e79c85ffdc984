package com.cyvabex.cloud.lemon;

/**
 * Every MtcGame request has one Ok and one DidFail notification here, and each string equals its
 * field name. MtcGameGameIdKey, MtcGameDescriptionKey and MtcGamePlayTimesKey recur across several
 * results, so one listener must tell requests apart by notification name. MtcGameEndTimeKey
 * appears in both ranking and game-info results.
 */
public interface MtcGameConstants {

  /** notification constant */
  final static String MtcGameGetRankingOkNotification = "MtcGameGetRankingOkNotification";
  /** notification constant */
  final static String MtcGameGetRankingDidFailNotification = "MtcGameGetRankingDidFailNotification";
  /** notification constant */
  final static String MtcGameGetRecordOkNotification = "MtcGameGetRecordOkNotification";
  /** notification constant */
  final static String MtcGameGetRecordDidFailNotification = "MtcGameGetRecordDidFailNotification";
  /** notification constant */
  final static String MtcGameUpdateScoreOkNotification = "MtcGameUpdateScoreOkNotification";
  /** notification constant */
  final static String MtcGameUpdateScoreDidFailNotification = "MtcGameUpdateScoreDidFailNotification";
  /** notification constant */
  final static String MtcGameGetUserRecordOkNotification = "MtcGameGetUserRecordOkNotification";
  /** notification constant */
  final static String MtcGameGetUserRecordDidFailNotification = "MtcGameGetUserRecordDidFailNotification";
  /** notification constant */
  final static String MtcGameGetGameInfoOkNotification = "MtcGameGetGameInfoOkNotification";
  /** notification constant */
  final static String MtcGameGetGameInfoDidFailNotification = "MtcGameGetGameInfoDidFailNotification";
  /** key constant */
  final static String MtcGameDescriptionKey = "MtcGameDescriptionKey";
  /** key constant */
  final static String MtcGameGameIdKey = "MtcGameGameIdKey";
  /** key constant */
  final static String MtcGameUserUriKey = "MtcGameUserUriKey";
  /** key constant */
  final static String MtcGameMaxScoreKey = "MtcGameMaxScoreKey";
  /** key constant */
  final static String MtcGameSumScoreKey = "MtcGameSumScoreKey";
  /** key constant */
  final static String MtcGameScoreKey = "MtcGameScoreKey";
  /** key constant */
  final static String MtcGamePlayTimesKey = "MtcGamePlayTimesKey";
  /** key constant */
  final static String MtcGameRankKey = "MtcGameRankKey";
  /** key constant */
  final static String MtcGameNameKey = "MtcGameNameKey";
  /** key constant */
  final static String MtcGameLastScoreKey = "MtcGameLastScoreKey";
  /** key constant */
  final static String MtcGameStartTimeKey = "MtcGameStartTimeKey";
  /** key constant */
  final static String MtcGameEndTimeKey = "MtcGameEndTimeKey";
  /** key constant */
  final static String MtcGameChallengeKey = "MtcGameChallengeKey";
    
}
