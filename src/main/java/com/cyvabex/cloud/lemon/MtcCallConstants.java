package com.cyvabex.cloud.lemon;

/**
 * A group of constants used with MtcCall.
 */
public interface MtcCallConstants {
    /*Call state*/
    int EN_MTC_CALL_STATE_IDLE = 0;
    /**
     * The states are the consecutive values 0 to 7. IDLE is 0, the default of an unassigned Java
     * int, so an int field that was never set reads as idle. Every constant here is a compile-time
     * constant that is copied into the classes that use it, so changing a value only takes effect
     * where those classes are recompiled.
     */
    int EN_MTC_CALL_STATE_OUTGOING = 1;
    int EN_MTC_CALL_STATE_INCOMING = 2;
    int EN_MTC_CALL_STATE_ALERTED = 3;
    int EN_MTC_CALL_STATE_CONNECTING = 4;
    int EN_MTC_CALL_STATE_TALKING = 5;
    int EN_MTC_CALL_STATE_TERMED = 6;
    int EN_MTC_CALL_STATE_DIDTERM = 7;

    /*Call alert type*/
    int EN_MTC_CALL_ALERT_UNDEFINED = 2000;
    /**
     * Alert types take 2000 to 2003, the same numbers used from EN_MTC_CALL_TERM_STATUS_ERROR_SIP
     * upward. A value read under MtcCallAlertTypeKey must not be checked against the term-reason
     * constants, or the reverse.
     */
    int EN_MTC_CALL_ALERT_RING = 2001;
    int EN_MTC_CALL_ALERT_QUEUED = 2002;
    int EN_MTC_CALL_ALERT_IN_PROGRESS = 2003;

    /*Call term reason*/
    /**
     Normal
     */
    int EN_MTC_CALL_TERM_STATUS_NORMAL = 1000;           ///<Normal
    /**
     * Values 1100 through 1111 form one contiguous block with no gaps. A new reason of this kind
     * would start at 1112.
     */
    int EN_MTC_CALL_TERM_STATUS_TIMEOUT = 1100;          //#@en Timeout
    int EN_MTC_CALL_TERM_STATUS_USER_OFFLINE = 1101;     //#@en User offline
    int EN_MTC_CALL_TERM_STATUS_NOT_FOUND = 1102;        //#@en User not found
    int EN_MTC_CALL_TERM_STATUS_NOT_FRIEND = 1103;       //#@en Not friend
    int EN_MTC_CALL_TERM_STATUS_IN_BLACK_LST = 1104;    //#@en User is in black list
    int EN_MTC_CALL_TERM_STATUS_TRANSFERED = 1105;      //#@en Call has been transfered
    int EN_MTC_CALL_TERM_STATUS_REDIRECTED = 1106;      //#@en Call has been redirected
    int EN_MTC_CALL_TERM_STATUS_REPLACED = 1107;        //#@en Call has been replaced by a new call
    int EN_MTC_CALL_TERM_STATUS_JOIN_CONF = 1108;       //#@en Join conference chat
    int EN_MTC_CALL_TERM_STATUS_CALL_EACH = 1109;       //#@en Call each
    int EN_MTC_CALL_TERM_STATUS_SERVER_RELEASE = 1110;  //#@en Server release
    int EN_MTC_CALL_TERM_STATUS_RELEASED = 1111;        //#@en The call had released
    
    /**
     Busy
     */
    int EN_MTC_CALL_TERM_STATUS_BUSY = 1001;    ///<Busy
    int EN_MTC_CALL_TERM_STATUS_DECLINE = 1002; ///<Decline
    
    /**
     Error
     */
    int EN_MTC_CALL_TERM_STATUS_ERROR_OTHER = 1200;           //#@en Other error
    int EN_MTC_CALL_TERM_STATUS_ERROR_AUTH_FAILED = 1201;    //#@en Authorization failed
    int EN_MTC_CALL_TERM_STATUS_ERROR_SESSION_TIMER = 1202; //#@en Session-Expires is out of range (shorter than Min-SE)
    int EN_MTC_CALL_TERM_STATUS_ERROR_FORBIDDEN = 1203;     //#@en Forbidden(securisation failed of SIP header fields); 
    int EN_MTC_CALL_TERM_STATUS_ERROR_NOT_ACCEPTED = 1204;  //#@en SDP cannot be accepted
    
    /**
     * These two are declared before 1205 and in reverse order. Declaration order says nothing
     * about numeric order here. Together with the lines below, 1200 through 1233 are all taken
     * with no gaps, so the next free value in this block is 1234.
     */
    int EN_MTC_CALL_TERM_STATUS_ERROR_NO_EPCP_PARM = 1213;  //#@en No epcp param
    int EN_MTC_CALL_TERM_STATUS_ERROR_PEER_FAILED = 1212;  //#@en Peer failed
    
    int EN_MTC_CALL_TERM_STATUS_ERROR_TEMP_UNAVAIL = 1205;  //#@en Temporarily Unavailable
    int EN_MTC_CALL_TERM_STATUS_ERROR_REQUEST_TERMED = 1206;//#@en Request terminated
    int EN_MTC_CALL_TERM_STATUS_ERROR_INTERNAL = 1207;      //#@en Other error with internal error code(example:media error)
    int EN_MTC_CALL_TERM_STATUS_ERROR_SERVICE_UNAVAIL = 1208;
    int EN_MTC_CALL_TERM_STATUS_ERROR_NOT_EXIST = 1209;      //#@en Call does not exist, or related ID is unknown
    int EN_MTC_CALL_TERM_STATUS_ERROR_TRANSACTION_FAIL = 1210;

    int EN_MTC_CALL_TERM_STATUS_ERROR_SERVER = 1211; //#@en Server error
    int EN_MTC_CALL_TERM_STATUS_ERROR_WAIT_ACCEPT = 1222; //#@en Wait accept error
    int EN_MTC_CALL_TERM_STATUS_ERROR_SESSION_GONE = 1223; //#@en send BYE receive 410 error
    int EN_MTC_CALL_TERM_STATUS_ERROR_CONNECT_FAIL = 1224; //#@en Connect failed error
    int EN_MTC_CALL_TERM_STATUS_ERROR_APPLY_MEDIA = 1225; //#@en EpcpApplyMedia process failed
    int EN_MTC_CALL_TERM_STATUS_ERROR_UPDATE_PEER_FAILED = 1226; //#@en Send UPDATE, but peer never receive
    int EN_MTC_CALL_TERM_STATUS_ERROR_ACCEPT_PEER_FAILED = 1227; //#@en Accpet failed while peer alreay term it.
    int EN_MTC_CALL_TERM_STATUS_ERROR_INVITE_PEER_FAILED = 1228; //#@en Invite failed while peer alreay term it.
    int EN_MTC_CALL_TERM_STATUS_ERROR_CREATE_PEER_FAILED = 1229; //#@en Create faild while peer alreay term it.
    int EN_MTC_CALL_TERM_STATUS_ERROR_WAIT_ACCEPT_PEER_FAILED = 1230; //#@en wait accept failed while peer alreay term it.
    int EN_MTC_CALL_TERM_STATUS_ERROR_SESSION_GONE_PEER_FAILED = 1231; //#@en session gone failed while peer alreay term it.
    int EN_MTC_CALL_TERM_STATUS_ERROR_CONNECT_FAIL_PEER_FAILED = 1232; //#@en connect failed while peer alreay term it.
    /**
     * Despite the name lacking ERROR, 1233 falls in the 12xx block. A range test such as 1200 to
     * 1299 counts it with the errors, while plain EN_MTC_CALL_TERM_STATUS_TIMEOUT (1100) falls
     * outside that range.
     */
    int EN_MTC_CALL_TERM_STATUS_TIMEOUT_PEER_FAILED = 1233; //#@en timeout timer expiered while peer alreay term it.

    int EN_MTC_CALL_TERM_STATUS_ERROR_READ_SDP = 1221; //#@en NG2SIP_TERMED_READ_SDP_ERR reason error

    int EN_MTC_CALL_TERM_STATUS_ERROR_CREATE = 1220; //#@en EpcpCreate process failed
    int EN_MTC_CALL_TERM_STATUS_ERROR_INVITE = 1219; //#@en SendInvite failed
    int EN_MTC_CALL_TERM_STATUS_ERROR_ACCEPT = 1218; //#@en SendAccaept failed
    int EN_MTC_CALL_TERM_STATUS_ERROR_UPDATE = 1217; //#@en received UPDATE but accept failed
    int EN_MTC_CALL_TERM_STATUS_ERROR_REFER  = 1216; //#@en refer failed
    int EN_MTC_CALL_TERM_STATUS_ERROR_SESSION_TOO_LONG  = 1215; //#@en session too long wait hangup

    /**
     * The codes from 1221 down to 1214 are declared in descending order. Before reusing a number,
     * search the whole 12xx block, not just the neighbouring lines.
     */
    int EN_MTC_CALL_TERM_STATUS_ERROR_GONE  = 1214; //#@en duplicate call id

    //internal call server errors
    int EN_MTC_CALL_TERM_STATUS_ERROR_ACCOUNT_SERVER  = 1300; //#@en account server error
    /**
     * Call-server reasons use 1400 through 1411, counting on from 1400 in the lines below. 1300
     * and 1500 each stand alone in their hundred.
     */
    int EN_MTC_CALL_TERM_STATUS_ERROR_CALL_SERVER  = 1400; //#@en call server error
    int EN_MTC_CALL_TERM_STATUS_ERROR_CALL_SERVER_NO_RESOURCE  = 1401; //#@en call server no resource
    int EN_MTC_CALL_TERM_STATUS_ERROR_CALL_SERVER_INTERNAL  = 1402; //#@en call server internal error
    int EN_MTC_CALL_TERM_STATUS_ERROR_CALL_SERVER_ON_INVITED  = 1403; //#@en call server on invited error
    int EN_MTC_CALL_TERM_STATUS_ERROR_CALL_SERVER_ON_WAITING_ACCEPTION  = 1404; //#@en call server on waiting acception error
    int EN_MTC_CALL_TERM_STATUS_ERROR_CALL_SERVER_ON_ACCEPTED  = 1405; //#@en call server on accepted error
    int EN_MTC_CALL_TERM_STATUS_ERROR_CALL_SERVER_UNKNOWN  = 1406; //#@en call server unknown error

    //new call server errors
    int EN_MTC_CALL_TERM_STATUS_ERROR_CALL_SERVER_INACTIVE_CALL_CLEAN  = 1407; //#@en the call was clean by inactive call before
    int EN_MTC_CALL_TERM_STATUS_ERROR_CALL_SERVER_BLACKLIST  = 1408; //#@en in black list
    int EN_MTC_CALL_TERM_STATUS_ERROR_CALL_SERVER_BUSY_HERE  = 1409; //#@en Busy here
    int EN_MTC_CALL_TERM_STATUS_ERROR_CALL_SERVER_REQUEST_TERMINATED  = 1410; //#@en Request Terminated
    int EN_MTC_CALL_TERM_STATUS_ERROR_CALL_SERVER_ANSWER_BY_ANOTHER_TERMINAL  = 1411; //#@en Answered by another terminal

    int EN_MTC_CALL_TERM_STATUS_ERROR_EP_SERVER  = 1500; //#@en Error by EP server

    /**
     * This shares the number 2000 with EN_MTC_CALL_ALERT_UNDEFINED. An int is only meaningful
     * together with the key or callback it came from. Every term reason declared above it is below
     * 2000.
     */
    int EN_MTC_CALL_TERM_STATUS_ERROR_SIP = 2000; ///<Error for SIP error code greater than it.

    /*! DTMF code*/
    int EN_MTC_CALL_DTMF_0 = 0;
    int EN_MTC_CALL_DTMF_1 = 1;
    int EN_MTC_CALL_DTMF_2 = 2;
    int EN_MTC_CALL_DTMF_3 = 3;
    int EN_MTC_CALL_DTMF_4 = 4;
    int EN_MTC_CALL_DTMF_5 = 5;
    int EN_MTC_CALL_DTMF_6 = 6;
    int EN_MTC_CALL_DTMF_7 = 7;
    int EN_MTC_CALL_DTMF_8 = 8;
    int EN_MTC_CALL_DTMF_9 = 9;
    /**
     * STAR and POUND continue after 9, so each digit's code equals the digit itself. The sixteen
     * codes span 0 to 15, which fit in four bits.
     */
    int EN_MTC_CALL_DTMF_STAR = 10;  //*
    int EN_MTC_CALL_DTMF_POUND = 11; // #
    int EN_MTC_CALL_DTMF_A = 12;
    int EN_MTC_CALL_DTMF_B = 13;
    int EN_MTC_CALL_DTMF_C = 14;
    int EN_MTC_CALL_DTMF_D = 15;

    /*!Record mode*/
    int EN_MTC_CALL_REC_MODE_ALL = 0;
    /**
     * Record modes are 0 to 2. ALL is 0, so an unset int selects it.
     */
    int EN_MTC_CALL_REC_MODE_PLAY = 1;
    int EN_MTC_CALL_REC_MODE_MIC = 2;

    /* ==== Definition of Information Types ==== */
    /*! receive bit rate information */
    int MTC_CALL_STATUS_RECV_BITRATE    = 0x0002;
    /*! send bit rate information */
    int MTC_CALL_STATUS_SEND_BITRATE    = 0x0001;
    /*! receive frame rate information */
    int MTC_CALL_STATUS_RECV_FRAMERATE     = 0x0008;
    /*! send frame rate information */
    int MTC_CALL_STATUS_SEND_FRAMERATE     = 0x0004;
    /*! receive resolution information */
    int MTC_CALL_STATUS_RECV_RESOLUTION    = 0x0020;
    /*! send resolution information */
    int MTC_CALL_STATUS_SEND_RESOLUTION    = 0x0010;

    /** Video transmission state, as four-character codes*/
    /** Normal transmission*/
    int EN_MTC_CALL_TRANSMISSION_NORMAL     = 0x6E726D6C;
    /**Caused by peer mute*/
    int EN_MTC_CALL_TRANSMISSION_PAUSE      = 0x70617564;
    /**Caused by peer camera muted*/
    int EN_MTC_CALL_TRANSMISSION_CAMOFF     = 0x636F6666;
    /**Caused by qos bad*/
    int EN_MTC_CALL_TRANSMISSION_PAUSE4QOS  = 0x70716F73;


    //! NetworkStatus
    int EN_MTC_NET_STATUS_BAD = -1; ///<Bad Network.
    /**
     * Normal is 0, the default int value, so a status that was never assigned reads as normal, not
     * as bad or disconnected.
     */
    int EN_MTC_NET_STATUS_NORMAL = 0; ///<Normal Network.
    int EN_MTC_NET_STATUS_GOOD = 1; ///<Good Network.

    int EN_MTC_NET_STATUS_VERY_BAD = -2; ///<Very Bad Network.

    int EN_MTC_NET_STATUS_VERY_GOOD = 2; ///<Very Good Network.

    /**
     * Taken together, the network statuses form one integer scale from -3 (disconnected) through
     * -2, -1, 0, 1 to 2 (very good). A larger value always names a better status, so they can be
     * compared with less-than even though they are declared out of order.
     */
    int EN_MTC_NET_STATUS_DISCONNECTED = -3; ///< Disconnected Network.
    
    /**
     * Dictionary keys are plain strings, and lookups match by content. Each value equals its
     * constant name except four: MtcCallUserDataKey, MtcCallSendEstBandwidthKey,
     * MtcCallReceiveEstBandwidthKey and MtcCallInfoIoTTicketKey. Changing a value breaks any
     * reader still using the old text.
     */
    String MtcCallPeerUriKey                        = "MtcCallPeerUriKey";                      ///<String for NSDictionary search.
    String MtcCallPeerNameKey                       = "MtcCallPeerNameKey";                     ///<String for NSDictionary search.
    String MtcCallPeerUidKey                        = "MtcCallPeerUidKey";                      ///<String for NSDictionary search.
    String MtcCallServerIdKey                       = "MtcCallServerIdKey";                     ///<String for NSDictionary search.
    String MtcCallServerUserDataKey                 = "MtcCallServerUserDataKey";               ///<String for NSDictionary search.
    String MtcCallIdKey                             = "MtcCallIdKey";                           ///<String for NSDictionary search.
    String MtcCallStartTimeKey                      = "MtcCallStartTimeKey";                    ///<String for NSDictionary search.
    String MtcCallTermReasonKey                     = "MtcCallTermReasonKey";                   ///<String for NSDictionary search.
    String MtcCallStatusCodeKey                     = "MtcCallStatusCodeKey";                   ///<String for NSDictionary search.
    String MtcCallDescriptionKey                    = "MtcCallDescriptionKey";                  ///<String for NSDictionary search.
    String MtcCallBodyKey                           = "MtcCallBodyKey";                         ///<String for NSDictionary search.
    String MtcCallVideoStatusKey                    = "MtcCallVideoStatusKey";                  ///<String for NSDictionary search.
    String MtcCallNetworkStatusKey                  = "MtcCallNetworkStatusKey";                ///<String for NSDictionary search.
    String MtcCallWidthKey                          = "MtcCallWidthKey";                        ///<String for NSDictionary search.
    String MtcCallHeightKey                         = "MtcCallHeightKey";                       ///<String for NSDictionary search.
    String MtcCallBitRateKey                        = "MtcCallBitRateKey";                      ///<String for NSDictionary search.
    String MtcCallBitRateFecKey                     = "MtcCallBitRateFecKey";                   ///<String for NSDictionary search.
    String MtcCallBitRateNackKey                    = "MtcCallBitRateNackKey";                  ///<String for NSDictionary search.
    String MtcCallFrameRateKey                      = "MtcCallFrameRateKey";                    ///<String for NSDictionary search.
    String MtcCallAlertTypeKey                      = "MtcCallAlertTypeKey";                    ///<String for NSDictionary search.
    /**
     * The value is "MtcUserDataKey", without "Call". It therefore differs from
     * MtcCallUserDataParmKey and MtcCallInfoUserDataKey, and it does not follow the
     * name-equals-value pattern of its neighbours.
     */
    String MtcCallUserDataKey                       = "MtcUserDataKey";                         ///<String for NSDictionary search.
    String MtcCallDtmfKey                           = "MtcCallDtmfKey";                         ///<String for NSDictionary search.
    String MtcCallErrorCodeKey                      = "MtcCallErrorCodeKey";                    ///<String for NSDictionary search.
    String MtcCallImageTimeStampKey                 = "MtcCallImageTimeStampKey";               ///<String for NSDictionary search.
    String MtcCallFilePathKey                       = "MtcCallFilePathKey";                     ///<String for NSDictionary search.
    String MtcCallFileNameKey                       = "MtcCallFileNameKey";                     ///<String for NSDictionary search.
    String MtcCallIsVideoKey                        = "MtcCallIsVideoKey";                      ///<String for NSDictionary search.
    String MtcVideoCodecNameKey                     = "MtcVideoCodecNameKey";                   ///<String for NSDictionary search.
    String MtcAudioCodecNameKey                     = "MtcAudioCodecNameKey";                   ///<String for NSDictionary search.
    String MtcVideoPayloadKey                       = "MtcVideoPayloadKey";                     ///<String for NSDictionary search.
    String MtcRedPayloadKey                         = "MtcRedPayloadKey";                       ///<String for NSDictionary search.
    String MtcAudioPayloadKey                       = "MtcAudioPayloadKey";                     ///<String for NSDictionary search.

    String MtcCallSendCurBitRateKey                 = "MtcCallSendCurBitRateKey";              ///<String for NSDictionary search.
    /**
     * The value is "MtcCallSendBandwidthKey", without "Est". Matching by literal text needs this
     * exact string, not the constant name.
     */
    String MtcCallSendEstBandwidthKey               = "MtcCallSendBandwidthKey";                ///<String for NSDictionary search.
    String MtcCallReceiveCurBitRateKey              = "MtcCallReceiveCurBitRateKey";            ///<String for NSDictionary search.
    /**
     * The value is "MtcCallReceiveBandwidthKey", not the constant's own name, so any code that
     * matches keys by their literal text has to use this shorter string.
     */
    String MtcCallReceiveEstBandwidthKey            = "MtcCallReceiveBandwidthKey";             ///<String for NSDictionary search.
    String MtcCallReceiveRttKey                     = "MtcCallReceiveRttKey";                   ///<String for NSDictionary search.
    String MtcCallReceiveLostRatioKey               = "MtcCallReceiveLostRatioKey";             ///<String for NSDictionary search.

    String MtcCallReceiveJitterKey                  = "MtcCallReceiveJitterKey";                ///<String for NSDictionary search.
    /**
     * Notification names carry no trailing comment, but each one's value equals the constant name
     * exactly. A receiver can use either the constant or the identical literal.
     */
    String MtcCallStreamDataReceivedNotification    = "MtcCallStreamDataReceivedNotification";
    String MtcCallStreamFileReceivedNotification    = "MtcCallStreamFileReceivedNotification";
    String MtcCallStreamFileSendOkNotification      = "MtcCallStreamFileSendOkNotification";
    String MtcCallStreamFileSendDidFailNotification = "MtcCallStreamFileSendDidFailNotification";
    String MtcCallVideoIncomingStaNotification      = "MtcCallVideoIncomingStaNotification";
    String MtcCallVideoOutgoingStaNotification      = "MtcCallVideoOutgoingStaNotification";

    String MtcCallUserDataParmKey                   = "MtcCallUserDataParmKey";                 ///<String for NSDictionary search.
    String MtcMediaPathIdKey                        = "MtcMediaPathIdKey";                      ///<String for NSDictionary search.


    String MtcSendResolutionKey                     = "MtcSendResolutionKey";                   ///<String for NSDictionary search.
    String MtcSendBitRateKey                        = "MtcSendBitRateKey";                      ///<String for NSDictionary search.
    String MtcSendFrameRateKey                      = "MtcSendFrameRateKey";                    ///<String for NSDictionary search.
    String MtcRecvResolutionKey                     = "MtcRecvResolutionKey";                   ///<String for NSDictionary search.
    String MtcRecvBitRateKey                        = "MtcRecvBitRateKey";                      ///<String for NSDictionary search.
    String MtcRecvFrameRateKey                      = "MtcRecvFrameRateKey";                    ///<String for NSDictionary search.
    String MtcCallDataNameKey                       = "MtcCallDataNameKey";
    String MtcCallDataValueKey                      = "MtcCallDataValueKey";
    String MtcCallTransferAcceptedNotification      = "MtcCallTransferAcceptedNotification";
    String MtcCallTransferEndedNotification         = "MtcCallTransferEndedNotification";
    String MtcCallTransferFailedNotification        = "MtcCallTransferFailedNotification";
    String MtcCallVideoReceiveStatusChangedNotification = "MtcCallVideoReceiveStatusChangedNotification";
    String MtcCallVideoSizeChangedNotification      = "MtcCallVideoSizeChangedNotification";
    String MtcCallVideoSendAdviceChangedNotification= "MtcCallVideoSendAdviceChangedNotification";
    String MtcCallVideoProtectStatusNotification    = "MtcCallVideoProtectStatusNotification";
    String MtcCallSipTypeKey                        = "MtcCallSipTypeKey";                      ///<String for NSDictionary search.
    String MtcCallNoLogKey                          = "MtcCallNoLogKey";                        ///<String for NSDictionary search.
    /**
     * The value keeps the spelling "Orentation". A lookup spelled with an "i" will find nothing.
     */
    String MtcCallOrentationKey                     = "MtcCallOrentationKey";                   ///<String for NSDictionary search.
    String MtcCallSendAdviceKey                     = "MtcCallSendAdviceKey";                   ///<String for NSDictionary search.
    
    /**
     * Unlike most keys above, this one has no trailing comment, but its value still equals its
     * name.
     */
    String MtcCallAudioAverageTmosKey               = "MtcCallAudioAverageTmosKey";

    String MtcCallInfoDirectToSipKey                = "MtcCallInfoDirectToSipKey";
    String MtcCallInfoSipCallBackCustomUserDataKey  = "MtcCallInfoSipCallBackCustomUserDataKey";
    String MtcCallInfoUserDataKey                   = "MtcCallInfoUserDataKey";
    String MtcCallInfoPreferedUriKey                = "MtcCallInfoPreferedUriKey";
    String MtcCallInfoTraceKey                      = "MtcCallInfoTraceKey";
    String MtcCallInfoServerUserDataKey             = "MtcCallInfoServerUserDataKey";
    String MtcCallInfoExternalASsrcKey              = "MtcCallInfoExternalASsrcKey";
    String MtcCallInfoExternalVSsrcKey              = "MtcCallInfoExternalVSsrcKey";
    String MtcCallInfoDisplayNameKey                = "MtcCallInfoDisplayNameKey";
    String MtcCallInfoPeerDisplayNameKey            = "MtcCallInfoPeerDisplayNameKey";
    String MtcCallInfoCallParamsKey                 = "MtcCallInfoCallParamsKey";
    String MtcCallInfoHasVideoKey                   = "MtcCallInfoHasVideoKey";
    String MtcCallInfoIoTKey                        = "MtcCallInfoIoTKey";
    String MtcCallInfoIoTDeviceKey                  = "MtcCallInfoIoTDeviceKey";
    /**
     * The value is "MtcCallInfoTicketKey", without "IoT". This is one of four keys whose string
     * differs from the constant name.
     */
    String MtcCallInfoIoTTicketKey                  = "MtcCallInfoTicketKey";
    String MtcCallIsSendKey                         = "MtcCallIsSendKey";

    /**
     * As with the other notification names, each value here is the constant's own name. Spellings
     * such as "Refered" belong to the string itself, so a listener comparing literals must copy
     * them exactly.
     */
    String MtcCallForwardedNotification             = "MtcCallForwardedNotification";
    String MtcCallRedirectedNotification            = "MtcCallRedirectedNotification";
    String MtcCallIncomingNotification               = "MtcCallIncomingNotification";
    String MtcCallHeldNotification                   = "MtcCallHeldNotification";
    String MtcCallUnheldNotification                 = "MtcCallUnheldNotification";
    String MtcCallReferedNotification                = "MtcCallReferedNotification";
    String MtcCallUnholdFailedNotification           = "MtcCallUnholdFailedNotification";
    String MtcCallUnholdOkNotification               = "MtcCallUnholdOkNotification";
    String MtcCallHoldFailedNotification             = "MtcCallHoldFailedNotification";
    String MtcCallHoldOkNotification                 = "MtcCallHoldOkNotification";

    String MtcCallAddVideoRequestNotification       = "MtcCallAddVideoRequestNotification";
    String MtcCallAddVideoOkNotification            = "MtcCallAddVideoOkNotification";
    /**
     * The value keeps the spelling "Faield", unlike the "Failed" used by the neighbouring
     * notifications. A string comparison written with the usual spelling will not match.
     */
    String MtcCallAddVideoFaieldNotification        = "MtcCallAddVideoFaieldNotification";
    String MtcCallRmvVideoOkNotification            = "MtcCallRmvVideoOkNotification";
    String MtcCallRmvVideoFailedNotification        = "MtcCallRmvVideoFailedNotification";
    String MtcCallRmvAudioOkNotification            = "MtcCallRmvAudioOkNotification";
    String MtcCallRmvAudioFailedNotification        = "MtcCallRmvAudioFailedNotification";
    String MtcCallDidTermNotification                = "MtcCallDidTermNotification";
    String MtcCallTermedNotification                 = "MtcCallTermedNotification";
    
    String MtcCallInfoReceivedNotification = "MtcCallInfoReceivedNotification";
    String MtcCallSipRingInfoReceivedNotification = "MtcCallSipRingInfoReceivedNotification";
    String MtcCallDtmfReceivedNotification             = "MtcCallDtmfReceivedNotification";
    /**
     * The value keeps the spelling "Mangified". A listener that compares by literal must use it
     * exactly.
     */
    String MtcCallReceivedMangifiedImageNotification   = "MtcCallReceivedMangifiedImageNotification";
    
    String MtcCallPrackNotification                    = "MtcCallPrackNotification";
    String MtcCallReferOutNotification       = "MtcCallReferOutNotification";
    String MtcCallReferInNotification       = "MtcCallReferInNotification";
    String MtcCallAdditionalVideoRequestNotification   = "MtcCallAdditionalVideoRequestNotification";
    String MtcCallAdditionalVideoNetworkStatusChangedNotification   = "MtcCallAdditionalVideoNetworkStatusChangedNotification";
    String MtcCallAdditionalVideoResolutionChangedNotification   = "MtcCallAdditionalVideoResolutionChangedNotification";
    String MtcCallAdditionalVideoStoppedNotification   = "MtcCallAdditionalVideoStoppedNotification";
    String MtcCallAddAudioRequestNotification       = "MtcCallAddAudioRequestNotification";
    String MtcCallAddAudioOkNotification            = "MtcCallAddAudioOkNotification";
    String MtcCallAddAudioFailedNotification        = "MtcCallAddAudioFailedNotification";
    
    String MtcCallNetworkStatusChangedNotification     = "MtcCallNetworkStatusChangedNotification";
    /**
     * The value keeps the spelling "Disconned". A listener that compares by literal must use it
     * exactly.
     */
    String MtcCallCamDisconnedNotification             = "MtcCallCamDisconnedNotification";
    String MtcCallTalkingNotification                  = "MtcCallTalkingNotification";
    String MtcCallRenderDidStartNotification           = "MtcCallRenderDidStartNotification";
    String MtcCallReplacedNotification                 = "MtcCallReplacedNotification";
    String MtcCallReplaceOkNotification                = "MtcCallReplaceOkNotification";
    String MtcCallReplaceFailedNotification            = "MtcCallReplaceFailedNotification";
    String MtcCallAlertedNotification                  = "MtcCallAlertedNotification";
    String MtcCallTryingNotification                   = "MtcCallTryingNotification";
    String MtcCallAnsweringNotification                = "MtcCallAnsweringNotification";
    String MtcCallConnectingNotification               = "MtcCallConnectingNotification";
    String MtcCallOutgoingNotification                 = "MtcCallOutgoingNotification";
    String MtcCallMissedNotification                   = "MtcCallMissedNotification";
    String MtcCallCaptureSizeNotification              = "MtcCallCaptureSizeNotification";
    String MtcCallErrorNotification                    = "MtcCallErrorNotification";
    String MtcCallCaptureFramerateNotification         = "MtcCallCaptureFramerateNotification";
    String MtcCallEarlyMediaNotification               = "MtcCallEarlyMediaNotification";
}
