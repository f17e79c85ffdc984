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
 * Supplier whose value is chosen by index. Any index outside 0 to 28 yields a new ErrorMessages.
 */
public final class DefaultValueProvider implements Function0 {
    public final int index;

    public DefaultValueProvider(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        Object result = null;
        Unit unit = Unit.INSTANCE;
        switch (this.index) {
            case 0:
                return new File(AppContext2.getContext().getFilesDir(), "sttModels");

            case 1:
                return AccountManager.forName("speechToTextAnalytics");

            case 2:
                return AppContext2.getContext().getResources().getInteger(R.integer.settings_sticker_version);

            case 3:
                // Fixed list of message type names.
                return CollectionsKt.listOf(new String[]{"FriendRequest", "NewGroup", "InviteFriend", "Registered", "Conf", "AddFriendBlacklist", "RemoveFriendBlacklist", "FriendGreeting", "FriendStartChatting", "FriendWaiting", "RiskWarning", "Recall", "StateTips", "ImStrangerForbid", "ImBlacklist", "CallLogAlert", "CallStrangerForbid", "ParentAccountAdded", "GroupNew", "GroupAdd", "GroupRemove", "GroupLeave", "GroupDismiss", "GroupNameChanged", "GroupAddRefusedStranger", "GroupAddRefusedBlock", "GroupInvitationApproval", "GroupTransferOwnership", "GroupApply", "GroupInvitationAccept", "GroupInvitationSent", "React"});

            case 4:
                // Cases 4 and 5 act only through side effects and return Unit.
                TalkieManager.INSTANCE.refresh();
                return unit;

            case 5:
                TalkieManager.talkieStarting = false;
                return unit;

            case 6:
                KProperty[] delegates = null;
                RealmQuery query = RealmHelper.getInstance().where(ROTalkiePods.class);
                // Results are sorted by kidsUid, ascending.
                query.sort("kidsUid", Sort.ASCENDING);
                return query.findAllAsync();

            case 7:
                VideoEffectsFragment.Companion cache = VideoEffectsFragment.Companion;
                Collection items = (Collection) CollectionsKt.listOf(new FaceEffectItem(null));
                Iterable effects = (Iterable) (List) FaceEffects.all.getValue();
                // The capacity falls back to 10 when the size is unknown.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(effects, 10));
                for (FaceEffect effect : (Iterable<FaceEffect>) effects) {
                    arrayList.add(new FaceEffectItem(effect));
                }
                // Combines one item per known face effect with one item holding a null effect.
                return CollectionsKt.plus(arrayList, items);

            case 8:
                // Null when the flag is set, when the remote string is empty, or when parsing
                // fails.
                if (!FeatureFlags2.disabled) {
                    String key = RemoteStrings.resolveKey("abGroupPaywall");
                    String remoteConfigString = ((PollHelper) AdConfigHolder.instance).getRemoteConfigString(key);
                    // An empty remote string counts as absent.
                    if (remoteConfigString.length() <= 0) {
                        remoteConfigString = null;
                    }
                    if (remoteConfigString != null) {
                        try {
                            result = new JSONObject(remoteConfigString);
                        } catch (Throwable error) {
                            // A parse failure is logged only, and the result stays null.
                            DialogBuilderKt.log("parse vip benefit config fail:", error.getMessage(), "JTVipBenefitConfig");
                        }
                    }
                }
                return result;

            case 9:
                ColorListState colorListState = ColorListHolder.state;
                String[] colors = {"#FFDBDFE7", "#FFCED4DA", "#FFD3D9DE", "#FFE7ECF1", "#FFE9EEF4", "#FFD2D5DA", "#FFD2D5DA"};
                ArrayList colorList = new ArrayList<>(7);
                // The loop bound must match the seven entries of colors.
                for (int index = 0; index < 7; index++) {
                    colorList.add(Integer.valueOf(Color.parseColor(colors[index])));
                }
                return CollectionsKt.toList(colorList);

            case 10:
                PollHelper pollHelper = ElapsedTimeFormatter.pollHelper;
                // Locale.US keeps the digits ASCII. The cast assumes the number instance is a
                // DecimalFormat. Pattern "00" pads to two digits, so 5 becomes "05".
                NumberFormat numberInstance = NumberFormat.getNumberInstance(Locale.US);
                numberInstance.getClass();
                DecimalFormat decimalFormat = (DecimalFormat) numberInstance;
                decimalFormat.applyPattern("00");
                return decimalFormat;

            case 11:
                CountdownState countdownState = CountdownFormatter.state;
                NumberFormat numberInstance2 = NumberFormat.getNumberInstance(Locale.US);
                numberInstance2.getClass();
                DecimalFormat decimalFormat2 = (DecimalFormat) numberInstance2;
                decimalFormat2.applyPattern("00");
                return decimalFormat2;

            case 12:
                // Always two decimals: 3.5 becomes "3.50", and 0.5 becomes ".50" because "#" drops
                // the leading zero.
                return new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));

            case 13:
                DiscountState discountState = DiscountFormatter.state;
                NumberFormat numberInstance3 = NumberFormat.getNumberInstance(Locale.US);
                numberInstance3.getClass();
                DecimalFormat decimalFormat3 = (DecimalFormat) numberInstance3;
                decimalFormat3.applyPattern("00");
                return decimalFormat3;

            case 14:
                DiscountState discountState2 = DiscountFormatter.state;
                return new JTVipPurchaseTrace("discount", FamilyPlan.Premium.getValue(), null, null, null, 252);

            case 15:
                KProperty[] loginDpEnableProperties = null;
                return new ErrorMessages();

            case 16:
                KProperty[] kidProperties = null;
                return new ErrorMessages();

            case 17:
                // Exact, case-sensitive match on the brand.
                return Build.BRAND.equals("google");

            case 18:
                return new IntSizeHolder(0, 0);

            case 19:
                // Default for a composition local that must be provided; reading it without a
                // provider throws.
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");

            case 20:
                CompositionLocalKey compositionLocal = LocalProviders.local;
                return Empty.value;

            case 21:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");

            case 22:
                MediaPickIntents intents = MediaPickActivity.intentHelper;
                File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                // Null when the public directory is not available.
                if (externalStoragePublicDirectory != null) {
                    result = externalStoragePublicDirectory.getAbsolutePath();
                }
                return result;

            case 23:
                MediaPickIntents intents2 = MediaPickActivity.intentHelper;
                File externalStoragePublicDirectory2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (externalStoragePublicDirectory2 != null) {
                    result = externalStoragePublicDirectory2.getAbsolutePath();
                }
                return result;

            case 24:
                return new Lazy2();

            case 25:
                FactoryBuilder builder = new FactoryBuilder(1);
                InitializerLambda initializer = new InitializerLambda(17);
                builder.addInitializer(KotlinClassLookup.get(ScreenViewModel.class), initializer);
                // The factory has one initializer, for ScreenViewModel.
                return builder.build();

            case 26:
                KProperty[] kidProperties2 = NewFriendsSupportFragment.bindingDelegates;
                // The friend requests, the expired ones included (the list labels them), kept live.
                return RealmHelper.getInstance().where(com.zenrimex.cyvabex.db.ROFriendRequest.class).findAllAsync();

            case 27:
                return new EmptyState();

            case 28:
                int defaultFlag = ParentalRequestFragment.DEFAULT_FLAG;
                return FriendFactory.findAll(RealmHelper.getInstance(), true);

            default:
                KProperty[] phoneProperties = PasswordNavFragment.bindingProperties;
                return new ErrorMessages();
        }
    }
}
