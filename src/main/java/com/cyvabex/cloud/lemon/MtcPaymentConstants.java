/*
 * Names of success and failure notifications for each payment operation, plus key names. Every
 * value equals its constant's own name, so a received string can be matched against these fields
 * directly.
 */
package com.cyvabex.cloud.lemon;

public interface MtcPaymentConstants {
    /**
     * Each operation has an Ok and a DidFail name, and both must stay in step. Changing either
     * literal changes what any code comparing against it will match.
     */
    public static final String MtcPaymentExecuteActionOkNotification = "MtcPaymentExecuteActionOkNotification";
    public static final String MtcPaymentExecuteActionDidFailNotification = "MtcPaymentExecuteActionDidFailNotification";
    //record
    public static final String MtcPaymentRecordDidFailNotification = "MtcPaymentRecordDidFailNotification";
    public static final String MtcPaymentRecordOkNotification = "MtcPaymentRecordOkNotification";
    public static final String MtcGetPaymentHistoryDidFailNotification = "MtcGetPaymentHistoryDidFailNotification";
    public static final String MtcGetPaymentHistoryOkNotification = "MtcGetPaymentHistoryOkNotification";
    public static final String MtcGetCreditDidFailNotification = "MtcGetCreditDidFailNotification";
    public static final String MtcGetCreditOkNotification = "MtcGetCreditOkNotification";
    //Get consumption history
    public static final String MtcGetConsumeHistoryDidFailNotification = "MtcGetConsumeHistoryDidFailNotification";
    public static final String MtcGetConsumeHistoryOkNotification = "MtcGetConsumeHistoryOkNotification";
	//Keys
    public static final String MtcPaymentInformationKey = "MtcPaymentInformationKey";
    public static final String MtcPaymentActionKey = "MtcPaymentActionKey";
    public static final String MtcPaymentCurrentCreditKey = "MtcPaymentCurrentCreditKey";
    public static final String MtcResponseReasonKey = "MtcResponseReasonKey";
}
