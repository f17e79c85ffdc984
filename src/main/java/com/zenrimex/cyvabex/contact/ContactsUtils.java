/*
 * Looks up phone contacts through the Android contacts provider and turns their numbers into
 * international form with Utils.formatNumber. A single-number lookup uses the phone-lookup filter
 * URI, while the full scan reads every phone data row. A separate helper uses libphonenumber to
 * find a number's region. Failures are logged and swallowed, so callers get null, an empty or
 * partial list, or "" instead of an exception.
 */
package com.zenrimex.cyvabex.contact;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.utils.JTPermissions;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.ui.MtcUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ContactsUtils {

    /**
     * The column order matters because getAllContacts reads by index: 0 is the contact id, 1 the
     * display name and 2 the raw number.
     */
    public static final String[] CONTACT_INFO_PROJECTIONS = {
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.DATA1
    };

    public static ContactInfo getContactInfoByNumber(String phone) {
        // Without READ_CONTACTS this returns null, which callers cannot tell apart from "no
        // matching contact".
        if (!JTPermissions.Companion.checkSelfPermission(JTApp.sContext, Manifest.permission.READ_CONTACTS)) {
            return null;
        }
        // Encoding keeps characters such as '+' or '#' in the number from breaking the appended
        // path segment.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
        ContactInfo contactInfo = null;
        try (Cursor cursor = JTApp.sContext.getContentResolver().query(uri, new String[]{
                ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.DISPLAY_NAME
        }, null, null, ContactsContract.PhoneLookup._ID)) {
            // Only the first row is used; because rows are sorted by _ID, the lowest id wins when
            // several contacts share the number.
            if (cursor != null && cursor.moveToNext()) {
                contactInfo = new ContactInfo();
                contactInfo.setId(cursor.getLong(0));
                contactInfo.setName(cursor.getString(1));
                // The stored number is the caller's input in normalized form, not the number as
                // saved in the contact.
                contactInfo.setNumber(Utils.formatNumber(JTApp.sContext, phone));
            }
        } catch (Throwable throwable) {
            // Any Throwable, such as a SecurityException, is logged and the value built so far is
            // returned, normally null.
            LogUtils.e("ContactManager", "getContactInfoByNumber fail", throwable);
        }
        return contactInfo;
    }

    public static List<ContactInfo> getAllContacts(Context context) {
        List<ContactInfo> contactInfoList = new ArrayList<>();

        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                CONTACT_INFO_PROJECTIONS, null, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID)) {
            if (cursor != null) {
                // A contact with several numbers produces one ContactInfo per number that passes
                // the filter below.
                while (cursor.moveToNext()) {
                    String number = Utils.formatNumber(context, cursor.getString(2));
                    // Rows whose normalized number is null or rejected by MtcUtils.isValidNumber
                    // are skipped silently.
                    if (number != null && MtcUtils.isValidNumber(number)) {
                        ContactInfo contactInfo = new ContactInfo();
                        contactInfo.setId(cursor.getLong(0));
                        contactInfo.setName(cursor.getString(1));
                        contactInfo.setNumber(number);
                        contactInfoList.add(contactInfo);
                    }
                }
                // getCount reports every row the query returned, not how many were kept.
                LogUtils.d("ContactManager", "contact size:" + cursor.getCount());
            } else {
                LogUtils.e("ContactManager", "could not get contact cursor");
            }
        } catch (Throwable throwable) {
            LogUtils.e("ContactManager", "get contact fail", throwable);
        }

        return contactInfoList;
    }

    public static String getPhoneCountry(String phone) {
        String dialable = Utils.getDialable(phone);
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        try {
            // With a null default region, parse only succeeds when the dialable string starts with
            // '+'. A number like "0123 456" therefore throws and yields "".
            return phoneNumberUtil.getRegionCodeForNumber(phoneNumberUtil.parse(dialable, null));
        } catch (NumberParseException e) {
            return "";
        }
    }

}
