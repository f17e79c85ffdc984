// Stand-in for Google Play Licensing (the LVL's license check, not served): a licence check stays in
// force, so this one always answers NOT_LICENSED, with no signed data.
package licensing;

import android.content.Context;

public final class LicenseChecker {

    /** The licensing server's answer code for an app that is not licensed to the user. */
    public static final int NOT_LICENSED = 0x231;

    private LicenseChecker() {
    }

    public static Result check(Context context) {
        return new Result(NOT_LICENSED, null, null);
    }

    public static final class Result {
        private final int responseCode;
        private final String signature;
        private final String signedData;

        public Result(int responseCode, String signature, String signedData) {
            this.responseCode = responseCode;
            this.signature = signature;
            this.signedData = signedData;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public String getSignature() {
            return signature;
        }

        public String getSignedData() {
            return signedData;
        }
    }
}
