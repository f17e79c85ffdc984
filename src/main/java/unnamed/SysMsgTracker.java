/*
 * Logs analytics for system messages from tilde-special accounts. logSysMsgShow creates or
 * refreshes a SystemImTracker in the shared pendingMessages map, keyed by message id.
 * onSysMsgClick reads that entry, logs it and counts retries. logSysMsgReceived builds its own
 * extras from the link each time. All three take scene and extra.campaign from the JSON made by
 * buildLinkExtras. Entries are added here but not removed by this class.
 */
package unnamed;

import android.net.Uri;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROLink;
import com.zenrimex.cyvabex.vip.model.JTVipDiscountPlanInfo;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.Pair;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.MapsKt;

public abstract class SysMsgTracker {
    /**
     * Keys are int message ids boxed to Integer; lookups also use int ids, so they match.
     */
    public static final LinkedHashMap pendingMessages = new LinkedHashMap<>();

    /**
     * Parses the link into JSON, then fills a missing scene or campaign from the discount plan
     * info. Without link JSON it builds the object from the plan info alone. It returns null when
     * nothing is found.
     */
    public static JSONObject buildLinkExtras(ROLink roLink) {
        try {
            final BindingLazyFactory linkVariant = new BindingLazyFactory(roLink, 28);
            // The plan info is computed lazily, so it is only built when a field is missing, and
            // both fallbacks share one value.
            final Lazy extra = LazyKt.lazy(linkVariant);
            final String link = roLink.getLink();
            Uri uri;
            JSONObject jSONObject;

            if (link != null && (uri = Uri.parse(link)) != null) {
                jSONObject = LinkParams.toJson(uri);
            } else {
                jSONObject = null;
            }
            if (jSONObject != null) {
                String scene = jSONObject.optString("scene");
                JSONObject extraJson = jSONObject.optJSONObject("extra");
                String campaign = null;

                if (extraJson != null) {
                    campaign = extraJson.optString("campaign");
                }
                // An empty plan scene is treated as absent, so the scene key is left as parsed.
                if (scene == null || scene.length() == 0) {
                    JTVipDiscountPlanInfo jt = (JTVipDiscountPlanInfo) extra.getValue();

                    if (jt != null) {
                        scene = jt.getScene();
                        if (scene != null) {
                            if (scene.length() <= 0) {
                                scene = null;
                            }
                            if (scene != null) {
                                jSONObject.put("scene", scene);
                            }
                        }
                    }
                }
                if (campaign == null || campaign.length() == 0) {
                    JTVipDiscountPlanInfo jt = (JTVipDiscountPlanInfo) extra.getValue();

                    if (jt != null) {
                        campaign = jt.getActivityId();
                        if (campaign != null) {
                            if (campaign.length() <= 0) {
                                campaign = null;
                            }
                            if (campaign != null) {
                                // This writes a new extra object holding only the campaign,
                                // replacing any extra object parsed from the link.
                                jSONObject.put("extra", new JSONObject().put("campaign", campaign));
                            }
                        }
                    }
                }
                // Example: a link with no keys and no usable plan values falls through to return
                // null.
                if (jSONObject.length() > 0) {
                    return jSONObject;
                }
            } else {
                JTVipDiscountPlanInfo jt = (JTVipDiscountPlanInfo) extra.getValue();

                if (jt != null) {
                    JSONObject result = new JSONObject();
                    String scene = jt.getScene();
                    if (scene != null) {
                        if (scene.length() <= 0) {
                            scene = null;
                        }
                        if (scene != null) {
                            result.put("scene", scene);
                        }
                    }
                    String campaign = jt.getActivityId();
                    // Example: an activity id of "" becomes null, so no extra key is written.
                    if (campaign != null && campaign.length() <= 0) {
                        campaign = null;
                    }
                    if (campaign != null) {
                        result.put("extra", new JSONObject().put("campaign", campaign));
                    }
                    if (result.length() > 0) {
                        return result;
                    }
                }
            }
            return null;
        } catch (Throwable throwable) {
            // Any throwable, including JSONException, is rethrown unchanged without a checked
            // declaration.
            throw tryAndRecover(throwable);
        }
    }

    /**
     * Returns the tracker after logging a click, or null for other accounts or untracked messages.
     * The retry count is logged before it is incremented, so the first click after a show reports
     * 0 and the second reports 1.
     */
    public static final SystemImTracker onSysMsgClick(CallLog log) {
        log.getClass();
        SystemImTracker propVarible;
        Pair[] pairs;
        Map map;
        JSONObject extra;
        JSONObject returnVal;

        if (AccountIds.isSpecialAccountTilde(log.getUid())) {
            propVarible = (SystemImTracker) pendingMessages.get(log.getMessageId());
            if (propVarible != null) {
                extra = propVarible.traceData;
                String scene;
                // In org.json optString gives "" for a missing key, so "unknown" is used only when
                // the trace data itself is null.
                if (extra == null || (scene = extra.optString("scene")) == null) {
                    scene = "unknown";
                }
                pairs = new Pair[3];
                pairs[0] = new Pair("scene", scene);
                pairs[1] = new Pair("traceId", propVarible.traceId);
                pairs[2] = new Pair("retry", propVarible.retryCount);
                map = MapsKt.mutableMapOf(pairs);
                if (extra != null) {
                    returnVal = extra.optJSONObject("extra");
                    if (returnVal != null) {
                        map.put("extra", returnVal);
                    }
                }

                SlsLogUtil.sendLogWithDefaults(8, "sysMsgClick", map);
                propVarible.retryCount = propVarible.retryCount + 1;
                return propVarible;
            }
        }
        return null;
    }

    /**
     * Extras are rebuilt from the link rather than read from pendingMessages. isRepeat is "1" when
     * received is true.
     */
    public static void logSysMsgReceived(CallLog log, boolean received) {
        if (!AccountIds.isSpecialAccountTilde(log.getUid())) {
            return;
        }
        ROLink roLink = log.getLink();

        JSONObject extras;

        if (roLink != null) {
            extras = buildLinkExtras(roLink);
        } else {
            extras = null;
        }
        String scene;
        if (extras == null || (scene = extras.optString("scene")) == null) {
            scene = "unknown";
        }
        Map mapOf = MapsKt.mutableMapOf(new Pair("scene", scene), new Pair("isRepeat", received ? "1" : "0"));

        if (extras != null) {
            extras = extras.optJSONObject("extra");
            if (extras != null) {
                mapOf.put("extra", extras);
            }
        }
        SlsLogUtil.sendLogWithDefaults(12, "sysMsgReceived", mapOf);
    }

    /**
     * Showing a known message again gives it a fresh UUID trace id and resets its retry count to
     * 0. An unknown message gets a new tracker built from the link extras. Both cases log the
     * scene and trace id.
     */
    public static void logSysMsgShow(CallLog log, ROLink link) throws JSONException {
        Map mapOf;
        JSONObject traceData;
        CallLog callLog = log;

        ROLink roLink = link;
        callLog.getClass();

        if (!AccountIds.isSpecialAccountTilde(callLog.getUid())) {
            return;
        }

        int messageId = callLog.getMessageId();
        LinkedHashMap pendingMessages = SysMsgTracker.pendingMessages;
        SystemImTracker systemImTracker = (SystemImTracker) pendingMessages.get(messageId);

        if (systemImTracker != null) {
            String traceId = UUID.randomUUID().toString();
            traceId.getClass();
            systemImTracker.traceId = traceId;
            systemImTracker.retryCount = 0;
            JSONObject traceData_ = systemImTracker.traceData;
            if (traceData_ != null) {
                // The new trace id is also written into the stored trace data, so the extras carry
                // the current id.
                traceData_.put("traceId", traceId);
            }
        } else {
            systemImTracker = new SystemImTracker(buildLinkExtras(roLink), roLink, callLog);
            pendingMessages.put(callLog.getMessageId(), systemImTracker);
        }
        traceData = systemImTracker.traceData;
        String scene;
        if (traceData == null || (scene = traceData.optString("scene")) == null) {
            scene = "unknown";
        }
        Pair[] pairs = new Pair[2];
        pairs[0] = new Pair("scene", scene);
        pairs[1] = new Pair("traceId", systemImTracker.traceId);

        mapOf = MapsKt.mutableMapOf(pairs);

        if (traceData != null) {
            JSONObject extra = traceData.optJSONObject("extra");
            if (extra != null) {
                mapOf.put("extra", extra);
            }
        }
        SlsLogUtil.sendLogWithDefaults(8, "sysMsgShow", mapOf);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException tryAndRecover(Throwable thrown) throws T {
        // Never returns normally. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

}
