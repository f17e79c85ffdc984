package com.cyvabex.cloud.lemon;

/**
 * Action codes run 0 to 11 and image types run 1 to 3, so one int can mean two things. For
 * example, 1 is ERASE as an action and PNG as an image type, so read a value only under
 * MtcDoodleActionTypeKey or MtcDoodleImageTypeKey. Image types start at 1, so 0 matches no image
 * type. Each key string equals its field name, so renaming a field leaves the key string
 * unchanged.
 */
public interface MtcDoodleConstants {

  /** enum constant */
  final static int EN_MTC_DOODLE_ACTION_DRAW = 0;
  /** enum constant */
  final static int EN_MTC_DOODLE_ACTION_ERASE = 1;
  /** enum constant */
  final static int EN_MTC_DOODLE_ACTION_CLEAN = 2;
  /** enum constant */
  final static int EN_MTC_DOODLE_ACTION_UNDO = 3;
  /** enum constant */
  final static int EN_MTC_DOODLE_ACTION_SELECT_PAGE = 4;
  /** enum constant */
  final static int EN_MTC_DOODLE_ACTION_START = 5;
  /** enum constant */
  final static int EN_MTC_DOODLE_ACTION_STOP = 6;
  /** enum constant */
  final static int EN_MTC_DOODLE_ACTION_LASER_POINT = 7;
  /** enum constant */
  final static int EN_MTC_DOODLE_ACTION_ARROW = 8;
  /** enum constant */
  final static int EN_MTC_DOODLE_ACTION_DRAW_RECTANGLE = 9;
  /** enum constant */
  final static int EN_MTC_DOODLE_ACTION_DRAW_ELLIPSE = 10;
  /** enum constant */
  final static int EN_MTC_DOODLE_ACTION_TEXT = 11;
  /** enum constant */
  final static int EN_MTC_DOODLE_IMAGE_PNG = 1;
  /** enum constant */
  final static int EN_MTC_DOODLE_IMAGE_JPEG = 2;
  /** enum constant */
  final static int EN_MTC_DOODLE_IMAGE_BMP = 3;
  /** key constant */
  final static String MtcDoodleActionTypeKey = "MtcDoodleActionTypeKey";
  /** key constant */
  final static String MtcDoodleImageTypeKey = "MtcDoodleImageTypeKey";
  /** key constant */
  final static String MtcDoodleImageNameKey = "MtcDoodleImageNameKey";
  /** key constant */
  final static String MtcDoodleUserUriKey = "MtcDoodleUserUriKey";
  /** key constant */
  final static String MtcDoodleImageUriKey = "MtcDoodleImageUriKey";
  /** key constant */
  final static String MtcDoodleColorKey = "MtcDoodleColorKey";
  /** key constant */
  final static String MtcDoodleSeqNoKey = "MtcDoodleSeqNoKey";
  /** key constant */
  final static String MtcDoodleBrushKey = "MtcDoodleBrushKey";
  /** key constant */
  final static String MtcDoodleWidthKey = "MtcDoodleWidthKey";
  /** key constant */
  final static String MtcDoodlePageIdKey = "MtcDoodlePageIdKey";
  /** key constant */
  final static String MtcDoodlePageCountKey = "MtcDoodlePageCountKey";
  /** key constant */
  final static String MtcDoodlePositionKey = "MtcDoodlePositionKey";
  /** key constant */
  final static String MtcDoodleResolutionKey = "MtcDoodleResolutionKey";
  /** key constant */
  final static String MtcDoodleContentKey = "MtcDoodleContentKey";
    
}
