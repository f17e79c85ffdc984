// Dead cases of unnamed/CallbackAdapter3.java (test(): 2 and the default; accept(): 0-9, 12-16, 19-25, 28 and the default: kinds nothing builds, naming ScopeFunction/ScopeAction/LambdaScope/MovieViewAction/ListEntry/ValueAction/ItemAction/MemoryCollection and others that exist nowhere), moved here unchanged; kept out of the build (out-of-build.txt).
import com.zenrimex.cyvabex.moment.view.MomentMovieView;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.qrcode.MyQRActivity;
import io.realm.RealmQuery;
import io.realm.Case;
import io.realm.Realm;

            /**
             * Whatever the ScopeFunction returns for obj is cast to Boolean, so a function
             * returning another type throws ClassCastException here rather than giving false.
             */
            case 2:
                {
                    ScopeFunction function = (ScopeFunction) receiver;
                    LambdaScopeCompanion companion = LambdaScope.companion;
                    return (Boolean) function.invoke(obj);
                }
            /**
             * This test matches when the pair's first value, as a String, equals the entry's key:
             * first "a" and key "a" give true. A non-String first throws ClassCastException, a
             * null first throws NullPointerException, and a null key just gives false.
             */
            default:
                {
                    PairedValues pair = (PairedValues) receiver;
                    ListEntry entry = (ListEntry) obj;
                    return ((String) pair.first).equals(entry.key);
                }
            /**
             * The receiver must be a MovieViewAction. obj is handed to it and nothing comes back.
             */
            case 0:
                {
                    MovieViewAction action = (MovieViewAction) receiver;
                    int mode = MomentMovieView.defaultMode;
                    action.invoke(obj);
                    return;
                }
            /**
             * Cases 1, 3, 4 and 6 have the same body: obj goes to a ScopeAction receiver.
             */
            case 1:
                {
                    ScopeAction action = (ScopeAction) receiver;
                    LambdaScopeCompanion companion = LambdaScope.companion;
                    action.invoke(obj);
                    return;
                }
            case 3:
                {
                    ScopeAction action = (ScopeAction) receiver;
                    LambdaScopeCompanion companion = LambdaScope.companion;
                    action.invoke(obj);
                    return;
                }
            case 4:
                {
                    ScopeAction action = (ScopeAction) receiver;
                    LambdaScopeCompanion companion = LambdaScope.companion;
                    action.invoke(obj);
                    return;
                }
            case 5:
                {
                    MovieViewAction action = (MovieViewAction) receiver;
                    LambdaScopeCompanion companion = LambdaScope.companion;
                    action.invoke(obj);
                    return;
                }
            case 6:
                {
                    ScopeAction action = (ScopeAction) receiver;
                    LambdaScopeCompanion companion = LambdaScope.companion;
                    action.invoke(obj);
                    return;
                }
            case 7:
                {
                    // Unlike test's case 2, the ScopeFunction's result is dropped here, so any
                    // return type is accepted.
                    ScopeFunction function = (ScopeFunction) receiver;
                    LambdaScopeCompanion companion = LambdaScope.companion;
                    function.invoke(obj);
                    return;
                }
            case 8:
                {
                    ((EventAction) receiver).invoke(obj);
                    return;
                }
            case 9:
                {
                    ((ScopeFunction) receiver).invoke(obj);
                    return;
                }
            case 12:
                {
                    ((ResultAction) receiver).invoke(obj);
                    return;
                }
            case 13:
                {
                    ((ItemAction) receiver).invoke(obj);
                    return;
                }
            case 14:
                {
                    ((ValueAction) receiver).invoke(obj);
                    return;
                }
            case 15:
                {
                    ((ErrorAction) receiver).invoke(obj);
                    return;
                }
            case 16:
                {
                    ((ValueAction) receiver).invoke(obj);
                    return;
                }
            case 19:
                {
                    ((UpdateAction) receiver).invoke(obj);
                    return;
                }
            case 20:
                {
                    ((ValueAction) receiver).invoke(obj);
                    return;
                }
            case 21:
                {
                    ((ValueAction) receiver).invoke(obj);
                    return;
                }
            case 22:
                {
                    ((ItemAction) receiver).invoke(obj);
                    return;
                }
            case 23:
                {
                    ((ItemAction) receiver).invoke(obj);
                    return;
                }
            case 24:
                {
                    ((ItemAction) receiver).invoke(obj);
                    return;
                }
            case 25:
                {
                    ((ItemAction) receiver).invoke(obj);
                    return;
                }
            // Saves the pair's item, with the pair's text as collection info, into its collection
            // in one transaction, then runs the optional runnable.
            case 28:
                {
                    Runnable runnable = (Runnable) receiver;
                    Pair3 pair = (Pair3) obj;
                    // The session is closed exactly once on each path: at the end after a
                    // successful save, or in the outer catch on failure.
                    Realm session = RealmHelper.getInstance();
                    saved: {
                        try {
                            // beginTransaction sits inside the outer try, so a failure here still
                            // closes the session. The inner catch then finds no open transaction
                            // and cancels nothing.
                            session.beginTransaction();
                            try {
                                // The pair must hold a MemoryItem first and a String second, the
                                // text that becomes the collection's info.
                                MemoryItem item = (MemoryItem) pair.first;
                                int i = 0;
                                // The managed copy from copyToRealmOrUpdate is what goes into the
                                // list. The collection is looked up, or created, by that copy's
                                // uri with a case-sensitive match.
                                MemoryItem managedItem = (MemoryItem) session.copyToRealmOrUpdate(item);
                                RealmQuery query = session.where(MemoryCollection.class);
                                query.equalTo("uri", managedItem.getUri(), Case.SENSITIVE);
                                MemoryCollection collection = (MemoryCollection) query.findFirst();
                                if (collection == null) {
                                    // A missing collection is created with the item's uri as its
                                    // primary key, so the next save of that uri finds it.
                                    collection = (MemoryCollection) session.createObject(MemoryCollection.class, managedItem.getUri());
                                }
                                collection.setInfo((String) pair.second);
                                ItemList items = collection.realmGet$items();
                                // size is reused as the insertion index. Items with a time equal
                                // to or later than the new one are skipped, so for times 50, 30,
                                // 10 a new 30 goes at index 2, after the existing 30.
                                int size = items.size();
                                // insert before the first item that is not newer than the new one
                                while (true) {
                                    if (i < size) {
                                        // A difference of zero or less means the existing item is
                                        // at least as new as the one being inserted, so the scan
                                        // moves past it.
                                        if (managedItem.getTime() - ((MemoryItem) items.get(i)).getTime() <= 0L) {
                                            i++;
                                            continue;
                                        }
                                        // The first strictly older item fixes the index. For times
                                        // 50, 30, 10, a new 60 stops at i 0 and goes first, while
                                        // a new 5 finds none, keeps size 3 and is appended.
                                        size = i;
                                    }
                                    // Only an item placed at index 0 updates the collection's time
                                    // and latest item.
                                    if (size == 0) {
                                        // An empty list also gives index 0, so the first item of a
                                        // new collection always becomes its latest and sets its
                                        // time.
                                        collection.setTime(managedItem.getTime());
                                        collection.setLatestItem(managedItem);
                                    }
                                    // Once a slot is chosen, the loop adds the item, commits and
                                    // leaves, so it never repeats an insertion.
                                    collection.realmGet$items().add(size, managedItem);
                                    // The commit comes before the runnable, so the runnable sees
                                    // the saved item. If the runnable throws, the save stays
                                    // committed and the error is rethrown after the session
                                    // closes.
                                    session.commitTransaction();
                                    // Runs only after a successful commit.
                                    if (runnable != null) {
                                        runnable.run();
                                    }
                                    // Leaving the labelled block skips both catches and reaches
                                    // the single close after it.
                                    break saved;
                                }
                            } catch (Throwable error) {
                                // The transaction is cancelled only while still open. After a
                                // commit, as when the runnable fails, nothing is rolled back.
                                if (session.isInTransaction()) {
                                    session.cancelTransaction();
                                }
                                throw error;
                            }
                        } catch (Throwable error) {
                            if (session != null) {
                                try {
                                    session.close();
                                } catch (Throwable closeError) {
                                    // A failing close is kept as a suppressed error, so the save's
                                    // own error is the one thrown.
                                    error.addSuppressed(closeError);
                                }
                            }
                            throw error;
                        }
                    }
                    session.close();
                    return;
                }
            // Every id without its own case, including 26 and 27, lands here and needs a
            // MomentActionFunction receiver.
            default:
                {
                    // The default needs a MomentActionFunction receiver, and obj is passed to it
                    // with the result dropped.
                    MomentActionFunction function = (MomentActionFunction) receiver;
                    int mode = MyQRActivity.defaultMode;
                    function.invoke(obj);
                    return;
                }
