/*
 * Sends and checks SMS verification codes for a phone number over one of two channels, Firebase or
 * YunPian. requestImpl asks the API which channel to use, turns the answer into a RequestBean, and
 * request(RequestBean) hands it to requestFirebase or requestYunPian, which log each step to
 * AuthCodeTracker. verifyAuthCode checks a code against a list of channel types and falls back
 * from the last type toward the first. Every call shares the static resend counter sResendCnt.
 */
package com.zenrimex.cyvabex.sms;

import android.app.Activity;

import com.zenrimex.cyvabex.events.AuthCodeTracker;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.http.ApiClientHelper;
import com.zenrimex.cyvabex.http.model.AuthCodeTypeResponse;
import com.zenrimex.cyvabex.rx.RxFunction;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.sms.firebase.RxFirebaseAuthentication;
import com.zenrimex.cyvabex.utils.ChannelHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class RxAuthCode {

    /**
     * Sixty seconds in milliseconds, which is 60000.
     */
    public static final long TIMEOUT = TimeUnit.SECONDS.toMillis(60);

    /**
     * Shared by every call in the process. This class never resets it, and the current value goes
     * to getAuthCodeType on each attempt.
     */
    public static final AtomicInteger sResendCnt = new AtomicInteger();

    public static final String USAGE_SIGN_UP;
    public static final String USAGE_LOGIN;
    public static final String USAGE_PASSWORD;
    public static final String USAGE_ADD_BIND;
    public static final String USAGE_CHANGE_BIND;
    public static final String USAGE_PASSCODE;

    static {
        // Each base name gets ".parent" on kids builds or ".phone" otherwise, and then ".cn" when
        // isCnPro holds. For example, "login" becomes "login.parent.cn" on a kids CN build and
        // "login.phone" on a plain build. This runs once, when the class loads.
        String[] arr = new String[]{"signup", "login", "password", "bind", "change", "passcode"};
        for (int i = 0; i < arr.length; i++) {
            String usage = arr[i];
            usage = ChannelHelper.isKids() ? usage + ".parent" : usage + ".phone";
            usage = ChannelHelper.isCnPro() ? usage + ".cn" : usage;
            arr[i] = usage;
        }
        // The array order must match these assignments, or the usage keys get swapped.
        USAGE_SIGN_UP = arr[0];
        USAGE_LOGIN = arr[1];
        USAGE_PASSWORD = arr[2];
        USAGE_ADD_BIND = arr[3];
        USAGE_CHANGE_BIND = arr[4];
        USAGE_PASSCODE = arr[5];
    }

    /**
     * A first send reads sResendCnt without changing it.
     */
    public static Observable<Integer> request(Activity activity, String phone, String usage) {
        return requestImpl(activity, phone, usage, false);
    }

    /**
     * A resend increments sResendCnt before the channel lookup.
     */
    public static Observable<Integer> resend(Activity activity, String phone, String usage) {
        return requestImpl(activity, phone, usage, true);
    }

    /**
     * The first zip only swaps the counter value for the source, but the map before it has already
     * bumped the counter when resend is true. getAuthCodeType then runs on the io scheduler with
     * phone, the current counter and usage. retryWhen resubscribes from Observable.just(resend),
     * so on a resend each retry bumps the counter twice: once here and once in the retry handler.
     */
    public static Observable<Integer> requestImpl(Activity activity, String phone, String usage, boolean resend) {
        return Observable.just(resend)
                .map(resendIn -> resendIn ? sResendCnt.incrementAndGet() : sResendCnt.get())
                .zipWith(Observable.just(new RxSource<>(activity, phone, usage)), (resendCnt, source) -> source)
                .flatMap(rxSource -> ApiClientHelper.Companion.getINSTANCE().getAuthCodeType(rxSource.getParamY(),
                        sResendCnt.get(), rxSource.getParamZ()).compose(RxUtilsKt.ioTransformer()))
                .map(new RxFunction<String, Integer>(usage) {
                    @Override
                    public Integer apply(String type) {
                        // Any answer other than the Firebase constant selects YunPian.
                        if (AuthCodeTypeResponse.TYPE_FIREBASE.equals(type)) {
                            return RequestBean.TYPE_FIREBASE;
                        } else {
                            return RequestBean.TYPE_YUNPIAN;
                        }
                    }
                })
                .zipWith(Observable.just(new RxSource<>(activity, phone, usage)), (type , source) -> new RequestBean(type, source.getParamX(), source.getParamY(), source.getParamZ()))
                .flatMap(RxAuthCode::request)
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    // tryCount lives on this handler instance, so every subscription to the
                    // returned Observable shares it. Tracing a first send with the counter at 0:
                    // attempt 1 sends 0, the retry bumps it and sends 1, the next retry sends 2,
                    // and the third failure raises because 2 < 2 is false. That makes at most
                    // three attempts.
                    final int MAX_TRY_COUNT = 2;
                    int tryCount = 0;

                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) {
                        return throwableObservable
                                .flatMap(throwable -> {
                                    if (throwable instanceof JTException) {
                                        int reason = ((JTException) throwable).getReason();
                                        // These JTException reasons fail at once, with no retry
                                        // and no counter change.
                                        if (reason == 3002 || reason == 3003 || reason == 4026 || reason == 4) {
                                            return Observable.error(throwable);
                                        }
                                    }
                                    return tryCount++ < MAX_TRY_COUNT ? Observable.just(sResendCnt.getAndIncrement()) : Observable.error(throwable);
                                });
                    }
                });
    }

    /**
     * Dispatches on the bean's type. The emitted integer is the type that was actually used, which
     * is the form verifyAuthCode expects in its typeList.
     */
    public static Observable<Integer> request(RequestBean requestBean) {
        return Observable.just(requestBean)
                .flatMap(requestBeanIn -> {
                    switch (requestBeanIn.getType()) {
                        case RequestBean.TYPE_FIREBASE: return requestFirebase(requestBeanIn.getActivity(), requestBeanIn.getPhone());
                        case RequestBean.TYPE_YUNPIAN: return requestYunPian(requestBeanIn.getPhone());
                        // An unknown type raises a JTException, and requestImpl's retry handler
                        // then treats it like any other failure.
                        default: throw Exceptions.propagate(new JTException("Not implement"));
                    }
                });
    }

    /**
     * AuthCodeTracker logs the request before the Firebase call, logs success for each emission,
     * and logs failure on error. Each emission becomes TYPE_FIREBASE.
     */
    public static Observable<Integer> requestFirebase(Activity activity, String phone) {
        return Observable.just(new RxSource<>(activity, phone))
                .doOnNext(source -> AuthCodeTracker.request("firebase", source.getParamY()))
                .flatMap(source -> RxFirebaseAuthentication.requestAuthCode(source.getParamX(), source.getParamY()))
                .doOnNext(s -> AuthCodeTracker.requestOk("firebase"))
                .doOnError(e -> AuthCodeTracker.requestFail("firebase", e.toString()))
                .map(s -> RequestBean.TYPE_FIREBASE);
    }

    /**
     * Works the same way as requestFirebase, but sends through the API's sendSMSCode on the io
     * scheduler and emits TYPE_YUNPIAN.
     */
    public static Observable<Integer> requestYunPian(String phone) {
        return Observable.just(phone)
                .doOnNext(phoneTmp -> AuthCodeTracker.request("yunpian", phoneTmp))
                .flatMap(phoneTmp -> ApiClientHelper.Companion.getINSTANCE().sendSMSCode(phoneTmp, AuthCodeTypeResponse.TYPE_YUNPIAN)
                        .compose(RxUtilsKt.ioTransformer()))
                .doOnNext(s -> AuthCodeTracker.requestOk("yunpian"))
                .doOnError(e -> AuthCodeTracker.requestFail("yunpian", e.toString()))
                .map(s -> RequestBean.TYPE_YUNPIAN);
    }

    public static Observable<Boolean> verifyAuthCode(Activity activity, String phone, String authCode, List<Integer> typeList) {
        // With nothing to try, it fails at once with reason 2.
        if (typeList.isEmpty()) {
            return Observable.error(new JTException(2));
        }

        // Tries the request types from the last one back to the first
        AtomicInteger index = new AtomicInteger(typeList.size() - 1);
        return Observable.just(new RxSource<>(activity, new RxSource<>(phone, authCode, typeList), index))
                .flatMap(source -> {
                    // The index is read on each subscription, so a retry sees the decremented
                    // value. With [FIREBASE, YUNPIAN], index 1 tries YunPian first. A reason-2
                    // failure drops the index to 0 and tries Firebase, and a second failure drops
                    // it to -1 and the error is emitted.
                    int type = source.getParamY().getParamZ().get(source.getParamZ().get());
                    switch (type) {
                        case RequestBean.TYPE_FIREBASE:
                            // If no Firebase verification is pending, reason 2 makes the chain
                            // fall back to the previous type.
                            if (RxFirebaseAuthentication.getVerificationEvent() == null) {
                                return Observable.error(new JTException(2));
                            }
                            // A verification that is already completed counts as success without
                            // checking the entered code.
                            if (RxFirebaseAuthentication.getVerificationEvent().isCompleted()) {
                                return Observable.just(true);
                            } else {
                                return Observable.just(source)
                                        .doOnNext(s -> AuthCodeTracker.verify("firebase", s.getParamY().getParamX(), s.getParamY().getParamY()))
                                        .flatMap(s -> RxFirebaseAuthentication.verifySmsCode(s.getParamX(), s.getParamY().getParamY()))
                                        .map(s -> true)
                                        .doOnNext(b -> AuthCodeTracker.verifyOk("firebase"))
                                        .doOnError(e -> AuthCodeTracker.verifyFail("firebase", e.toString()));
                            }
                        // Any unrecognised type is checked through YunPian.
                        case RequestBean.TYPE_YUNPIAN:
                        default:
                            // Emits whatever boolean verifySMSCode returns. A false value is not
                            // an error, so it does not cause a fallback.
                            return Observable.just(source)
                                    .doOnNext(s -> AuthCodeTracker.verify("yunpian", s.getParamY().getParamX(), s.getParamY().getParamY()))
                                    .flatMap(s -> ApiClientHelper.Companion.getINSTANCE()
                                            .verifySMSCode(s.getParamY().getParamX(), AuthCodeTypeResponse.TYPE_YUNPIAN, s.getParamY().getParamY())
                                            .compose(RxUtilsKt.ioTransformer()))
                                    .doOnNext(b -> AuthCodeTracker.verifyOk("yunpian"))
                                    .doOnError(e -> AuthCodeTracker.verifyFail("yunpian", e.toString()));
                    }
                })
                .onErrorResumeNext(e -> {
                    // An error that is not a JTException becomes reason 2. Reasons 2 and 3 pass
                    // unchanged, and any other becomes reason 2 so that the next type is tried.
                    if (!(e instanceof JTException)) {
                        return Observable.error(new JTException(2));
                    }
                    int reason = ((JTException) e).getReason();
                    if (reason == 2 || reason == 3) {
                        return Observable.error(e);
                    }
                    return Observable.error(new JTException(2));
                })
                .retryWhen(new RxFunction<Observable<Throwable>, ObservableSource<?>>(index) {

                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) {
                        return throwableObservable.flatMap(e -> {
                            int reason = ((JTException) e).getReason();
                            // Every error reaching here is a JTException because of
                            // onErrorResumeNext. Thanks to short-circuiting, the shared index is
                            // decremented only for reason 2, so reason 3 stops at once without
                            // using up a fallback.
                            if (reason == 2 && ((AtomicInteger) getParamX()).decrementAndGet() >= 0) {
                                return Observable.just(true);
                            } else {
                                return Observable.error(e);
                            }
                        });
                    }
                });
    }

    /**
     * Carries the chosen channel type together with the activity, phone and usage to
     * request(RequestBean).
     */
    public static class RequestBean {
        /**
         * These values are what the request methods emit and what verifyAuthCode reads from
         * typeList.
         */
        static final int TYPE_FIREBASE = 0;
        static final int TYPE_YUNPIAN = 1;

        public int type;
        public Activity activity;
        public String phone;
        public String usage;

        public RequestBean(int type, Activity activity, String phone, String usage) {
            this.type = type;
            this.activity = activity;
            this.phone = phone;
            this.usage = usage;
        }

        public int getType() {
            return type;
        }

        public Activity getActivity() {
            return activity;
        }

        public String getPhone() {
            return phone;
        }
    }
}
