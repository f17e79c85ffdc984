/*
 * Provides one RxJava Function whose behaviour is picked by id, so one class serves many steps of
 * ad-loading chains. Each case casts obj to the Pair or Triple shape it expects, and any other
 * shape throws ClassCastException. The cases form four parallel families that differ only in their
 * helper objects and in the kind number (4, 5, 6 or 7) passed to UrlSource. The placement-check
 * cases build a new DispatchFunction2 for their companion id, so callers enter a family at 3, 9,
 * 16 or 23.
 */
package unnamed;

import kotlin.Pair;
import kotlin.Triple;
import io.reactivex.Single;
import io.reactivex.Observable;
import com.zenrimex.cyvabex.exception.JTException;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.internal.operators.observable.ObservableFilter;

public final class DispatchFunction2 implements io.reactivex.functions.Function {
    /**
     * Picks the branch of apply. Any id without its own case, such as a negative number or a value
     * above 28, falls to the loadSplashAd default.
     */
    public final int id;

    public DispatchFunction2(int id) {
        this.id = id;
    }

    @Override
    public final Object apply(Object obj) {
        // Read on every call, but only the ObservableDoOnEach branches (2, 13, 20, 28) use the
        // scheduler and mutex.
        Action computationScheduler = Functions.EMPTY_ACTION;
        Consumer mutex = Functions.emptyConsumer();
        switch (this.id) {
            // Cases 0, 7, 14, 21 and 27 give TRUE for any adapter; the static list they read has
            // no effect on the result.
            case 0: {
                AdmobNativeAdAdapter it = (AdmobNativeAdAdapter) obj;
                ArrayList list = ListHolder1.list;
                return Boolean.TRUE;
            }
            // The Triple is (context, adapter, placement id). Cases 1, 8, 15, 22 and the default
            // forward it to loadSplashAd, and cases 5, 11, 18 and 25 forward the same layout to
            // loadNativeAd.
            case 1: {
                Triple triple = (Triple) obj;
                return ((AdmobNativeAdAdapter) triple.second).loadSplashAd((Context) triple.first, (String) triple.third);
            }
            // The Triple is (adapter, id). The delayed load is zipped with the adapter itself, the
            // Binder2(28) side effect runs on each emission, and the whole chain subscribes on the
            // scheduler from FunctionMapper(6). The no-op mutex and computationScheduler fill the
            // error, complete and after-terminate slots.
            case 2: {
                Triple triple = (Triple) obj;
                ZipSingle zipped = (ZipSingle) Single.zip(((AdmobNativeAdAdapter) triple.first).loadWithDelay((String) triple.second), Single.just((AdmobNativeAdAdapter) triple.first), new Binder2(27));
                Binder2 mapper = new Binder2(28);
                return new ObservableDoOnEach(zipped, mapper, mutex, computationScheduler, computationScheduler).subscribeOn(new FunctionMapper(6));
            }
            // Input is Pair(Pair(context, flag), Pair(id, secondId)). A true flag gives TRUE
            // without loading. A null or empty first id gives an JTException. Otherwise it
            // continues into case 4. Cases 9, 16 and 23 repeat this and continue into 10, 17 and
            // 24.
            case 3: {
                Pair pair = (Pair) obj;
                return ((Boolean) ((Pair) pair.first).second).booleanValue() ? Single.just(Boolean.TRUE)
                        : TextUtils.isEmpty((CharSequence) ((Pair) pair.second).first) ? Single.error(new JTException("empty placement id"))
                        : Single.just(pair).flatMapObservable(new DispatchFunction2(4)).firstOrError();
            }
            // Reached only through case 3. pair.first.first is the context and pair.second holds
            // both ids. If UrlSource completes without emitting, firstOrError in case 3 turns that
            // into a NoSuchElementException.
            case 4: {
                Pair pair = (Pair) obj;
                Context context = (Context) ((Pair) pair.first).first;
                Pair ids = (Pair) pair.second;
                // Kind 4 marks this family; cases 10, 17 and 24 differ only in passing 5, 6 and 7.
                UrlSource urlSource = new UrlSource(context, (String) ids.first, (String) ids.second, 4);
                return Observable.create(urlSource);
            }
            case 5: {
                Triple triple = (Triple) obj;
                return ((AdmobNativeAdAdapter) triple.second).loadNativeAd((Context) triple.first, (String) triple.third);
            }
            // Runs FALSE through the Binder2(29) predicate and keeps the first item. If the
            // predicate rejects FALSE, the Single fails with NoSuchElementException. Otherwise
            // FALSE is zipped with triple.first through ZipObserver(11).
            case 6: {
                Triple triple = (Triple) obj;
                JustSingle single = Single.just(Boolean.FALSE);
                Binder2 mapper = new Binder2(29);
                return Single.zip(new ObservableFilter(single, mapper).firstOrError(), Single.just((AdmobNativeAdAdapter) triple.first), new ZipObserver(11));
            }
            case 7: {
                AdmobNativeAdAdapter it = (AdmobNativeAdAdapter) obj;
                ArrayList list = ListHolder2.list;
                return Boolean.TRUE;
            }
            case 8: {
                Triple triple = (Triple) obj;
                return ((AdmobNativeAdAdapter) triple.second).loadSplashAd((Context) triple.first, (String) triple.third);
            }
            case 9: {
                Pair pair = (Pair) obj;
                return ((Boolean) ((Pair) pair.first).second).booleanValue() ? Single.just(Boolean.TRUE)
                        : TextUtils.isEmpty((CharSequence) ((Pair) pair.second).first) ? Single.error(new JTException("empty placement id"))
                        : Single.just(pair).flatMapObservable(new DispatchFunction2(10)).firstOrError();
            }
            case 10: {
                Pair pair = (Pair) obj;
                Context context = (Context) ((Pair) pair.first).first;
                Pair ids = (Pair) pair.second;
                UrlSource urlSource = new UrlSource(context, (String) ids.first, (String) ids.second, 5);
                return Observable.create(urlSource);
            }
            case 11: {
                Triple triple = (Triple) obj;
                return ((AdmobNativeAdAdapter) triple.second).loadNativeAd((Context) triple.first, (String) triple.third);
            }
            // Same shape as case 6, with RxSwitchAdapter(7) as the predicate.
            case 12: {
                Triple triple = (Triple) obj;
                JustSingle single = Single.just(Boolean.FALSE);
                RxSwitchAdapter mapper = new RxSwitchAdapter(7);
                return Single.zip(new ObservableFilter(single, mapper).firstOrError(), Single.just((AdmobNativeAdAdapter) triple.first), new ZipObserver(11));
            }
            // Same shape as case 2, with RxSwitchAdapter(8) as the zipper and RxSwitchAdapter(9)
            // as the per-item side effect.
            case 13: {
                Triple triple = (Triple) obj;
                ZipSingle zipped = (ZipSingle) Single.zip(((AdmobNativeAdAdapter) triple.first).loadWithDelay((String) triple.second), Single.just((AdmobNativeAdAdapter) triple.first), new RxSwitchAdapter(8));
                RxSwitchAdapter mapper = new RxSwitchAdapter(9);
                return new ObservableDoOnEach(zipped, mapper, mutex, computationScheduler, computationScheduler).subscribeOn(new FunctionMapper(6));
            }
            case 14: {
                AdmobNativeAdAdapter it = (AdmobNativeAdAdapter) obj;
                ArrayList list = ListHolder3.list;
                return Boolean.TRUE;
            }
            case 15: {
                Triple triple = (Triple) obj;
                return ((AdmobNativeAdAdapter) triple.second).loadSplashAd((Context) triple.first, (String) triple.third);
            }
            case 16: {
                Pair pair = (Pair) obj;
                return ((Boolean) ((Pair) pair.first).second).booleanValue() ? Single.just(Boolean.TRUE)
                        : TextUtils.isEmpty((CharSequence) ((Pair) pair.second).first) ? Single.error(new JTException("empty placement id"))
                        : Single.just(pair).flatMapObservable(new DispatchFunction2(17)).firstOrError();
            }
            case 17: {
                Pair pair = (Pair) obj;
                Context context = (Context) ((Pair) pair.first).first;
                Pair ids = (Pair) pair.second;
                UrlSource urlSource = new UrlSource(context, (String) ids.first, (String) ids.second, 6);
                return Observable.create(urlSource);
            }
            case 18: {
                Triple triple = (Triple) obj;
                return ((AdmobNativeAdAdapter) triple.second).loadNativeAd((Context) triple.first, (String) triple.third);
            }
            case 19: {
                Triple triple = (Triple) obj;
                JustSingle single = Single.just(Boolean.FALSE);
                // Same shape as case 6, with RxSwitchAdapter(17) as the predicate.
                RxSwitchAdapter mapper = new RxSwitchAdapter(17);
                return Single.zip(new ObservableFilter(single, mapper).firstOrError(), Single.just((AdmobNativeAdAdapter) triple.first), new ZipObserver(11));
            }
            case 20: {
                Triple triple = (Triple) obj;
                // Same shape as case 2, with RxSwitchAdapter 19 and 20 in place of 8 and 9.
                ZipSingle zipped = (ZipSingle) Single.zip(((AdmobNativeAdAdapter) triple.first).loadWithDelay((String) triple.second), Single.just((AdmobNativeAdAdapter) triple.first), new RxSwitchAdapter(19));
                RxSwitchAdapter mapper = new RxSwitchAdapter(20);
                return new ObservableDoOnEach(zipped, mapper, mutex, computationScheduler, computationScheduler).subscribeOn(new FunctionMapper(6));
            }
            case 21: {
                AdmobNativeAdAdapter it = (AdmobNativeAdAdapter) obj;
                ArrayList list = ListHolder4.list;
                return Boolean.TRUE;
            }
            case 22: {
                Triple triple = (Triple) obj;
                return ((AdmobNativeAdAdapter) triple.second).loadSplashAd((Context) triple.first, (String) triple.third);
            }
            case 23: {
                Pair pair = (Pair) obj;
                return ((Boolean) ((Pair) pair.first).second).booleanValue() ? Single.just(Boolean.TRUE)
                        : TextUtils.isEmpty((CharSequence) ((Pair) pair.second).first) ? Single.error(new JTException("empty placement id"))
                        : Single.just(pair).flatMapObservable(new DispatchFunction2(24)).firstOrError();
            }
            case 24: {
                Pair pair = (Pair) obj;
                Context context = (Context) ((Pair) pair.first).first;
                Pair ids = (Pair) pair.second;
                UrlSource urlSource = new UrlSource(context, (String) ids.first, (String) ids.second, 7);
                return Observable.create(urlSource);
            }
            case 25: {
                Triple triple = (Triple) obj;
                return ((AdmobNativeAdAdapter) triple.second).loadNativeAd((Context) triple.first, (String) triple.third);
            }
            case 26: {
                Triple triple = (Triple) obj;
                JustSingle single = Single.just(Boolean.FALSE);
                // Same shape as case 6, with RxSwitchAdapter(27) as the predicate.
                RxSwitchAdapter mapper = new RxSwitchAdapter(27);
                return Single.zip(new ObservableFilter(single, mapper).firstOrError(), Single.just((AdmobNativeAdAdapter) triple.first), new ZipObserver(11));
            }
            case 27: {
                AdmobNativeAdAdapter it = (AdmobNativeAdAdapter) obj;
                ArrayList list = ListHolder5.list;
                return Boolean.TRUE;
            }
            case 28: {
                Triple triple = (Triple) obj;
                ZipSingle zipped = (ZipSingle) Single.zip(((AdmobNativeAdAdapter) triple.first).loadWithDelay((String) triple.second), Single.just((AdmobNativeAdAdapter) triple.first), new RxSwitchAdapter(29));
                // Case 28 is the only load-with-delay case that uses ResultMapper(0) as its side
                // effect.
                ResultMapper mapper = new ResultMapper(0);
                return new ObservableDoOnEach(zipped, mapper, mutex, computationScheduler, computationScheduler).subscribeOn(new FunctionMapper(6));
            }
            // Also handles ids 29 and up, reading the Triple as (context, adapter, placement id).
            default: {
                Triple triple = (Triple) obj;
                return ((AdmobNativeAdAdapter) triple.second).loadSplashAd((Context) triple.first, (String) triple.third);
            }
        }
    }
}
