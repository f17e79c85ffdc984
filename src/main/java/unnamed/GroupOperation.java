/*
 * Acts as an RxJava function whose behaviour is chosen by the opCode given at construction. Codes
 * 0, 21 and 28 cast the input to a List, String or CallLog and return true. Code 8 returns the
 * ServerGroup held first in a Pair3. Code 2 wraps a Pair3 in an Observable passed through
 * ServerSyncMapper(20), GroupSyncTask(2) and ServerSyncMapper(21). Any other code throws
 * IllegalStateException.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.bean.GroupRefreshInfo;
import com.zenrimex.cyvabex.bean.JTServerGroupProperties;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.realm.Realm;
import io.realm.RealmList;
import io.reactivex.Observable;
import kotlin.collections.CollectionsKt;

public final class GroupOperation implements io.reactivex.functions.Function {
    // Selects which step of the group workflows this instance performs.
    public final int opCode;

    @Override
    public final Object apply(Object p1) {
        try {
            int opCode = this.opCode;
            JSONObject add;
            JSONArray removeArray;
            switch (opCode) {
                case 0:
                    final List list = (List) p1;
                    return true;
                case 2:
                    // The result is a stream rather than a value: the mapping and sync steps run
                    // only when the Observable is subscribed.
                    return Observable.just((Pair3) p1).map(new ServerSyncMapper(20)).compose(new GroupSyncTask(2)).flatMap(new ServerSyncMapper(21));
                case 8:
                    return (ServerGroup) ((Pair3) p1).first;
                case 21: {
                    final String value = (String) p1;
                    return true;
                }
                case 28: {
                    final CallLog log = (CallLog) p1;
                    return true;
                }
                default: throw new IllegalStateException("kind " + opCode);
            }
        } catch (Throwable thrown) {
            // Nothing is wrapped, so the original Throwable, checked or not, reaches the caller
            // unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
    public GroupOperation(final int opCode) {
        this.opCode = opCode;
    }
}
