/*
 * Packs many small RxJava callbacks into one class, with kind choosing the behaviour inside
 * accept, apply and test. Three parallel sets of kinds repeat the same pieces: emit true on an
 * emitter, pair an error with its emitter, keep such a pair only while the emitter is live, and
 * emit the paired error. They also pair an ad with a Boolean flag, pass a flag through as the test
 * result, and remove an entry from a loader cache when the flag is true.
 */
package unnamed;

import android.content.Context;

public final class RxSwitchAdapter implements io.reactivex.functions.BiFunction, io.reactivex.functions.Consumer, ItemPredicate, io.reactivex.functions.Predicate
{
    /**
     * Set at construction and never changed; it alone picks the branch in each of the three
     * methods.
     */
    public final int kind;

    public RxSwitchAdapter(int kind)
    {
        this.kind = kind;
    }

    @Override
    public void accept(Object obj)
    {
        // Any kind not listed here, for example 2 or 3, takes the default branch and is cast as a
        // Pair3 of emitter and throwable. A kind meant for another method therefore fails with a
        // ClassCastException here.
        switch (kind)
        {
            case 1:
                io.reactivex.ObservableEmitter wrapper1 = (io.reactivex.ObservableEmitter) obj;
                wrapper1.onNext(Boolean.TRUE);
                break;
            case 4:
                Pair3 pair4 = (Pair3) obj;
                io.reactivex.ObservableEmitter wrapper4 = (io.reactivex.ObservableEmitter) pair4.first;
                Throwable t1 = (Throwable) pair4.second;
                wrapper4.onError(t1);
                break;
            case 9:
                Pair3 pair9 = (Pair3) obj;
                Boolean b9 = (Boolean) pair9.second;
                // The flag is unboxed, so a null second value throws a NullPointerException. The
                // cache entry keyed by the pair's first value is removed only when the flag is
                // true.
                if (b9)
                {
                    PrimaryAdLoader.cache.remove(pair9.first);
                }
                break;
            case 11:
                io.reactivex.ObservableEmitter wrapper11 = (io.reactivex.ObservableEmitter) obj;
                wrapper11.onNext(Boolean.TRUE);
                break;
            case 14:
                Pair3 pair14 = (Pair3) obj;
                io.reactivex.ObservableEmitter wrapper14 = (io.reactivex.ObservableEmitter) pair14.first;
                Throwable t14 = (Throwable) pair14.second;
                wrapper14.onError(t14);
                break;
            case 20:
                Pair3 pair20 = (Pair3) obj;
                Boolean b20 = (Boolean) pair20.second;
                if (b20)
                {
                    SecondaryAdLoader.cache.remove(pair20.first);
                }
                break;
            case 21:
                io.reactivex.ObservableEmitter wrapper21 = (io.reactivex.ObservableEmitter) obj;
                wrapper21.onNext(Boolean.TRUE);
                break;
            default:
                Pair3 default1 = (Pair3) obj;
                io.reactivex.ObservableEmitter wrapperd = (io.reactivex.ObservableEmitter) default1.first;
                Throwable td = (Throwable) default1.second;
                wrapperd.onError(td);
                break;
        }
    }

    @Override
    public Object apply(Object object, Object object2)
    {
        // Error kinds receive the throwable first and the emitter second and swap them, so the
        // pair's first is the emitter that accept and test cast it to. Ad kinds likewise put the
        // ad first and the flag second, the layout the cache-removal branches of accept read.
        switch (kind)
        {
            case 2:
                Throwable errB = (Throwable) object;
                io.reactivex.ObservableEmitter wrapperB = (io.reactivex.ObservableEmitter) object2;
                return new Pair3(wrapperB, errB, null);
            case 8:
                Boolean hp = (Boolean) object;
                AdmobNativeAd lic = (AdmobNativeAd) object2;
                return new Pair3(lic, hp, null);
            case 12:
                Throwable errF = (Throwable) object;
                io.reactivex.ObservableEmitter wrapperF = (io.reactivex.ObservableEmitter) object2;
                return new Pair3(wrapperF, errF, null);
            case 19:
                Boolean hpA = (Boolean) object;
                AdmobNativeAd licA = (AdmobNativeAd) object2;
                return new Pair3(licA, hpA, null);
            case 22:
                Throwable errI = (Throwable) object;
                io.reactivex.ObservableEmitter wrapperI = (io.reactivex.ObservableEmitter) object2;
                return new Pair3(wrapperI, errI, null);
            default:
                Boolean hpB = (Boolean) object;
                AdmobNativeAd licB = (AdmobNativeAd) object2;
                return new Pair3(licB, hpB, null);
        }
    }

    @Override
    public boolean test(Object obj)
    {
        // Emitter kinds return true until the emitter is disposed, so pairs for a disposed emitter
        // are filtered out. Flag kinds return the Boolean itself, which throws when auto-unboxing
        // a null.
        switch (kind)
        {
            case 3:
                Pair3 pair3 = (Pair3) obj;
                io.reactivex.ObservableEmitter wrapper3 = (io.reactivex.ObservableEmitter) pair3.first;
                return !wrapper3.isDisposed();
            case 7:
                Boolean q = (Boolean) obj;
                return q;
            case 13:
                Pair3 pair13 = (Pair3) obj;
                io.reactivex.ObservableEmitter wrapper13 = (io.reactivex.ObservableEmitter) pair13.first;
                return !wrapper13.isDisposed();
            case 17:
                Boolean qA = (Boolean) obj;
                return qA;
            case 23:
                Pair3 pair23 = (Pair3) obj;
                io.reactivex.ObservableEmitter wrapper23 = (io.reactivex.ObservableEmitter) pair23.first;
                return !wrapper23.isDisposed();
            default:
                Boolean qB = (Boolean) obj;
                return qB;
        }
    }
}
