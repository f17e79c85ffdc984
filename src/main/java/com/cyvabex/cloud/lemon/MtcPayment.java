/*
 * Forwards each payment request to the matching MtcPaymentJNI native call, passing the handle and
 * strings unchanged and returning its int status as is; no checks, conversion or state are kept in
 * Java.
 */
package com.cyvabex.cloud.lemon;

/**
 * Implementing the constants interface lets callers reach the payment notification and key names
 * through this class.
 */
public class MtcPayment implements MtcPaymentConstants {

    public static int Mtc_PaymentCommon(long hnd, String item, String data) {
        return MtcPaymentJNI.Mtc_PaymentCommon(hnd, item, data);
    }


    public static int Mtc_PaymentRecord(long hnd, String item) {
        return MtcPaymentJNI.Mtc_PaymentRecord(hnd, item);
    }

    public static int Mtc_GetPaymentHistory(long hnd, String item) {
        return MtcPaymentJNI.Mtc_GetPaymentHistory(hnd, item);
    }



    public static int Mtc_GetConsumeHistory(long hnd, String item) {
        return MtcPaymentJNI.Mtc_GetConsumeHistory(hnd, item);
    }

    public static int Mtc_GetCredit(long hnd, String item) {
        return MtcPaymentJNI.Mtc_GetCredit(hnd, item);
    }

}
