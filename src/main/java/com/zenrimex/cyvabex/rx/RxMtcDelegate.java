/*
 * Chains client setup, sign-up and login steps of MtcDelegate and RxMtcUe into RxJava pipelines.
 * signUp and the login overloads that take an account first pass (context, accountType, phone)
 * through mtcCallbackTransform, then open the client with those values before calling RxMtcUe or
 * storing a password. Each login overload listens on JTRxBus for the first connect ok or fail
 * event and emits true once that event and its own login call have both happened. bindUuid saves
 * the uuid locally only after the server bind emits.
 */
package com.zenrimex.cyvabex.rx;

import android.content.Context;

import com.zenrimex.cyvabex.event.JTConnectFailEvent;
import com.zenrimex.cyvabex.event.JTConnectOkEvent;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.cloud.lemon.MtcProf;
import com.cyvabex.cloud.lemon.MtcUeDb;
import com.cyvabex.ui.MtcDelegate;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.exceptions.Exceptions;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class RxMtcDelegate {

    /**
     * Result comes from RxMtcUe.Mtc_UeCreate2(accountType, phone, code, profiles); after the
     * client is opened and started, the zips only regroup values into (accountType, (phone, code),
     * profiles).
     */
    public static Observable signUp(Context context, String accountType, String phone, String code, Map profiles) {
        return Observable.just(new RxSource<>(context, accountType, phone))
                .compose(mtcCallbackTransform())
                .doOnNext(rxSource -> {
                    MtcDelegate.cliOpen(rxSource.getParamX(), rxSource.getParamY(), rxSource.getParamZ());
                    MtcDelegate.cliStart(rxSource.getParamX());
                })
                .zipWith(Observable.just(code), (rxSource, c) -> c)
                .zipWith(Observable.just(new RxSource<>(accountType, phone, profiles)), ((param1, param2) -> new RxSource<>(
                        param2.getParamX(),new RxSource<>(param2.getParamY(),param1), param2.getParamZ())))
                .compose(RxUtilsKt.provisionOkTransformer())
                .flatMap(rxSource -> RxMtcUe.Mtc_UeCreate2(rxSource.getParamX(), rxSource.getParamY().getParamX(),
                        rxSource.getParamY().getParamY(), rxSource.getParamZ()));
    }

    // Emits on the first connect result; a failed connect is raised as an error.
    public static Observable login(Context context) {
        // zipWith subscribes to the bus listeners before the source that calls MtcDelegate.login,
        // so a connect event raised during login is not missed.
        return Observable.merge(
                    JTRxBus.INSTANCE.toObservable(JTConnectOkEvent.class).map(video -> true),
                    JTRxBus.INSTANCE.toObservable(JTConnectFailEvent.class).map(video -> {
                        // Exceptions.propagate lets the map lambda throw the JTException carrying
                        // the event's status code, ending the stream with that error.
                        throw Exceptions.propagate(new JTException(video.getStatCode()));}))
                .firstElement().toObservable()
                .zipWith(Observable.just(context)
                        .doOnNext(c -> MtcDelegate.login(c, 1)),
                        (isSucceed, params) -> true);
    }

    /**
     * Opens and starts the client, then fetches the password with
     * RxMtcUe.Mtc_UeFetchPasswordX(accountType, phone) before logging in; the fetch result is
     * dropped and only the context is kept.
     */
    public static Observable login(Context context, String accountType, String phone) {
        return Observable.merge(
                JTRxBus.INSTANCE.toObservable(JTConnectOkEvent.class).map(video -> true),
                JTRxBus.INSTANCE.toObservable(JTConnectFailEvent.class).map(video -> {
                    throw Exceptions.propagate(new JTException(video.getStatCode()));}))
                .firstElement().toObservable()
                .zipWith(Observable.just(new RxSource<>(context, accountType, phone)).compose(mtcCallbackTransform())
                        .doOnNext(rxSource -> {
                            MtcDelegate.cliOpen(rxSource.getParamX(), rxSource.getParamY(), rxSource.getParamZ());
                            MtcDelegate.cliStart(rxSource.getParamX());
                        })
                        .compose(RxUtilsKt.provisionOkTransformer())
                        .flatMap(rxSource -> RxMtcUe.Mtc_UeFetchPasswordX(rxSource.getParamY(), rxSource.getParamZ()))
                        .zipWith(Observable.just(context), (result, c) -> c)
                        .doOnNext(c -> MtcDelegate.login(c, 1)),
                        (isSucceed, c) -> true);
    }

    /**
     * Opens the client without cliStart and with no fetch step; the given password is stored and
     * the provision saved before login is called.
     */
    public static Observable login(Context context, String accountType, String phone, String code, String password) {
        return Observable.merge(
                JTRxBus.INSTANCE.toObservable(JTConnectOkEvent.class).map(video -> true),
                JTRxBus.INSTANCE.toObservable(JTConnectFailEvent.class).map(video -> {
                    throw Exceptions.propagate(new JTException(video.getStatCode()));}))
                .firstElement().toObservable()
                .zipWith(Observable.just(new RxSource<>(context, accountType, phone)).compose(mtcCallbackTransform())
                        .doOnNext(rxSource -> MtcDelegate.cliOpen(rxSource.getParamX(), rxSource.getParamY(), rxSource.getParamZ()))
                        .zipWith(Observable.just(new RxSource<>(code, password)), (param1, param2) -> param2)
                        .zipWith(Observable.just(context), ((param1, param2) -> new RxSource<>(param2, param1.getParamX(), param1.getParamY())))
                        .doOnNext(rxSource -> {
                            // getParamY is the password here, because the previous zip built
                            // (context, code, password).
                            MtcUeDb.Mtc_UeDbSetPassword(rxSource.getParamY());
                            MtcProf.Mtc_ProfSaveProvision();
                        })
                        .doOnNext(rxSource -> MtcDelegate.login(rxSource.getParamX(), 1)),
                        (isSucceed, rxSource) -> true);
    }

    /**
     * The uuid reaches JTProfileManager only after the bind call emits, so a failed bind skips the
     * local save and ends in an error.
     */
    public static Observable bindUuid(String uuid) {
        return RxMtcUe.Mtc_UeBindRelationshipX("uuid", uuid)
                .zipWith(Observable.just(uuid), (data, u) -> u)
                .doOnNext(u -> JTProfileManager.getInstance().setUuid(u))
                .map(u -> true);
    }

    // Re-emits each item 500 ms later on the main thread.
    public static <T> ObservableTransformer<T, T> mtcCallbackTransform() {
        // flatMap gives each item its own timer, so items are not serialized one after another;
        // zipping with just(o) hands the original item on after the tick.
        return observable -> observable.flatMap(o -> Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(RxSchedulers.Companion.mainThread())
                .zipWith(Observable.just(o), (ignore, data) -> data));
    }

}
