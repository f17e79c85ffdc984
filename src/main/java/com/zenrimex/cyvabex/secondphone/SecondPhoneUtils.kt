/*
 * Helpers for the second phone screens: picking a phone contact and reading it back, and choosing
 * the number an outgoing call is placed from. createPickPhoneIntent starts a pick over phone rows,
 * and readContactFromIntent turns the returned row into a ContactInfo. getToPhoneCallFromPhone
 * gathers the user's own numbers and resolves the caller id setting, asking through a bottom sheet
 * only when needed.
 */
package com.zenrimex.cyvabex.secondphone

import android.content.Context
import android.content.Intent
import android.provider.ContactsContract
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenrimex.cyvabex.contact.ContactInfo
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.contact.Utils
import com.zenrimex.cyvabex.dialog.rx.RxSingleChoiceBottomSheetDialog
import nh.IdRes
import nh.LayoutRes
import nh.StringRes
import io.reactivex.Observable

fun readContactFromIntent(context: Context, intent: Intent): ContactInfo? {
    // Null when the result carries no data URI, the query returns no cursor, or the cursor is
    // empty; use closes the cursor on every path.
    val uri = intent.data ?: return null
    val cursor = context.contentResolver.query(uri, null, null, null, null) ?: return null
    cursor.use {
        if (cursor.moveToFirst()) {
            // getColumnIndexOrThrow throws IllegalArgumentException when one of these columns is
            // missing from the row.
            val contactId = cursor.getLong(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))
            val displayName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME))
            val number = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))
            return ContactInfo().apply {
                setContactId(contactId)
                setDisplayName(displayName)
                setPhoneNumber(number)
            }
        }
    }
    return null
}

fun createPickPhoneIntent(): Intent {
    return Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
}

fun getToPhoneCallFromPhone(fragment: Fragment): Observable<String> {
    // Candidates in order: the profile phone if non-empty, then each active second number with a
    // non-empty value, so index 0 is the primary number when one exists.
    val numbers = mutableListOf<String>().apply {
        JTProfileManager.getInstance().getPhone()?.let {
            if (it.isNotEmpty()) {
                add(it)
            }
        }
    } + JTProfileManager.getInstance().secondPhoneList.filter { it.isActive && it.phoneNumber.isNullOrEmpty().not() }.map { it.phoneNumber!! }

    return Observable.just(JTProfileManager.getInstance().getCallerId()).flatMap { callerId ->
        if ("askEveryTime" == callerId && numbers.size > 1) {
            RxSingleChoiceBottomSheetDialog.request(fragment, ArrayList<Any>(numbers.mapIndexed { index, s -> SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(index, Utils.getDisplayPhone(fragment.requireContext(), s)) }), object :
                SingleChoiceBottomSheetDialogFragment.SingleChoiceHeaderFunction() {
                override fun createHeaderView(fragment: SingleChoiceBottomSheetDialogFragment): View {
                    return View.inflate(fragment.requireContext(), LayoutRes.header_single_choice, null).apply {
                        findViewById<TextView>(IdRes.header_title).text = fragment.getString(StringRes.choose_caller_number_format, fragment.getString(StringRes.caller_number))
                    }
                }
            }).map {
                // The sheet emits the chosen position.
                numbers[it as Int]
            }
        } else {
            // Emits the saved caller id when it is one of the numbers, otherwise the first number,
            // or an empty string when there are none.
            Observable.just(
                if (numbers.isNotEmpty()) {
                    if (numbers.contains(callerId)) {
                        callerId
                    } else {
                        numbers[0]
                    }
                } else {
                    ""
                }
            )
        }
    }
}
