/*
 * Media notification names, option keys and integer codes for file types, recording sources,
 * display and fill modes and video quality. Separate groups reuse the same small numbers, so a
 * value only has meaning within its own group.
 */
package com.cyvabex.cloud.lemon;

public interface MtcMediaConstants {

 String MtcMediaFileTypeKey = "MtcMediaFileTypeKey";
 String MtcMediaFileNameKey = "MtcMediaFileNameKey";
 String MtcMediaRecordOriginalFileKey = "MtcMediaRecordOriginalFileKey";
 String MtcMediaRecordPreviousFileKey = "MtcMediaRecordPreviousFileKey";
 String MtcMediaRecordNextFileKey = "MtcMediaRecordNextFileKey";
 String MtcMediaStreamIdKey = "MtcMediaStreamIdKey";
 String MtcMediaRecFileSplitNotification = "MtcMediaRecFileSplitNotification";
 /**
  * Declared apart from the other file types, this 8 fills the gap between EN_MTC_MFILE_AMR (7) and
  * EN_MTC_MFILE_AVI_VP8 (9), keeping the file type codes 0 to 16 contiguous.
  */
 int EN_MTC_MFILE_AVI = 8;
 String MtcMediaPlayStartNotification = "MtcMediaPlayStartNotification";
 String MtcMediaPlayDidFinishNotification = "MtcMediaPlayDidFinishNotification";
 String MtcMediaPlayVideoBeginNotification = "MtcMediaPlayVideoBeginNotification";
 String MtcMediaPlayVideoEndNotification = "MtcMediaPlayVideoEndNotification";
 String MtcMediaHowlingDetectedNotification = "MtcMediaHowlingDetectedNotification";
 String MtcMediaHowlingEndNotification = "MtcMediaHowlingEndNotification";
 String MtcMediaPlayAudioEndNotification = "MtcMediaPlayAudioEndNotification";
/** Media file types */
 int EN_MTC_MFILE_UNKNOW = 0;
 int EN_MTC_MFILE_PCM = 1;
 int EN_MTC_MFILE_WAV = 2;
 int EN_MTC_MFILE_WAV_PCM = 3;
 int EN_MTC_MFILE_WAV_PCMU = 4;
 int EN_MTC_MFILE_WAV_PCMA = 5;
 int EN_MTC_MFILE_ILBC = 6;
 int EN_MTC_MFILE_AMR = 7;
 int EN_MTC_MFILE_AVI_VP8 = 9;
 int EN_MTC_MFILE_AVI_I420 = 10;
 int EN_MTC_MFILE_AVI_H264 = 11;
 int EN_MTC_MFILE_MP4_H264 = 12;
 int EN_MTC_MFILE_AVI_AV1 = 13;
 int EN_MTC_MFILE_MP4_AV1 = 14;
 int EN_MTC_MFILE_RTMP = 15;
 int EN_MTC_MFILE_RAWOPUS_16K_20MS = 16;
 String MtcMediaVideoFillModeKey = "MtcMediaVideoFillModeKey";
 String MtcMediaVideoRecordOptionKey = "MtcMediaVideoRecordOptionKey";
 String MtcMediaVideoBitRateKey = "MtcMediaVideoBitRateKey";
 String MtcMediaVideoQualityKey = "MtcMediaVideoQualityKey";
 String MtcMediaVideoFrameRateKey = "MtcMediaVideoFrameRateKey";
 String MtcMediaVideoMaxQpKey = "MtcMediaVideoMaxQpKey";
 String MtcMediaVideoMinQpKey = "MtcMediaVideoMinQpKey";

 /**
  * Video recording options run 0 to 4 and audio ones 0 to 2 with different meanings: microphone is
  * 2 for video but 0 for audio.
  */
 int EN_MTC_VIDEO_RECORD_WITHOUT_AUDIO = 0;
 int EN_MTC_VIDEO_RECORD_MATCH_VIDEO = 1;
 int EN_MTC_VIDEO_RECORD_MICROPHONE = 2;
 int EN_MTC_VIDEO_RECORD_SPEAKER = 3;
 int EN_MTC_VIDEO_RECORD_BOTH = 4;
 int EN_MTC_AUDIO_RECORD_MICROPHONE = 0;
 int EN_MTC_AUDIO_RECORD_SPEAKER = 1;
 int EN_MTC_AUDIO_RECORD_BOTH = 2;
 /**
  * Display and fill modes are not interchangeable: full content is 0 as a display mode but 2 as a
  * fill mode, where 0 means auto.
  */
 int EN_MTC_DISPLAY_FULL_CONTENT = 0;
 int EN_MTC_DISPLAY_FULL_SCREEN = 1;
 int EN_MTC_VIDEO_FILL_MODE_AUTO = 0;
 int EN_MTC_VIDEO_FILL_FULL_SCREEN = 1;
 int EN_MTC_VIDEO_FILL_FULL_CONTENT = 2;
 /**
  * Quality rises with the value, from 0 for low to 2 for high.
  */
 int EN_MTC_VIDEO_QUALITY_LOW = 0;
 int EN_MTC_VIDEO_QUALITY_MIDDLE = 1;
 int EN_MTC_VIDEO_QUALITY_HIGH = 2;
}
