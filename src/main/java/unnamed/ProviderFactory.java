/*
 * A Function0 that builds one value chosen by the type given at construction. The values include
 * camera surface combinations, Amazon and Google Play purchase helpers, drawing objects, Aliyun
 * SLS log clients, sets and banner lists driven by remote config, an appearance list read from
 * assets, BLE and network clients, task runners and system bar heights. Each call runs the chosen
 * case again, and the factory keeps no result. The cases read only static holders such as the
 * application and remote config. Any throwable, checked or not, leaves invoke unchanged through
 * sneakyThrow.
 */
package unnamed;

import kotlin.Unit;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.im.view.IMImageMaskView;
import com.zenrimex.cyvabex.initializer.JTSyncInitializerKt;
import com.zenrimex.cyvabex.settings.AppEnvironment;
import com.zenrimex.cyvabex.tab.JTFamilyTabListSupportFragment;
import com.zenrimex.cyvabex.ui.tab.discover.JTDiscoverBannerModel;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.cyvabex.inapppurchase.amazon.IAPManagerAmazon;
import org.cyvabex.inapppurchase.googleplay.IAPManagerGooglePlay;
import kotlin.jvm.functions.Function0;

// Each type id produces a different lazily created value.
public final class ProviderFactory implements Function0 {
    /**
     * Values 0 to 28 each have their own case; any other value falls through to the navigation bar
     * height.
     */
    public final int type;

    public ProviderFactory(int type) {
        this.type = type;
    }

    /**
     * owner is not stored, so this behaves exactly like the one-argument constructor.
     */
    public ProviderFactory(Object owner, int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        try {
            Object unit = Unit.INSTANCE;
            // Returned by the appearance case on any Exception, and the starting list for the
            // banner case.
            List emptyList = EmptyList.INSTANCE;
            // Stays null in the two SLS cases when either credential is empty, so callers must
            // accept a null client.
            Object result = null;
            switch (type) {
                case 0: {
                    // All four combinations begin with a PRIV 1080p config using the default use
                    // case. second adds PRIV 1440p, third adds PRIV UHD, and fourth adds a YUV
                    // 1080p through addTwoConfigs.
                    ArrayList combinations = new ArrayList<>();
                    SurfaceCombo first = new SurfaceCombo();
                    StreamUseCase useCase = SurfaceDefaults.DEFAULT_USE_CASE;
                    ConfigKind priv = ConfigKind.PRIV;
                    ConfigResolution fullHd = ConfigResolution.S1080P_16_9;
                    SharedOutlines.addTwoConfigs(first, SurfaceConfigs.create(priv, fullHd, useCase), priv, fullHd, useCase);
                    // second is taken from addAndCreate given the list and first, then filled with
                    // PRIV 1080p and PRIV 1440p and added below.
                    SurfaceCombo second = SharedOutlines.addAndCreate(combinations, first);
                    second.addConfig(SurfaceConfigs.create(priv, fullHd, useCase));
                    second.addConfig(SurfaceConfigs.create(priv, ConfigResolution.S1440P_16_9, useCase));
                    combinations.add(second);
                    SurfaceCombo third = new SurfaceCombo();
                    third.addConfig(SurfaceConfigs.create(priv, fullHd, useCase));
                    third.addConfig(SurfaceConfigs.create(priv, ConfigResolution.UHD, useCase));
                    combinations.add(third);
                    SurfaceCombo fourth = new SurfaceCombo();
                    fourth.addConfig(SurfaceConfigs.create(priv, fullHd, useCase));
                    SharedOutlines.addTwoConfigs(fourth, SurfaceConfigs.create(ConfigKind.YUV, fullHd, useCase), priv, fullHd, useCase);
                    combinations.add(fourth);
                    return combinations;
                }
                case 1:
                    // Always throws; reaching it means no value was supplied for
                    // LocalHostDefaultProvider.
                    throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
                case 2:
                    return IAPManagerAmazon.newPurchaseHandler();
                case 3:
                    return IAPManagerAmazon.newProductStore();
                case 4:
                    return IAPManagerGooglePlay.newBillingHelper();
                case 5:
                    return IAPManagerGooglePlay.newPurchaseStore();
                case 6: {
                    Paint paint = new Paint();
                    paint.setColor(IMImageMaskView.MASK_COLOR);
                    return paint;
                }
                case 7:
                    return new RectF();
                case 8:
                    // Case 8 yields null, and cases 9 and 10 yield Unit.
                    return null;
                case 9:
                    return unit;
                case 10:
                    return unit;
                case 11: {
                    // org.json optString returns "" for a missing key, so absent credentials skip
                    // client creation and the case returns null.
                    String keyId = JTSyncInitializerKt.getSCredential().optString("aliyun_sls_access_key_id");
                    String keySecret = JTSyncInitializerKt.getSCredential().optString("aliyun_sls_access_key_secret");
                    if (keyId.length() != 0) {
                        if (keySecret.length() != 0) {
                            // The feedback client uses a fixed endpoint, project and logstore,
                            // plus an ErrorLog callback; the client-event case below passes none.
                            LogProducerConfig logproducerconfig = new LogProducerConfig(AppContext2.getApplication(),
                                    "https://us-west-1.log.aliyuncs.com", "jus-logs", "talk_app_feedback", keyId, keySecret);
                            SlsLogUtil.configure(logproducerconfig, "talk_app_feedback");
                            ErrorLog errorlog = new ErrorLog(27);
                            result = new LogProducerClient(logproducerconfig, errorlog);
                        }
                    }
                    return result;
                }
                case 12: {
                    String keyId = JTSyncInitializerKt.getSCredential().optString("aliyun_sls_access_key_id");
                    String keySecret = JTSyncInitializerKt.getSCredential().optString("aliyun_sls_access_key_secret");
                    if (keyId.length() != 0) {
                        if (keySecret.length() != 0) {
                            // In a custom environment the endpoint, project and topic switch to
                            // the Shanghai and test values, for example topic
                            // test_talk_app_client_event. The logstore stays talk_app_client_event
                            // either way.
                            boolean customEnvironment = AppEnvironment.isCustomEnvironment();
                            LogProducerConfig logproducerconfig = new LogProducerConfig(AppContext2.getApplication(),
                                    customEnvironment ? "https://cn-shanghai.log.aliyuncs.com"
                                    : "https://us-west-1.log.aliyuncs.com",
                                    customEnvironment ? "test-cyvabex-intl-service-log" : "jus-logs",
                                    "talk_app_client_event", keyId, keySecret);
                            SlsLogUtil.configure(logproducerconfig,
                                    customEnvironment ? "test_talk_app_client_event" : "talk_app_client_event");
                            result = new LogProducerClient(logproducerconfig);
                        }
                    }
                    return result;
                }
                case 13:
                    return ProHelper.getInstance().getAppIconList();
                case 14: {
                    // amazon and sony are always present; the remote value only adds to them.
                    Set manufacturers = SetsUtil.mutableSetOf(new String[]{"amazon", "sony"});
                    String remoteAppIconUnSupportManufacturers =
                            ((RemoteConfigStore) RemoteConfigHolder.config).getString("appIconUnSupportManufacturer");
                    List list = null;
                    // isEmpty covers both null and ""; a value such as "xiaomi;oppo" adds two
                    // entries, and split drops trailing empty pieces.
                    if (!TextUtils.isEmpty(remoteAppIconUnSupportManufacturers)) {
                        list = Arrays.asList(remoteAppIconUnSupportManufacturers.split(";"));
                    }
                    if (list != null) {
                        manufacturers.addAll(list);
                    }
                    return manufacturers;
                }
                case 15: {
                    AssetManager assets;
                    BufferedReader reader;
                    try {
                        assets = AppContext2.getApplication().getAssets();
                        InputStream stream = assets.open("appearance.json");
                        Charset charset = TextCharsets.DEFAULT;
                        // Reads the asset text with an 8192-character buffer in the default
                        // charset.
                        reader = new BufferedReader(new InputStreamReader(stream, charset), 8192);
                    } catch (Exception e) {
                        Logger.error("JTAppearanceCatalog", "Appearance manifest decode failed", e);
                        return emptyList;
                    }
                    String json;
                    // On a read failure, closeFinally closes the reader before the error is
                    // rethrown. An Exception is then logged and yields the empty list, while an
                    // Error escapes to the outer catch.
                    try {
                        json = ReaderUtils.readText(reader);
                    } catch (Throwable readError) {
                        try {
                            CloseUtil.closeFinally(reader, readError);
                            throw readError;
                        } catch (Exception e) {
                            Logger.error("JTAppearanceCatalog", "Appearance manifest decode failed", e);
                            return emptyList;
                        }
                    }
                    try {
                        // The reader is closed before parsing so that a JSON error cannot leave it
                        // open.
                        reader.close();
                        JSONArray sets = new JSONObject(json).getJSONArray("sets");
                        // Indices run from 0 to length minus 1, and sets that parse to null are
                        // skipped. For example, three sets with one unparsable give two effects,
                        // but any JSON exception discards the whole list.
                        IndexRange range = MathUtils.until(0, sets.length());
                        ArrayList arrayList3 = new ArrayList<>();
                        Iterator iterator = range.iterator();
                        while (((ProgressionIterator) iterator).hasNext) {
                            int element = ((PrimitiveIntIterator) iterator).nextInt();
                            JSONObject setJson = sets.getJSONObject(element);
                            FaceEffect appearance = AppearanceSetParser.parse(setJson, assets);
                            if (appearance != null) {
                                arrayList3.add(appearance);
                            }
                        }
                        return arrayList3;
                    } catch (Exception e) {
                        Logger.error("JTAppearanceCatalog", "Appearance manifest decode failed", e);
                        return emptyList;
                    }
                }
                case 16: {
                    Context applicationContext = AppContext2.getApplication().getApplicationContext();
                    return com.polidea.rxandroidble2.RxBleClient.create(applicationContext);
                }
                case 17:
                    // Cases 17 and 18 each return a new Handler on the main looper.
                    return new Handler(Looper.getMainLooper());
                case 18:
                    return new Handler(Looper.getMainLooper());
                case 19:
                    // requireNonNull here and in case 22 fails fast with a NullPointerException
                    // when the application is not set.
                    return new MediaTaskRunner(Objects.requireNonNull(AppContext2.getApplication()), new RunnerCallback(23));
                case 20: {
                    Application application = AppContext2.getApplication();
                    return new TaskRunner2(application, new RunnerCallback(22));
                }
                case 21: {
                    Application application = AppContext2.getApplication();
                    return new VisionTaskRunner(application, new RunnerCallback(21));
                }
                case 22:
                    return new ModelTaskRunner(Objects.requireNonNull(AppContext2.getApplication()), new RunnerCallback(20));
                case 23: {
                    Application application = AppContext2.getApplication();
                    return NetworkUtils.from(application);
                }
                case 24: {
                    String discoverBannerToken = ConfigKeys.resolve("DP_ad_id_cyvabex_discover");
                    String str = ((RemoteConfigStore) RemoteConfigHolder.config).getString(discoverBannerToken);
                    String json = null;
                    // An empty remote value counts as no config, leaving the banner list empty
                    // before the default is considered.
                    if (str.length() > 0) {
                        json = str;
                    }
                    List models = emptyList;
                    if (json != null) {
                        List parsed = (List) JsonUtils.fromJson(json,
                                new TypeToken<List<JTDiscoverBannerModel>>() {}.getType());
                        if (parsed != null) {
                            models = parsed;
                        }
                    }
                    // Copied so that appending the default never changes the parsed list.
                    ArrayList bannerModels = new ArrayList<>(models);
                    // Append the default banner unless a kidsbooks banner is already present.
                    for (Object model : bannerModels) {
                        if (EqualityUtils.areEqual(((JTDiscoverBannerModel) model).getBizType(), "kidsbooks")) {
                            return bannerModels;
                        }
                    }
                    // For example, two remote banners with no kidsbooks entry return three items
                    // with the default last, and an empty config returns only the default.
                    bannerModels.add((JTDiscoverBannerModel) AppFeatureFlags.defaultBanner.getValue());
                    return bannerModels;
                }
                case 25:
                    return JTFamilyTabListSupportFragment.buildAllFamilyGroupList();
                case 26:
                    return JTFamilyTabListSupportFragment.buildAllUnreadMemberList();
                case 27:
                    // A new zero-filled two-element array on every call.
                    return new int[2];
                case 28:
                    // Pixel size of the platform dimension; if getIdentifier returns 0,
                    // getDimensionPixelSize throws Resources.NotFoundException, which is rethrown
                    // below.
                    return Resources.getSystem()
                            .getDimensionPixelSize(Resources.getSystem()
                            .getIdentifier("status_bar_height", "dimen", "android"));
                default:
                    return Resources.getSystem()
                            .getDimensionPixelSize(Resources.getSystem()
                            .getIdentifier("navigation_bar_height", "dimen", "android"));
            }
        } catch (Throwable thrown) {
            // The return type only satisfies the compiler; sneakyThrow always throws, so this
            // statement never returns.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and erasure removes the cast at run
        // time, so the original throwable leaves unchanged.
        throw (T) thrown;
    }
}
