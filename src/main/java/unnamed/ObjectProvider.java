package unnamed;

import com.zenrimex.cyvabex.moment.MomentUtilsKt;
import android.os.Build;
import android.util.Log;


import com.google.android.gms.location.ActivityTransition;
import com.zenrimex.cyvabex.login.VerifyParentPhoneLoginNavFragment;
import com.zenrimex.cyvabex.ui.account.PickCyvaBexIdNavFragment;
import com.zenrimex.cyvabex.ui.account.VerifyPhoneNavFragment;
import com.zenrimex.cyvabex.ui.search.SearchFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.signup.SignUpBindPhoneNavFragment;
import com.zenrimex.cyvabex.ui.signup.SignUpSetNameNavFragment;
import com.zenrimex.cyvabex.ui.tab.discover.TabDiscoverSupportFragment;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavFragment;
import com.dalviza.talk.stt.runtime.ZipformerNativeLibrary;

import java.util.BitSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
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

    public ObjectProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        Object result = null;
        int i = 0;
        switch (this.kind) {
            case 0: {
                // The static read is unused, and each call returns a new ErrorMessages.
                KProperty[] properties = PickCyvaBexIdNavFragment.delegatedProperties;
                return new ErrorMessages();
            }
            case 1:
                PollHelper.typeFour.loadOnnxLibraries();
                return kotlin.Unit.INSTANCE;
            case 2:
                return new MapStore(new LinkedHashMap<>());
            case 3: {
                Placeholder marker = Defaults.EMPTY;
                return null;
            }
            case 5: {
                KProperty[] properties = SearchFriendsSupportFragment.$$delegatedProperties;
                return new ErrorMessages();
            }
            case 6:
                ZipformerNativeLibrary.INSTANCE.ensureLoaded();
                return kotlin.Unit.INSTANCE;
            case 7:
                ZipformerNativeLibrary.INSTANCE.ensureLoaded();
                return kotlin.Unit.INSTANCE;
            case 8: {
                int id = SignUpBindPhoneNavFragment.parseId;
                TraceIds.setEnabled(false);
                return kotlin.Unit.INSTANCE;
            }
            case 9: {
                KProperty[] properties = SignUpSetNameNavFragment.$$delegatedProperties;
                return new ErrorMessages();
            }
            case 10:
                System.loadLibrary("stt_speex_resampler");
                return kotlin.Unit.INSTANCE;
            case 11: {
                // Any failure reading the system property leaves this empty, which yields the
                // empty result below.
                String str = "";
                try {
                    Class<?> cls = Class.forName("android.os.SystemProperties");
                    Object invoke = cls.getMethod("get", String.class, String.class)
                            .invoke(cls, "ro.build.backported_fixes.alias_bitset.long_list", "");
                    Objects.requireNonNull(invoke);
                    str = (String) invoke;
                } catch (Exception unused) {
                }
                GrowableList values = CollectionHelpers.newStandardLongList();
                // Parsing stops at the first part that is not a number, so later numbers are
                // dropped. An empty string gives no values at all.
                for (String part : (List<String>) StringSearchUtils.split$default(str, new char[]{','}, 0, 6)) {
                    try {
                        values.add(Long.valueOf(Long.parseLong(part)));
                        continue;
                    } catch (NumberFormatException unused) {
                    }
                    // stop at the first entry that is not a number
                    break;
                }
                // Each long supplies 64 bits, low bit first, so bit k of entry n becomes index
                // 64*n+k. For example, "5,1" sets bits 0, 2 and 64.
                BitSet bits = BitSet.valueOf(ArrayConversions.toLongArray(CollectionHelpers.copy(values)));
                // size() is the capacity in bits, a multiple of 64, and not the count of set bits.
                // It only sizes the list. A zero size means no values were parsed.
                int size = bits.size();
                if (size != 0) {
                    BitIndexList indices = new BitIndexList(size);
                    // Bit 0 is tested directly. After that, nextSetBit jumps to the next set
                    // index, and a result of -1 ends the loop. The MAX_VALUE check keeps i++ from
                    // overflowing.
                    for (; i >= 0; i++, i = bits.nextSetBit(i)) {
                        if (bits.get(i)) {
                            indices.add(i);
                        }
                        if (i == Integer.MAX_VALUE) {
                            break;
                        }
                    }
                    return FrozenCollections.immutable(indices);
                }
                return Empties.EMPTY;
            }
            case 12: {
                int type = TabDiscoverSupportFragment.DEFAULT_TYPE;
                return MomentUtilsKt.getMomentList(RealmHelper.getInstance(), true);
            }
            case 13: {
                int type = TabDiscoverSupportFragment.DEFAULT_TYPE;
                return MomentUtilsKt.getMomentNotReadList(RealmHelper.getInstance(), true);
            }
            case 14: {
                int type = TabDiscoverSupportFragment.DEFAULT_TYPE;
                return FriendFactory.createFriends(RealmHelper.getInstance(), true);
            }
            case 15: {
                int type = TabDiscoverSupportFragment.DEFAULT_TYPE;
                return ServerGroupHelpers.getAllVisibleGroups(RealmHelper.getInstance(), false);
            }
            case 16:
                return Boolean.TRUE;
            case 17:
                // Each of the four types appears twice, once with 0 and once with 1 as the second
                // argument.
                return CollectionHelpers.listOf(new ActivityTransition[]{
                        TransitionFactory.build(0, 0), TransitionFactory.build(0, 1),
                        TransitionFactory.build(1, 0), TransitionFactory.build(1, 1),
                        TransitionFactory.build(7, 0), TransitionFactory.build(7, 1),
                        TransitionFactory.build(8, 0), TransitionFactory.build(8, 1)});
            case 18: {
                KProperty[] properties = UserCenterNavFragment.bindingProperties;
                return new CenterState();
            }
            case 19: {
                int id = VerifyParentPhoneLoginNavFragment.parseId;
                TraceIds.track("parentPhone", false);
                return kotlin.Unit.INSTANCE;
            }
            case 20: {
                int id = VerifyPhoneNavFragment.parseId;
                return kotlin.Unit.INSTANCE;
            }
            case 23:
                return new FragmentBindingDelegates();
            default:
                ZipformerNativeLibrary.INSTANCE.ensureLoaded();
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * obj is ignored, and only the kind is kept.
     */
    public ObjectProvider(Object obj, int i) {
        this.kind = i;
    }
}
