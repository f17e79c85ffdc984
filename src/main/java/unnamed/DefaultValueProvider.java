/*
 * Supplies one of many unrelated values or side effects through a single Function0, with the
 * integer given at construction picking which branch of invoke() runs. Each instance therefore
 * acts as its own lazy default or callback, and a new object is built on every call. Some branches
 * only change shared state and return Unit. Others throw to signal that no value was provided. Any
 * index without its own case, such as 1, 7 or 18, falls through to the default branch.
 */
package unnamed;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import com.zenrimex.cyvabex.talkie.TalkieManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;

import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.avatar.MediaPickIntents;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;
import com.zenrimex.cyvabex.ui.friends.NewFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.password.PasswordNavFragment;
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import io.realm.Sort;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.reflect.KProperty;
import kotlin.jvm.functions.Function0;

/**
 * The index is fixed per instance, so callers make one provider per kind of default and invoke it
 * whenever the value is needed.
 */
public final class DefaultValueProvider implements Function0 {
    public final int index;

    public DefaultValueProvider(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Stays null unless a storage branch finds its directory, so cases 22 and 23 can return
        // null.
        Object result = null;
        // Function0 must return an object, so branches that only act return the Kotlin Unit
        // singleton.
        Unit unit = Unit.INSTANCE;
        switch (this.index) {
            case 0:
                // Builds a File object under the app's private files directory; nothing is created
                // on disk here.
                return new File(AppContext2.getContext().getFilesDir(), "sttModels");

            case 2:
                // The resource integer is autoboxed, since invoke() returns Object.
                return AppContext2.getContext().getResources().getInteger(R.integer.settings_sticker_version);

            case 3:
                // A fixed, read-only list rebuilt on each call, in this order.
                return CollectionsKt.listOf(new String[]{"FriendRequest", "NewGroup", "InviteFriend", "Registered", "Conf", "AddFriendBlacklist", "RemoveFriendBlacklist", "FriendGreeting", "FriendStartChatting", "FriendWaiting", "RiskWarning", "Recall", "StateTips", "ImStrangerForbid", "ImBlacklist", "CallLogAlert", "CallStrangerForbid", "ParentAccountAdded", "GroupNew", "GroupAdd", "GroupRemove", "GroupLeave", "GroupDismiss", "GroupNameChanged", "GroupAddRefusedStranger", "GroupAddRefusedBlock", "GroupInvitationApproval", "GroupTransferOwnership", "GroupApply", "GroupInvitationAccept", "GroupInvitationSent", "React"});

            case 4:
                TalkieManager.INSTANCE.refresh();
                return unit;

            case 5:
                // Only clears the shared flag on TalkieManager; no refresh is triggered.
                TalkieManager.talkieStarting = false;
                return unit;

            case 6:
                KProperty[] delegates = null;
                // findAllAsync returns results that fill in later on Realm's background loader,
                // sorted by kidsUid from low to high, so they start empty.
                RealmQuery query = RealmHelper.getInstance().where(ROTalkiePods.class);
                query.sort("kidsUid", Sort.ASCENDING);
                return query.findAllAsync();

            case 9:
                Object colorListState = VipBenefitsFragment2.helper;
                String[] colors = {"#FFDBDFE7", "#FFCED4DA", "#FFD3D9DE", "#FFE7ECF1", "#FFE9EEF4", "#FFD2D5DA", "#FFD2D5DA"};
                ArrayList colorList = new ArrayList<>(7);
                for (int index = 0; index < 7; index++) {
                    // Each "#AARRGGBB" string becomes its packed ARGB int; there are exactly seven
                    // strings and seven iterations.
                    colorList.add(Integer.valueOf(Color.parseColor(colors[index])));
                }
                // Copies the list into a read-only one.
                return CollectionsKt.toList(colorList);

            case 12:
                // US symbols keep '.' as the separator on every device locale; "#.00" turns 3.5
                // into "3.50" and 0.5 into ".50".
                return new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));

            case 13:
                ConfigSource2 discountState = VipDiscountPurchaseFragment.configSource;
                NumberFormat numberInstance3 = NumberFormat.getNumberInstance(Locale.US);
                // getClass() is only a null check on the returned format.
                numberInstance3.getClass();
                DecimalFormat decimalFormat3 = (DecimalFormat) numberInstance3;
                // The "00" pattern pads whole numbers to two digits, so 7 becomes "07" and 12
                // stays "12".
                decimalFormat3.applyPattern("00");
                return decimalFormat3;

            case 14:
                ConfigSource2 discountState2 = VipDiscountPurchaseFragment.configSource;
                return new JTVipPurchaseTrace("discount", FamilyPlan.Premium.getValue(), null, null, null, 252);

            case 15:
                KProperty[] loginDpEnableProperties = null;
                return new ErrorMessages();

            case 16:
                KProperty[] kidProperties = null;
                return new ErrorMessages();

            case 17:
                // An exact, case-sensitive match against the device brand string.
                return Build.BRAND.equals("google");

            case 19:
                // Throws rather than returning, so reaching this default means no lifecycle owner
                // was supplied.
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");

            case 21:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");

            case 22:
                MediaPickIntents intents = MediaPickActivity.intentHelper;
                // The path string is returned only when a DCIM directory is reported; otherwise
                // the result stays null.
                File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                if (externalStoragePublicDirectory != null) {
                    result = externalStoragePublicDirectory.getAbsolutePath();
                }
                return result;

            case 23:
                MediaPickIntents intents2 = MediaPickActivity.intentHelper;
                // Same as case 22, but for the Pictures directory.
                File externalStoragePublicDirectory2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (externalStoragePublicDirectory2 != null) {
                    result = externalStoragePublicDirectory2.getAbsolutePath();
                }
                return result;

            case 26:
                KProperty[] kidProperties2 = NewFriendsSupportFragment.bindingDelegates;
                // The friend requests, the expired ones included (the list labels them), kept live.
                return RealmHelper.getInstance().where(com.zenrimex.cyvabex.db.ROFriendRequest.class).findAllAsync();

            default:
                KProperty[] phoneProperties = PasswordNavFragment.bindingProperties;
                // Each default call returns a fresh ErrorMessages instance.
                return new ErrorMessages();
        }
    }
}
