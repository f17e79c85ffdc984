package com.zenrimex.cyvabex.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import com.cyvabex.R;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.cyvabex.cloud.lemon.MtcBuddy;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcNotify;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.family.JTFamilyPremiumManager;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import io.realm.Realm;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Job 70 (the parent's side, this edition's): the parent scans the kid's parent-account code; the
 * server names the kid, the add-kid dialog asks, and each step is reported on the code
 * ("scanned", then "cancel" when the parent declines; "adding" and "ok" when the parent adds the kid).
 */
@RunWith(RobolectricTestRunner.class)
public class ParentAccountScanTest {

    @Test
    public void aScannedKidCodeAsksToAddTheKidAndReportsTheAnswer() throws Exception {
        ApiServer.get();
        LoggedIn.as("pa-parent", "pw");
        String kid = LoggedIn.create("pa-kid", "pw");
        BasicConfirmDialogFragment dialog = scan(kid, true, false);
        assertEquals(dialog.getString(R.string.parent_account_add_message, "Kay"),
                ((TextView) dialog.requireView().findViewById(R.id.tv_message)).getText().toString());

        dialog.requireView().findViewById(R.id.tv_cancel).performClick();
        List<String> statuses = statuses("cancel");
        assertTrue(code, code.contains("kid-code-1"));
        assertTrue(statuses.toString(), statuses.contains("scanned") && statuses.contains("cancel"));
    }

    /**
     * The Add step: a kid with the membership, whose code asks for the family, and a parent with the
     * family membership: the kid is added as the parent's friend, the code reports "adding" and
     * "ok", and once the kid has added the parent back and the parent's key is bound on the SDK, the
     * kid is kept as the parent's kid and joins the parent's family group.
     */
    @Test
    public void aKidWithTheMembershipIsAddedAsTheParentsKid() throws Exception {
        ApiServer.get();
        LoggedIn.start();
        String parent = LoggedIn.create("pa-add-parent", "pw");
        String kid = LoggedIn.create("pa-add-kid", "pw");
        // the kid's own app has added the parent (its side of the code)
        LoggedIn.logIn("pa-add-kid", "pw");
        MtcBuddy.Mtc_BuddyAddRelation(MtcNotify.addCallback((name, c, i) -> { }), 13, parent, "pa-add-parent", "", "{}");
        MtcDelegate.logout();
        LoggedIn.await(() -> MMKVUtils.getLoginUid().isEmpty());
        LoggedIn.logIn("pa-add-parent", "pw");

        // the parent holds the family membership (as the server's answer is kept) and the kid joins the family
        JTFamilyPremiumManager.saveSubscription(System.currentTimeMillis() + 86_400_000L, true);
        BasicConfirmDialogFragment dialog = scan(kid, true, true);
        dialog.requireView().findViewById(R.id.tv_ok).performClick();
        List<String> statuses = statuses("ok");
        assertTrue(statuses.toString(), statuses.contains("adding") && statuses.contains("ok"));
        // the kid is kept as the parent's kid and is in the parent's family group
        LoggedIn.await(() -> "kid".equals(relationship(kid)) && inFamily(kid));
    }

    /** A kid without the membership: Add opens the family purchase; left unpaid, nothing is added. */
    @Test
    public void aKidWithoutTheMembershipNeedsTheFamilyPurchase() throws Exception {
        ApiServer.get();
        LoggedIn.as("pa-buy-parent", "pw");
        String kid = LoggedIn.create("pa-buy-kid", "pw");
        BasicConfirmDialogFragment dialog = scan(kid, false, false);
        dialog.requireView().findViewById(R.id.tv_ok).performClick();
        LoggedIn.idle();
        ShadowActivity.IntentForResult purchase = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(JTVipPurchaseSupportActivity.class.getName(), purchase.intent.getComponent().getClassName());
        assertEquals("family", purchase.intent.getStringExtra("arg_type"));
        shadowOf(activity).receiveResult(purchase.intent, Activity.RESULT_CANCELED, null);
        LoggedIn.idle();
        assertTrue("the dialog is given back", dialog.isCancelable());
        assertNull(relationship(kid));
    }

    private JTScanQRActivity activity;
    private MockWebServer server;
    private String code;

    /** Scans the kid's parent-account code (the server names the kid); returns the add-kid dialog. */
    private BasicConfirmDialogFragment scan(String kid, boolean kidIsVip, boolean needFamily) throws Exception {
        server = ApiServer.get();
        long now = System.currentTimeMillis() / 1000;
        String verified = new JSONObject().put("code", 0).put("info", new JSONObject().put("uid", kid).put("codeType", "parentAccountAdd")
                .put("info", new JSONObject().put("uid", kid).put("cyvabexId", "kay7").put("displayName", "Kay").put("isVip", String.valueOf(kidIsVip))
                        .put("needPremiumFamily", String.valueOf(needFamily)))
                .put("createTime", now).put("validityPeriod", 600)).toString();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/qrcode/") ? new MockResponse().setBody(verified) : new MockResponse().setResponseCode(404);
            }
        });
        JTScanQRActivity scan = Robolectric.buildActivity(JTScanQRActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JTScanQRActivity.class)).create().start().get();
        activity = scan;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(scan), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> JTScanQRActivity.Companion.handleBarcode(scan, "https://f.linkapp.example/?fid=kid-code-1", continuation));
        BasicConfirmDialogFragment dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            LoggedIn.idle();
            for (Fragment f : scan.getSupportFragmentManager().getFragments()) {
                if (f instanceof BasicConfirmDialogFragment && f.getView() != null) {
                    dialog = (BasicConfirmDialogFragment) f;
                }
            }
        }
        assertNotNull("the add-kid dialog", dialog);
        return dialog;
    }

    /** The statuses reported on the code, until the given one (the verified code is kept in code). */
    private List<String> statuses(String last) throws Exception {
        List<String> statuses = new ArrayList<>();
        for (int i = 0; i < 100 && !statuses.contains(last); i++) {
            LoggedIn.idle();
            RecordedRequest request = server.takeRequest(50, TimeUnit.MILLISECONDS);
            if (request == null) {
                continue;
            }
            JSONObject body = new JSONObject(request.getBody().readUtf8());
            if ("/qrcode/verifyQrcode".equals(request.getPath())) {
                code = body.toString();
            } else if ("/qrcode/modifyQrcode".equals(request.getPath())) {
                statuses.add(body.getJSONObject("info").getString("status"));
            }
        }
        return statuses;
    }

    private static boolean inFamily(String kid) {
        try (Realm realm = RealmHelper.getInstance()) {
            ServerGroup family = ServerGroupHelpers.getAllFamilyGroupQuery(realm).findFirst();
            return family != null && family.getServerMembers().stream().anyMatch(m -> kid.equals(m.getUid()));
        }
    }

    /** The relationship kept on the parent's friend record of the kid; null when not a friend. */
    private static String relationship(String kid) {
        try (Realm realm = RealmHelper.getInstance()) {
            ServerFriend friend = ServerFriendManager.getFriend(realm, Person.create(null, kid, null), false);
            return friend == null ? null : friend.getRelationship();
        }
    }
}
