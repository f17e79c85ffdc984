// Dead cases of unnamed/PremiumRxFunction.java (5-9, 13, 16-19, 21: kinds that nothing outside these dead cases builds (built: 0-4, 24-28), naming classes and members that exist nowhere), moved here unchanged; kept out of the build (out-of-build.txt).
import io.reactivex.schedulers.Schedulers;
import io.reactivex.exceptions.Exceptions;
import com.zenrimex.cyvabex.exception.JTException;
import io.reactivex.ObservableSource;
import android.text.TextUtils;
import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.cyvabex.kids.android.R;
import io.realm.RealmQuery;
import io.realm.Case;
import io.realm.Realm;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableFilter;

      /**
       * The WebRequest's data field is passed on as this step's item.
       */
      case 5: {
        return ((WebRequest) input).data;
      }
      case 6: {
        FriendResult request = (FriendResult) input;
        // The request's second value is the user id to look up; its first value is carried through
        // unchanged into the result pair.
        String userId = (String) request.second;
        Person person = null;
        // Ids that AccountIds.isServiceAccountHyphen accepts are looked up as a ServerGroup by
        // exact, case-sensitive id; the person is built from an empty string, the group's id and
        // its name.
        if (AccountIds.isServiceAccountHyphen(userId)) {
          Realm realm = RealmHelper.getInstance();
          ServerGroup serverGroup = (ServerGroup) QueryHelper.findFirst(realm.where(ServerGroup.class), "id", userId, Case.SENSITIVE);
          if (serverGroup != null) {
            person = Person.create("", serverGroup.getId(), serverGroup.getName());
          }
        } else {
          // Every other id is matched against ServerFriend.uid, case-sensitive, and the first
          // match becomes the person.
          RealmQuery friendQuery = RealmHelper.getInstance().where(ServerFriend.class);
          friendQuery.equalTo("uid", userId, Case.SENSITIVE);
          ServerFriend friend = (ServerFriend) friendQuery.findFirst();
          if (friend != null) {
            person = Person.fromServerFriend(friend);
          } else {
            person = null;
          }
        }
        // An unknown id fails the stream with an JTException naming that id.
        if (person == null) {
          throw Exceptions.propagate(new JTException(Strings.concat("user not found:", userId)));
        }
        // The person is marked with previous page "h5" before being paired again with
        // request.first.
        person.setPreviousPage("h5");
        return new FriendResult(request.first, person);
      }
      case 7: {
        JsCallback callback = (JsCallback) input;
        // Each ChatHistoryResult on the bus is turned into its json by case 9, then zipped with
        // the callback. Observable.just emits once, so zip pairs only the first history with the
        // callback and then completes.
        ObservableDoOnEach history = new ObservableDoOnEach(Observable.zip(EventBusProvider.bus.ofType(ChatHistoryResult.class).map(new PremiumRxFunction(9)), Observable.just(callback), new DispatchFunction(17)), new DispatchFunction(18), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        return new ObservableDoOnEach(history, new DispatchFunction(19), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).map(new PremiumRxFunction(10));
      }
      case 8: {
        // A false input emits true at once. A true input runs the FeatureFlags2 check through case
        // 11, and any error there becomes false instead of failing the stream.
        if (!((Boolean) input).booleanValue()) {
          return Observable.just(Boolean.TRUE);
        } else {
          return new RecordActionDispatcher(Observable.just(FeatureFlags2.INSTANCE).compose(EmptyCache.transformer()).flatMap(new PremiumRxFunction(11)), 4).onErrorReturnItem(Boolean.FALSE);
        }
      }
      case 9: {
        ChatHistoryResult history = (ChatHistoryResult) input;
        // TextUtils.isEmpty covers both null and "", so either one fails the stream rather than
        // passing on an empty history.
        if (TextUtils.isEmpty(history.json)) {
          throw DialogBuilderKt.exception("chat history json is empty");
        }
        return history.json;
      }
      case 13: {
        String groupId = (String) input;
        Realm realm = RealmHelper.getRealm();
        long updateTime;
        // The group's update time is read, or -1 when no group matches. The realm is closed on
        // both paths; on a throw, a failing close is attached as suppressed, so the original error
        // is the one rethrown.
        try {
          RealmQuery groupQuery = realm.where(ServerGroup.class);
          groupQuery.equalTo("id", groupId, Case.SENSITIVE);
          ServerGroup serverGroup = (ServerGroup) DialogBuilderHelper.firstOrNull(groupQuery.findAll());
          updateTime = serverGroup != null ? serverGroup.getUpdateTime() : -1L;
        } catch (Throwable th) {
          if (realm != null) {
            try {
              realm.close();
            } catch (Throwable suppressed) {
              th.addSuppressed(suppressed);
            }
          }
          throw th;
        }
        realm.close();
        // The fetch for that update time is zipped with the group id, so each result arrives
        // paired with the id it was fetched for.
        return Observable.zip(GroupCreator.fetch(updateTime, groupId), Observable.just(groupId), new DispatchFunction(23));
      }
      case 16: {
        // concatMap subscribes to the four sources strictly in order, each only after the one
        // before it completes. The CHAT flag is therefore emitted first, and a bus source that
        // never completes holds back the sources after it.
        return Observable.fromArray(new ObservableSource[]{Observable.just(FeatureFlags.CHAT), new ObservableFilter(EventBusProvider.bus.ofType(ChatEvent.class), new DispatchFunction(29)).flatMap(new PremiumRxFunction(18)), new ObservableFilter(EventBusProvider.bus.ofType(ChatEvent.class), new IndexedAction(0)).flatMap(new PremiumRxFunction(19)), new ObservableFilter(EventBusProvider.bus.ofType(ChatEvent.class), new IndexedAction(1)).map(new PremiumRxFunction(20))}).concatMap(Functions.identity(), 4, EventBus.DEFAULT);
      }
      case 17: {
        // merge subscribes to all three sources at once; CONTACT is emitted immediately, followed
        // by account and contact events as they arrive.
        return Observable.merge(Observable.just(FeatureFlags.CONTACT), EventBusProvider.bus.ofType(AccountEvent.class).flatMap(new PremiumRxFunction(21)), EventBusProvider.bus.ofType(ContactEvent.class).map(new PremiumRxFunction(22)));
      }
      case 18: {
        ChatEvent event = (ChatEvent) input;
        // A one-second interval runs until a chat event passes IndexedAction(4). Because
        // Observable.just(event) supplies one item, zip emits at most one pair, the first tick
        // with this event, and then completes.
        return Observable.zip(new RecordActionDispatcher(EmptyCache.interval(1000L, 1000L), 3).compose(new GroupSyncTask(4)).takeUntil(new ObservableFilter(EventBusProvider.bus.ofType(ChatEvent.class), new IndexedAction(4))), Observable.just(event), new IndexedAction(5));
      }
      case 19: {
        ChatEvent event = (ChatEvent) input;
        // This is the same shape as case 18, but it stops on events that pass IndexedAction(8) and
        // combines the pair with IndexedAction(9).
        return Observable.zip(new RecordActionDispatcher(EmptyCache.interval(1000L, 1000L), 3).compose(new GroupSyncTask(4)).takeUntil(new ObservableFilter(EventBusProvider.bus.ofType(ChatEvent.class), new IndexedAction(8))), Observable.just(event), new IndexedAction(9));
      }
      case 21: {
        AccountEvent event = (AccountEvent) input;
        // This one-second wait ends at the first ContactEvent of any kind, and at most one tick is
        // paired with the account event.
        return Observable.zip(new RecordActionDispatcher(EmptyCache.interval(1000L, 1000L), 3).compose(new GroupSyncTask(4)).takeUntil(EventBusProvider.bus.ofType(ContactEvent.class)), Observable.just(event), new IndexedAction(2));
      }
// Also moved (appended): cases 0-3 (the premium account check), built only by unnamed/PremiumFetch, which nothing calls and which can never compile (it names minified RxJava members gk7, q, w); they name AccountInfo and StateHelper.checkAccount, which exist nowhere.
      case 0: {
        FriendResult result = (FriendResult) input;
        // result.first is the account and result.second says whether it is bound. A bound account
        // passes through unchanged; otherwise its googleId is queried and zipped with the account.
        boolean bound = (Boolean) result.second;
        if (bound) {
          return Observable.just((AccountInfo) result.first);
        }
        AccountInfo account = (AccountInfo) result.first;
        return Observable.zip(new ObservableDoOnEach(StateHelper.queryAccount("google", account.googleId), new DispatchFunction(6), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION), Observable.just(account), new DispatchFunction(7));
      }
      case 1: {
        // The input string is checked as an "email" account.
        return StateHelper.checkAccount("email", (String) input);
      }
      case 2: {
        AccountInfo account = (AccountInfo) input;
        // The account's googleId is checked as a "google" account, and the result is paired with
        // the account by DispatchFunction(1).
        return Observable.zip(StateHelper.checkAccount("google", account.googleId), Observable.just(account), new DispatchFunction(1));
      }
      case 3: {
        AccountInfo account = (AccountInfo) input;
        // The e-mail lookup is skipped when the account has no e-mail or the profile already has
        // one. Otherwise the e-mail is queried and run through case 1, and any error along the way
        // yields the account unchanged.
        if (TextUtils.isEmpty(account.email) || !TextUtils.isEmpty(JTProfileManager.getInstance().getUeEmail())) {
          return Observable.just(account);
        } else {
          return new ObservableDoOnEach(Observable.zip(Observable.zip(new ObservableDoOnEach(StateHelper.queryAccount("email", account.email), new DispatchFunction(8), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION), Observable.just(account.email), new DispatchFunction(0)).flatMap(new PremiumRxFunction(1)), Observable.just(account), new DispatchFunction(1)), new DispatchFunction(2), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).onErrorReturnItem(account);
        }
      }
