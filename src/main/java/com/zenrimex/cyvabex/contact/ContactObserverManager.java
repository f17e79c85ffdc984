/*
 * Watches the system contacts provider and turns changes into debounced calls to
 * ContactManager.startSync. A lazily created singleton holds at most one ContentObserver. register
 * installs it and subscribes to the ContactDataRefresh events that the observer posts on each
 * change. unRegister removes it so that register can install it again. startSync calls register
 * itself, so the first sync also starts the watching.
 */
package com.zenrimex.cyvabex.contact;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;

import com.zenrimex.cyvabex.manager.CounterManager;
import com.zenrimex.cyvabex.manager.JTGlobalManager;
import com.zenrimex.cyvabex.rx.JTRxBus;
import com.zenrimex.cyvabex.rx.RxConsumer;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.utils.LogUtils;

import java.util.concurrent.TimeUnit;

public class ContactObserverManager extends CounterManager {
    /**
     * This id is passed to CounterManager start and stop when registering and unregistering.
     */
    public final int GLOBAL_ID = JTGlobalManager.getNewId();
    public ContentObserver mContactsObserver;


    public abstract static class SingletonHolder {
        /**
         * Created by class initialisation on the first getInstance call.
         */
        public static final ContactObserverManager INSTANCE = new ContactObserverManager();
    }

    public static ContactObserverManager getInstance() {
        return ContactObserverManager.SingletonHolder.INSTANCE;
    }

    public void register(Context context) {
        // The null check turns repeated calls into no-ops until unRegister clears the field.
        if (mContactsObserver == null) {
            mContactsObserver = new ContactObserver(new Handler());
            try {
                context.getApplicationContext().getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, mContactsObserver);
            } catch (Throwable e) {
                // The field is reset on failure so that a later call can try registering again.
                mContactsObserver = null;
                LogUtils.e("JTError", "register", e);
                return;
            }
            start(GLOBAL_ID);
            // A burst of changes less than 3 seconds apart triggers one sync, 3 seconds after the
            // last change. The sync is then started on the main thread with the application
            // context.
            JTRxBus.INSTANCE.toObservable(ContactDataRefresh.class)
                    .debounce(3000,TimeUnit.MILLISECONDS)
                    .observeOn(RxSchedulers.Companion.mainThread())
                    .doOnNext(new RxConsumer(context.getApplicationContext()) {
                        @Override
                        public void accept(Object contactDataRefresh) {
                            ContactManager.startSync((Context) getParamX());
                        }
                    })
                    .compose(bindToLifecycle())
                    .subscribe();
        }
    }

    public void unRegister(Context context) {
        if (mContactsObserver != null) {
            context.getApplicationContext().getContentResolver().unregisterContentObserver(mContactsObserver);
            stop(GLOBAL_ID);
            // Clearing the field lets a later register call install a new observer.
            mContactsObserver = null;
        }
    }

    public static class ContactObserver extends ContentObserver {
        public ContactObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            JTRxBus.INSTANCE.post(new ContactDataRefresh());
        }
    }
}
