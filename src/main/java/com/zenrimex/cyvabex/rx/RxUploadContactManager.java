package com.zenrimex.cyvabex.rx;

import com.zenrimex.cyvabex.contact.Contact;
import com.zenrimex.cyvabex.http.ApiClientHelper;
import com.zenrimex.cyvabex.http.model.UploadContactBody;
import com.zenrimex.cyvabex.profile.JTProfileManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads phone-book contacts to the server's contact list (ApiClientHelper.uploadContact).
 */
public final class RxUploadContactManager {

    private RxUploadContactManager() {
    }

    /**
     * Emits true once the server took the contacts; they are then marked uploaded and the list
     * version the server answered is kept for the next upload.
     */
    public static Observable<Boolean> uploadContacts(List<Contact> contacts) {
        List<UploadContactBody.ContactItem> items = new ArrayList<>();
        for (Contact contact : contacts) {
            items.add(new UploadContactBody.ContactItem(contact.getName(), contact.getValue()));
        }
        UploadContactBody body = new UploadContactBody(JTProfileManager.getInstance().getUploadContactVersion(), items);
        return ApiClientHelper.Companion.getINSTANCE().uploadContact(body)
                .map(result -> {
                    JTProfileManager.getInstance().setUploadContactVersion((Integer) result.getParamX());
                    for (Contact contact : contacts) {
                        contact.setUploaded(true);
                    }
                    return true;
                });
    }
}
