/*
 * Bundles RxJava Consumer and Predicate callbacks and a Realm transaction into one class. The
 * behaviour is picked by classId, which is fixed at construction, and receiver holds the object
 * each branch casts and uses.
 */
package unnamed;

import com.zenrimex.cyvabex.bean.GroupRefreshInfo;
import com.zenrimex.cyvabex.moment.view.MomentMovieView;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.qrcode.MyQRActivity;

import io.realm.RealmQuery;
import io.realm.Case;
import io.realm.Realm;

public final class CallbackAdapter3 implements io.reactivex.functions.Consumer, ItemPredicate, Realm.Transaction, io.reactivex.functions.Predicate {
    public final int classId;
    public final Object receiver;

    @Override
    public boolean test(Object obj) {
        int classId = this.classId;
        Object receiver = this.receiver;
        switch (classId) {
            default: throw new IllegalStateException("kind " + classId);
        }
    }

    @Override
    public void execute(Realm realm) {
        // Parses the receiver (a group refresh notice's JSON string) into a GroupRefreshInfo and stores it through the
        // given session.
        GroupRefreshInfo json = (GroupRefreshInfo) JsonParser.parse(GroupRefreshInfo.class, (String) this.receiver);
        // A receiver that is not a String fails with ClassCastException before anything is stored.
        // The parsed result goes straight to the group utility.
        com.zenrimex.cyvabex.db.JTServerGroupUtils.INSTANCE.handleServerGroupRefreshInfo(json);
    }

    @Override
    public void accept(Object obj) {
        int classId = this.classId;
        Object receiver = this.receiver;
        // Ids 10, 11, 17 and 18 all forward the emitted item to the Kotlin Function1 held in
        // receiver. Any other id throws IllegalStateException naming the id.
        switch (classId) {
            case 10:
                {
                    ((kotlin.jvm.functions.Function1) receiver).invoke(obj);
                    return;
                }
            case 11:
                {
                    ((kotlin.jvm.functions.Function1) receiver).invoke(obj);
                    return;
                }
            case 17:
                {
                    ((kotlin.jvm.functions.Function1) receiver).invoke(obj);
                    return;
                }
            case 18:
                {
                    ((kotlin.jvm.functions.Function1) receiver).invoke(obj);
                    return;
                }
            default: throw new IllegalStateException("kind " + classId);
        }
    }

    /**
     * Takes receiver first and classId second. When the instance is used as a Consumer, the id
     * must be one of 10, 11, 17 or 18 and the receiver a Function1, or the call throws.
     */
    public CallbackAdapter3(Object receiver, int classId) {
        this.classId = classId;
        this.receiver = receiver;
    }
}
