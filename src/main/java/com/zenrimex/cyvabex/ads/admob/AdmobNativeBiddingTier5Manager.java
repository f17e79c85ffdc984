/*
 * Keeps a process-wide pool of loaded native ads and exposes it through Observables. load starts a
 * new ad load only when no pooled ad reports itself cached for the empty group, and it answers
 * every subscriber that arrived while that load ran. getNativeAd finds a pooled ad whose cached
 * check passes for a group, and cached, release and the two view methods are built on it.
 * sEmitterList is the shared set of waiting subscribers: the first one starts the load and later
 * ones wait for it.
 */
package com.zenrimex.cyvabex.ads.admob;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.rx.RxFunction;
import com.zenrimex.cyvabex.rx.RxObservableOnSubscribe;
import com.zenrimex.cyvabex.rx.RxParameter;
import com.zenrimex.cyvabex.rx.RxSource;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

public abstract class AdmobNativeBiddingTier5Manager extends AdmobManager {

    /**
     * Shared by all callers; load appends to it, and release removes an ad only when that ad's own
     * release answers true.
     */
    public static final List<AdmobNativeAd> sNativeAdList = new ArrayList<>();
    /**
     * Subscribers of the load in progress; while it is non-empty a load is running, and both the
     * success and error paths empty it.
     */
    public static final List<ObservableEmitter<Boolean>> sEmitterList = new ArrayList<>();

    /**
     * Emits true at once when any pooled ad reports cached for the empty group, whatever placement
     * id that ad was loaded with. An empty or null placement id fails with JTException. Otherwise
     * the app context, placement id and trackFrom are handed to the subscriber, which starts or
     * joins the load.
     */
    public static Observable load(Context context, String placementId, String trackFrom) {
        return Observable.just(new RxParameter<>(context.getApplicationContext(), new RxParameter<>(placementId, trackFrom)))
                .zipWith(cached(""), (rxParameter1, isCached) -> new RxParameter<>(new RxParameter<>(rxParameter1.getParamX(), isCached), rxParameter1.getParamY()))
                .flatMap(rxParameter1 -> {
                    // getParamX().getParamY() is the cached flag zipped in above, and
                    // getParamY().getParamX() below is the placement id.
                    if (rxParameter1.getParamX().getParamY()) {
                        return Observable.just(true);
                    }

                    if (TextUtils.isEmpty(rxParameter1.getParamY().getParamX())) {
                        return Observable.error(new JTException("empty placement id"));
                    }

                    return Observable.just(rxParameter1)
                            .flatMap(rxParameter2 -> Observable.create(new RxObservableOnSubscribe(rxParameter2.getParamX().getParamX(), rxParameter2.getParamY().getParamX(), rxParameter2.getParamY().getParamY()) {
                                @Override
                                public void subscribe(@NonNull ObservableEmitter emitter) {
                                    sEmitterList.add(emitter);
                                    // A load is already running; this emitter is notified when it finishes
                                    if (sEmitterList.size() > 1) {
                                        return;
                                    }

                                    // The ad id comes from getGoogleId for the "nativeBidding"
                                    // type, and the ad keeps trackFrom. Only the first item of
                                    // loadAd is used, because the zip with a one-item source ends
                                    // after one pair. Each emitter in the list then gets true and
                                    // completes, and doOnComplete empties the list only after all
                                    // of them have been notified.
                                    AdmobNativeAd admobNativeAd = new AdmobNativeAd(AdmobManager.getGoogleId("nativeBidding", (String) getParamX()), (String) getParamY(), 3);
                                    ((Observable<Boolean>) admobNativeAd.loadAd(getContext()))
                                            .zipWith(Observable.just(admobNativeAd), (aBoolean, ad) -> ad)
                                            .doOnNext(sNativeAdList::add)
                                            .zipWith(Observable.just(sEmitterList), (ad, aniteratorList1) -> aniteratorList1)
                                            .flatMap(Observable::fromIterable)
                                            .doOnNext(anObject -> ((ObservableEmitter<Boolean>) anObject).onNext(true))
                                            .doOnNext(anObject -> ((ObservableEmitter) anObject).onComplete())
                                            .map(anObject -> true)
                                            .doOnComplete(sEmitterList::clear)
                                            .onErrorResumeNext(new RxFunction<Throwable, ObservableSource<Boolean>>(sEmitterList) {
                                                // On failure each waiting emitter gets the same
                                                // error. The throwable is repeated once per emitter
                                                // so the zip pairs them, and disposed emitters are
                                                // skipped. A copy is answered and the list is emptied
                                                // first, so a waiter that loads again from its error
                                                // callback starts a new load.
                                                @Override
                                                public ObservableSource<Boolean> apply(Throwable throwable) {
                                                    List<ObservableEmitter<Boolean>> emitters = new ArrayList<>((List<ObservableEmitter<Boolean>>) getParamX());
                                                    ((List<ObservableEmitter<Boolean>>) getParamX()).clear();
                                                    return Observable.just(throwable)
                                                            .repeat(emitters.size())
                                                            .zipWith(Observable.fromIterable(emitters), (throwable1, ad) -> new RxSource<>(ad, throwable1))
                                                            .filter(rxSource -> !rxSource.getParamX().isDisposed())
                                                            .doOnNext(rxSource -> rxSource.getParamX().onError(rxSource.getParamY()))
                                                            .map(rxSource -> true);
                                                }
                                            })
                                            .subscribe();
                                }
                            }));
                });
    }

    /**
     * Takes a pooled ad cached for the empty group and has it build a banner view for the context
     * and groupId; with no such ad the stream fails with getNativeAd's JTException.
     */
    public static Observable adToBannerView(Context context, String groupId) {
        return getNativeAd("")
                .zipWith(Observable.just(new RxSource<Context, AdmobNativeAd, String>(context, null, groupId)), (ad, contextAdmobNativeAdStringRxSource) -> contextAdmobNativeAdStringRxSource.setParamY(ad))
                .flatMap(rxSource -> rxSource.getParamY().adToBannerView(rxSource.getParamX(), rxSource.getParamZ()));
    }

    /**
     * With preload the ad is looked up by groupId, otherwise by the empty group. For example,
     * adToSplashView(ctx, "splash", false) takes any ad cached for "" but still passes "splash" to
     * that ad's adToSplashView.
     */
    public static Observable adToSplashView(Context context, String groupId, boolean preload) {
        return getNativeAd(preload ? groupId : "")
                .zipWith(Observable.just(new RxSource<Context, AdmobNativeAd, String>(context, null, groupId)), (ad, contextAdmobNativeAdStringRxSource) -> contextAdmobNativeAdStringRxSource.setParamY(ad))
                .flatMap(rxSource -> rxSource.getParamY().adToSplashView(rxSource.getParamX(), rxSource.getParamZ()));
    }

    /**
     * Maps a found ad to true and any failure, including an empty pool, to false, so this stream
     * does not error.
     */
    public static Observable<Boolean> cached(String groupId) {
        return getNativeAd(groupId)
                .map(adSource -> true)
                .onErrorReturnItem(false);
    }

    /**
     * The ad is removed from the pool only when its release emits true; every error, such as no
     * cached ad for the group, becomes false.
     */
    public static Observable release(String groupId) {
        return getNativeAd(groupId)
                .zipWith(Observable.just(groupId), (ad, s) -> new RxSource<>(ad, s))
                .flatMap(rxSource -> ((Observable<Boolean>) rxSource.getParamX().release(rxSource.getParamY()))
                        .zipWith(Observable.just(rxSource.getParamX()), (aBoolean, ad) -> new RxSource<>(ad, aBoolean))
                        .doOnNext(adAdRxSource -> {
                            if (adAdRxSource.getParamY()) {
                                sNativeAdList.remove(adAdRxSource.getParamX());
                            }
                        })
                        .map(adAdRxSource -> adAdRxSource.getParamY()))
                .onErrorReturnItem(false);
    }

    /**
     * Each pooled ad is paired with groupId by zipping it against groupId repeated once per ad;
     * the size is read when this method is called. The first ad whose cached(groupId) emits true
     * through flatMap is returned, which is not necessarily the first ad in list order.
     */
    public static Observable<AdmobNativeAd> getNativeAd(String groupId) {
        return Observable.fromIterable(sNativeAdList)
                .zipWith(Observable.just(groupId).repeat(sNativeAdList.size()), (ad, s) -> new RxSource<>(ad, s))
                .flatMap(rxSource -> ((Observable<Boolean>) rxSource.getParamX().cached(rxSource.getParamY()))
                        .filter(aBoolean -> aBoolean)
                        .zipWith(Observable.just(rxSource.getParamX()), (aBoolean, ad) -> ad))
                .firstOrError()
                .toObservable()
                .onErrorResumeNext(new RxFunction<Throwable, ObservableSource<AdmobNativeAd>>(groupId) {
                    @Override
                    public ObservableSource<AdmobNativeAd> apply(Throwable throwable) {
                        // An empty pool, no matching ad, or an error from any ad's cached check
                        // all become one JTException that names the group.
                        return Observable.error(new JTException("can't get native ad with this track(" + getParamX() + ")"));
                    }
                });
    }
}
