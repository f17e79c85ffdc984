/*
 * Turns the current user's uid into a short Hashids string, salted with "shareQRCode", for use as
 * the share QR code file name. An empty string is returned when there is no uid or the uid cannot
 * be parsed.
 */
package com.zenrimex.cyvabex.promotioncode;

import android.text.TextUtils;

import com.zenrimex.cyvabex.profile.JTProfileManager;

import org.hashids.Hashids;

public abstract class HashidsUtils {

    public static String getShareQRCodeFileName() {
        final Hashids hashids = new Hashids("shareQRCode");
        String uid = JTProfileManager.getInstance().getUeUid();
        if (TextUtils.isEmpty(uid)) {
            return "";
        }
        try {
            // Underscores are removed before parsing, so "12_34" becomes 1234. Any other non-digit
            // text, or a value beyond the long range, throws and leads to "".
            long id = Long.parseLong(uid.replace("_", ""));
            return hashids.encode(id);
        } catch (Exception e) {
            return "";
        }
    }
}
