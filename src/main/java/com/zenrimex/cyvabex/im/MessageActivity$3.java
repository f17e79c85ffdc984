/*
 * Builds the Observable that runs when a BasicConfirmDialogFragment's confirm button is pressed,
 * asking FriendHelper to confirm the activity's person. On subscription the dialog shows loading.
 * Once the network check passes the person on, the dialog becomes non-cancelable,
 * FriendHelper.confirm runs, and the stream emits true or fails. The dialog is reached only
 * through WeakRefConsumer, which holds the fragment.
 */
package com.zenrimex.cyvabex.im;

import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.friend.FriendHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.rx.RxTransformers;
import com.zenrimex.cyvabex.rx.WeakRefConsumer;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;

class MessageActivity$3 extends ConfirmDialogButtonClickFunction {

    /**
     * Must be assigned before apply runs, because apply reads activity.person directly.
     */
    MessageActivity activity;

    @Override
    public Observable<Boolean> apply(BasicConfirmDialogFragment f) {
        // A single-item stream: the person passes through the network check and is then replaced
        // by the Boolean that confirm returns.
        return Observable.just(activity.person)
                .compose(RxTransformers.networkCheck())
                .doOnNext(new WeakRefConsumer(f) {
                    @Override
                    public void accept(Object o) throws Exception {
                        onNext((Person) o);
                    }

                    public void onNext(Person person) {
                        ((BasicConfirmDialogFragment) get()).setCancelable(false);
                    }
                })
                .flatMap(FriendHelper::confirm)
                .map(b -> {
                    // A false result is turned into an JTException error, so subscribers never
                    // receive false.
                    if (!b) throw Exceptions.propagate(new JTException());
                    return true;
                })
                .doOnSubscribe(new WeakRefConsumer(f) {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSubscribe((Disposable) o);
                    }

                    public void onSubscribe(Disposable disposable) {
                        ((BasicConfirmDialogFragment) get()).showLoading();
                    }
                });
    }

}
