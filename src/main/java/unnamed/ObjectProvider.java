/*
 * Produces a value on each invoke by switching on the kind fixed at construction, with no caching
 * between calls. Kinds 0, 5 and 9 build a fresh ErrorMessages, and 18 a fresh CenterState. Kinds
 * 12 through 15 run queries against RealmHelper.getInstance(), and 16 returns TRUE. Kinds 8 and 19
 * change trace-id tracking.
 */
package unnamed;

import com.zenrimex.cyvabex.moment.MomentUtilsKt;


import com.zenrimex.cyvabex.login.VerifyParentPhoneLoginNavFragment;
import com.zenrimex.cyvabex.ui.account.PickCyvaBexIdNavFragment;
import com.zenrimex.cyvabex.ui.account.VerifyPhoneNavFragment;
import com.zenrimex.cyvabex.ui.search.SearchFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.signup.SignUpBindPhoneNavFragment;
import com.zenrimex.cyvabex.ui.signup.SignUpSetNameNavFragment;
import com.zenrimex.cyvabex.ui.tab.discover.TabDiscoverSupportFragment;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavFragment;
import com.dalviza.talk.stt.runtime.ZipformerNativeLibrary;

import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

/**
 * Each kind is a separate factory. Several kinds load a native library and return the shared
 * Unit instead of a value.
 */
public final class ObjectProvider implements Function0 {
    public final int kind;

    public ObjectProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Object result = null;
        int i = 0;
        switch (this.kind) {
            case 0: {
                KProperty[] properties = PickCyvaBexIdNavFragment.delegatedProperties;
                return new ErrorMessages();
            }
            case 5: {
                KProperty[] properties = SearchFriendsSupportFragment.$$delegatedProperties;
                return new ErrorMessages();
            }
            case 6:
                // Kinds 6 and 7 behave like the default branch.
                ZipformerNativeLibrary.INSTANCE.ensureLoaded();
                return kotlin.Unit.INSTANCE;
            case 7:
                ZipformerNativeLibrary.INSTANCE.ensureLoaded();
                return kotlin.Unit.INSTANCE;
            case 8: {
                int id = SignUpBindPhoneNavFragment.parseId;
                // Turns trace-id recording off.
                TraceIds.setEnabled(false);
                return kotlin.Unit.INSTANCE;
            }
            case 9: {
                KProperty[] properties = SignUpSetNameNavFragment.$$delegatedProperties;
                return new ErrorMessages();
            }
            case 10:
                // System.loadLibrary throws UnsatisfiedLinkError if the resampler library cannot
                // be found or linked.
                System.loadLibrary("stt_speex_resampler");
                return kotlin.Unit.INSTANCE;
            case 12: {
                int type = TabDiscoverSupportFragment.DEFAULT_TYPE;
                // Each of these kinds fetches the Realm helper anew on every call and returns the
                // query result unchanged.
                return MomentUtilsKt.getMomentNotReadList(RealmHelper.getInstance(), true);
            }
            case 13: {
                int type = TabDiscoverSupportFragment.DEFAULT_TYPE;
                return MomentUtilsKt.getMomentLogNotReadList(RealmHelper.getInstance(), true);
            }
            case 14: {
                int type = TabDiscoverSupportFragment.DEFAULT_TYPE;
                return FriendFactory.queryParents(RealmHelper.getInstance(), true);
            }
            case 15: {
                int type = TabDiscoverSupportFragment.DEFAULT_TYPE;
                return ServerGroupHelpers.getAllVisibleGroups(RealmHelper.getInstance(), false);
            }
            case 16:
                // Constant result, independent of any state.
                return Boolean.TRUE;
            case 18: {
                KProperty[] properties = UserCenterNavFragment.bindingProperties;
                return new CenterState();
            }
            case 19: {
                int id = VerifyParentPhoneLoginNavFragment.parseId;
                // Records a parentPhone trace entry with a false flag.
                TraceIds.track("parentPhone", false);
                return kotlin.Unit.INSTANCE;
            }
            default:
                // Every kind not listed above, such as 1 to 4, 11, 17 or any value above 19, ends
                // here and ensures the Zipformer library is loaded.
                ZipformerNativeLibrary.INSTANCE.ensureLoaded();
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * The first argument is ignored; only kind is kept.
     */
    public ObjectProvider(Object obj, int kind) {
        this.kind = kind;
    }
}
