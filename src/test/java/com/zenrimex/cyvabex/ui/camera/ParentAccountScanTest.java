package com.zenrimex.cyvabex.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import com.cyvabex.R;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;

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

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Job 70 (the parent's side, this edition's): the parent scans the kid's parent-account code; the
 * server names the kid, the add-kid dialog asks, and each step is reported on the code
 * ("scanned", then "cancel" when the parent declines).
 */
@RunWith(RobolectricTestRunner.class)
public class ParentAccountScanTest {

    @Test
    public void aScannedKidCodeAsksToAddTheKidAndReportsTheAnswer() throws Exception {
        MockWebServer server = ApiServer.get();
        LoggedIn.as("pa-parent", "pw");
        String kid = LoggedIn.create("pa-kid", "pw");
        long now = System.currentTimeMillis() / 1000;
        String verified = new JSONObject().put("code", 0).put("info", new JSONObject().put("uid", kid).put("codeType", "parentAccountAdd")
                .put("info", new JSONObject().put("uid", kid).put("displayName", "Kay").put("isVip", "false"))
                .put("createTime", now).put("validityPeriod", 600)).toString();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/qrcode/") ? new MockResponse().setBody(verified) : new MockResponse().setResponseCode(404);
            }
        });
        JTScanQRActivity scan = Robolectric.buildActivity(JTScanQRActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JTScanQRActivity.class)).create().start().get();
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
        assertEquals(scan.getString(R.string.parent_account_add_message, "Kay"),
                ((TextView) dialog.requireView().findViewById(R.id.tv_message)).getText().toString());

        dialog.requireView().findViewById(R.id.tv_cancel).performClick();
        List<String> statuses = new ArrayList<>();
        String code = null;
        for (int i = 0; i < 100 && !statuses.contains("cancel"); i++) {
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
        assertTrue(code, code.contains("kid-code-1"));
        assertTrue(statuses.toString(), statuses.contains("scanned") && statuses.contains("cancel"));
    }
}
