package unnamed;

import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;

import io.realm.Sort;
import kotlin.jvm.functions.Function0;

/**
 * The talkie pods that Realm keeps for this account (kind 6), live, the user's own first (empty
 * kidsUid) and then each kid's together, as the list's section labels expect.
 */
public final class TalkiePodsQuery implements Function0 {
    public final int kind;

    public TalkiePodsQuery(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind != 6) {
            throw new IllegalStateException("kind " + kind);
        }
        return RealmHelper.getInstance().where(ROTalkiePods.class).sort("kidsUid", Sort.ASCENDING).findAll();
    }
}
