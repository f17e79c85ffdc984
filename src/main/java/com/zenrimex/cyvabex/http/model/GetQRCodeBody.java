/*
 * A request body that asks the server for a QR code of one of the four listed types, carrying
 * region, code type, extra info and a validity period. The user ID is read once, when the body is
 * constructed, from the stored login state.
 */
package com.zenrimex.cyvabex.http.model;

import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.profile.JTProfileManager;

import java.util.Map;

public class GetQRCodeBody extends BaseBody {

    public static final String TYPE_JOIN_GROUP = "joinGroup";
    public static final String TYPE_PARENT_ACCOUNT_ADD= "parentAccountAdd";
    public static final String TYPE_PARENT_ACCOUNT_FORGOT_PASSWORD = "parentAccountForgotPassword";
    public static final String TYPE_PARENT_ACCOUNT_FORGOT_PASSCODE = "parentAccountForgotPasscode";

    private final String uid;

    private final int region;

    private final String codeType;

    private final Map<String,String> info;

    private final int validityPeriod;

    public GetQRCodeBody(int region, String codeType, Map<String,String> info, int validityPeriod) {
        // With no logged-in user stored, the uid is empty rather than read from the profile
        // manager.
        uid = MMKVUtils.getLoggedUser().isEmpty() ? "" : JTProfileManager.getInstance().getUeUid();
        this.region = region;
        this.codeType = codeType;
        this.info = info;
        this.validityPeriod = validityPeriod;
    }

    @Override
    public String toString() {
        // Only region, codeType and info are printed; uid and validityPeriod are left out.
        return "{" +
                "region=" + region +
                ", codeType='" + codeType + '\'' +
                ", info=" + info +
                '}';
    }
}
