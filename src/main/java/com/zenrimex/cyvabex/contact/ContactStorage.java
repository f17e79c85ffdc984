/*
 * Realm write helpers that contact sync uses for inserting and deleting Contact rows.
 */
package com.zenrimex.cyvabex.contact;

import com.zenrimex.cyvabex.utils.StringUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.LinkedList;

public abstract class ContactStorage {
    /**
     * This must run inside the caller's open transaction. When a write throws
     * IllegalArgumentException, the name is stripped of non-character code points, the sort key is
     * rebuilt and the write is retried once. A second failure skips that contact.
     */
    public static void addContactsInTransaction(Realm realm, LinkedList<Contact> contacts) {
        if (contacts == null || contacts.size() == 0) {
            return;
        }
        for (Contact contact : contacts) {
            try {
                realm.copyToRealmOrUpdate(contact);
            } catch (IllegalArgumentException e) {
                String name = contact.getName();
                name = StringUtils.stripNonCharCodepoints(name);
                contact.setName(name);
                contact.setNameSortKey(StringUtils.toPinyin(name));

                try {
                    realm.copyToRealmOrUpdate(contact);
                } catch (Exception e1) {
                    //Ignore
                }
            }
        }
    }

    public static void deleteContacts(Realm realm, LinkedList<String> deleteList) {
        // This opens its own transaction, so the caller must not already be in one. Failures
        // inside are rolled back and swallowed.
        realm.beginTransaction();
        try {
            // Rows are matched by number (value). This is called with numbers that are no longer
            // in the device address book.
            RealmResults<Contact> contacts = realm.where(Contact.class).in("value", deleteList.toArray(new String[]{}))
                    .findAll();
            contacts.deleteAllFromRealm();
            realm.commitTransaction();
        } catch (Throwable e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }
    }

}
