/*
 * One Function1 class serves several callbacks of a RatingBottomSheetFragment, chosen by the type
 * code given at construction. Codes 0, 1 and any code not listed only dismiss the sheet. Code 2
 * handles a negative rating. It logs two analytics events. Then it either files a call-feedback
 * report built from the sheet's tag views and the latest call log, or opens the feedback screen.
 * Both branches end by dismissing the sheet.
 */
package unnamed;

import io.reactivex.schedulers.Schedulers;

import com.zenrimex.cyvabex.utils.ToastUtils;

import com.zenrimex.cyvabex.base.BaseActivity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenrimex.cyvabex.analytics.aliyun.JTAliyunSLSAgent;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.model.RatingManager;
import com.zenrimex.cyvabex.ui.settings.FeedbackNavActivity;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.functions.Function1;
import io.realm.Sort;
import com.zenrimex.cyvabex.realm.RealmHelper;
import io.reactivex.Observable;
import kotlin.collections.MapsKt;
import kotlin.Unit;
import kotlin.Pair;

public final class RateFeedbackHandler implements Function1 {
    public final int type;
    public final RatingBottomSheetFragment owner;

    public RateFeedbackHandler(RatingBottomSheetFragment ratingBottomSheetFragment, int type) {
        this.type = type;
        this.owner = ratingBottomSheetFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.type;
        final RatingBottomSheetFragment ratingBottomSheetFragment = this.owner;
        switch (i) {
            case 0:
                // Code 0 receives a Long, while codes 1, 2 and the default receive a View.
                Long l = (Long) obj;
                RatingBottomSheetFragment.Companion tagCacheHolder = RatingBottomSheetFragment.Companion;
                ratingBottomSheetFragment.dismissSheet();
                return Unit.INSTANCE;
            case 1:
                View view = (View) obj;
                RatingBottomSheetFragment.Companion tagCacheHolder2 = RatingBottomSheetFragment.Companion;
                ratingBottomSheetFragment.dismissSheet();
                return Unit.INSTANCE;
            case 2:
                View view2 = (View) obj;
                RatingBottomSheetFragment.Companion tagCacheHolder3 = RatingBottomSheetFragment.Companion;
                // The tracking source for the sheet's rate type, attached to both events below.
                String from = RatingManager.getTrackFrom(ratingBottomSheetFragment.getRateType());
                Analytics.logEvent("firstRateNegative", "from", from);
                Analytics.logEvent("firstRateClick", "from", from, "type", "rateNegative");
                // A read-only sheet reports the collected tags directly instead of opening the
                // feedback screen.
                if (ratingBottomSheetFragment.getReadOnly()) {
                    final List arrayList = new ArrayList();
                    Iterator it = ratingBottomSheetFragment.getTagViews().iterator();
                    while (it.hasNext()) {
                        // Only String tags are collected; views with no tag or another tag type
                        // are skipped.
                        Object tag = ((TextView) it.next()).getTag();
                        String str = tag instanceof String ? (String) tag : null;
                        if (str != null) {
                            arrayList.add(str);
                        }
                    }
                    // An empty list becomes null, which makes tags an empty string. Otherwise the
                    // tags are joined with '#' and passed to StringFormatter.concat with '#' on
                    // both sides.
                    List list = arrayList.isEmpty() ? null : arrayList;
                    List list2 = list;
                    String tags = list2 != null ? StringFormatter.concat("#", String.join("#", list), "#") : "";
                    // Most recent call log that has a server call id
                    RealmQuery query = RealmHelper.getInstance().where(CallLog.class);
                    query.isNotNull("serverCallId");
                    query.isNotEmpty("serverCallId");
                    query.sort("timestamp", Sort.DESCENDING);
                    CallLog callLog = (CallLog) query.findFirst();
                    // With no matching call log, no report is sent, but the thank-you toast is
                    // still shown.
                    if (callLog != null) {
                        String id = callLog.getId();
                        // The extras map carries the log's getId value under the key callId.
                        Pair[] pairs = {new Pair("callId", id)};
                        HashMap params = new HashMap(MapsKt.mapCapacity(1));
                        MapsKt.putAll(params, pairs);
                        final String callId = callLog.getCallId();
                        // A null call id fails here with NullPointerException before any report is
                        // sent; the category value is checked the same way below.
                        callId.getClass();
                        JTAliyunSLSAgent.JTFeedbackCategory category = JTAliyunSLSAgent.JTFeedbackCategory.Call;
                        String value = category.getValue();
                        value.getClass();
                        Boolean notReplied = Boolean.FALSE;
                        // The report goes to the feedback log store: the tags as its reason, the call's
                        // server id as its description, the params as its extras. Its result is not read
                        // here, so the toast and dismissal do not depend on it.
                        JTAliyunSLSAgent.sendReport(value, tags, callId, params, null, JTAliyunSLSAgent.JTTrigger.User);
                        // The same category, tags and extras also go out through
                        // SlsLogUtil.sendEvent.
                        SlsLogUtil.sendEvent(category.getValue(), null, tags, params, JTAliyunSLSAgent.JTTrigger.User, 18);
                    }
                    ToastUtils.show(R.string.Thank_you_for_your_report);
                } else {
                    // Otherwise the comment event is logged and the feedback activity is opened
                    // from the fragment's context.
                    Context context = ratingBottomSheetFragment.requireContext();
                    context.getClass();
                    Analytics.logEvent("rate_negative_comments");
                    BaseActivity.launch(context, FeedbackNavActivity.class);
                }
                // Runs after either branch.
                ratingBottomSheetFragment.dismissSheet();
                return Unit.INSTANCE;
            default:
                View view3 = (View) obj;
                RatingBottomSheetFragment.Companion tagCacheHolder4 = RatingBottomSheetFragment.Companion;
                ratingBottomSheetFragment.dismissSheet();
                return Unit.INSTANCE;
        }
    }
}
