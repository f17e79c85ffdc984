package unnamed;

import android.content.Context;

public final class RxSwitchAdapter implements io.reactivex.functions.BiFunction, io.reactivex.functions.Consumer, ItemPredicate, io.reactivex.functions.Predicate
{
    public final int kind;

    public RxSwitchAdapter(int kind)
    {
        this.kind = kind;
    }

    @Override
    public void accept(Object obj)
    {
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
        switch (kind)
        {
            case 0:
                AdmobNativeAd adA = (AdmobNativeAd) object;
                Pair3 pairA = (Pair3) object2;
                pairA.second = adA;
                return pairA;
            case 2:
                Throwable errB = (Throwable) object;
                io.reactivex.ObservableEmitter wrapperB = (io.reactivex.ObservableEmitter) object2;
                return new Pair3(wrapperB, errB, null);
            case 5:
                AdmobNativeAd adC = (AdmobNativeAd) object;
                Pair3 pairC = (Pair3) object2;
                pairC.second = adC;
                return pairC;
            case 6:
                FriendResult state = (FriendResult) object;
                Boolean first = (Boolean) object2;
                Context quests = (Context) state.context;
                FriendResult merge = new FriendResult(quests, first);
                FriendResult accumulate = (FriendResult) state.next;
                return new FriendResult(merge, accumulate);
            case 8:
                Boolean hp = (Boolean) object;
                AdmobNativeAd lic = (AdmobNativeAd) object2;
                return new Pair3(lic, hp, null);
            case 10:
                AdmobNativeAd adE = (AdmobNativeAd) object;
                Pair3 pairE = (Pair3) object2;
                pairE.second = adE;
                return pairE;
            case 12:
                Throwable errF = (Throwable) object;
                io.reactivex.ObservableEmitter wrapperF = (io.reactivex.ObservableEmitter) object2;
                return new Pair3(wrapperF, errF, null);
            case 15:
                AdmobNativeAd adG = (AdmobNativeAd) object;
                Pair3 pairG = (Pair3) object2;
                pairG.second = adG;
                return pairG;
            case 16:
                FriendResult stateA = (FriendResult) object;
                Boolean firstA = (Boolean) object2;
                Context questsA = (Context) stateA.context;
                FriendResult mergeA = new FriendResult(questsA, firstA);
                FriendResult accumulateA = (FriendResult) stateA.next;
                return new FriendResult(mergeA, accumulateA);
            case 18:
                AdmobNativeAd adH = (AdmobNativeAd) object;
                Pair3 pairH = (Pair3) object2;
                pairH.second = adH;
                return pairH;
            case 19:
                Boolean hpA = (Boolean) object;
                AdmobNativeAd licA = (AdmobNativeAd) object2;
                return new Pair3(licA, hpA, null);
            case 22:
                Throwable errI = (Throwable) object;
                io.reactivex.ObservableEmitter wrapperI = (io.reactivex.ObservableEmitter) object2;
                return new Pair3(wrapperI, errI, null);
            case 25:
                AdmobNativeAd adJ = (AdmobNativeAd) object;
                Pair3 pairJ = (Pair3) object2;
                pairJ.second = adJ;
                return pairJ;
            case 26:
                FriendResult stateB = (FriendResult) object;
                Boolean firstB = (Boolean) object2;
                Context questsB = (Context) stateB.context;
                FriendResult mergeB = new FriendResult(questsB, firstB);
                FriendResult accumulateB = (FriendResult) stateB.next;
                return new FriendResult(mergeB, accumulateB);
            case 28:
                AdmobNativeAd adK = (AdmobNativeAd) object;
                Pair3 pairK = (Pair3) object2;
                pairK.second = adK;
                return pairK;
            default:
                Boolean hpB = (Boolean) object;
                AdmobNativeAd licB = (AdmobNativeAd) object2;
                return new Pair3(licB, hpB, null);
        }
    }

    @Override
    public boolean test(Object obj)
    {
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
