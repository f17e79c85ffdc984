package com.zenrimex.cyvabex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cyvabex.cloud.lemon.MtcIm;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcNotify;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.KidsEdition;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.realm.RealmHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The kids edition's sensitive-content check (job 73): a photo a friend sends a kid is kept as
 * "being checked" (parental control 1), its file is looked up on the server's scan result
 * (/file/scanResult/<key>), and the record becomes sensitive (3) or clean (2) by the answer; a
 * refused look-up leaves it being checked.
 */
@RunWith(KidsEdition.class)
public class JTParentalControlManagerTest {

    @Test
    public void aReceivedPhotoIsMarkedByItsScanResult() throws Exception {
        MockWebServer server = ApiServer.get();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/file/scanResult/")) {
                    boolean sensitive = path.endsWith("bad73");
                    if (path.endsWith("down73")) {
                        return new MockResponse().setResponseCode(500);
                    }
                    return new MockResponse().setBody("{\"result\":1,\"data\":{\"scanResult\":{\"sensitive\":" + sensitive + "}}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        LoggedIn.start();
        String kid = LoggedIn.create("kid73", "pw1");
        LoggedIn.create("pal73", "pw2");
        LoggedIn.logIn("pal73", "pw2");
        for (String key : new String[]{"bad73", "ok73", "down73"}) {
            assertEquals(0, MtcIm.Mtc_ImSendInfo(MtcNotify.addCallback((n, c, i) -> { }), kid, "Photo",
                    "{\"encryptedUrl\":\"oss://aws/" + key + "\",\"thumbnailWidth\":40,\"thumbnailHeight\":40}", ""));
        }
        LoggedIn.idle();
        MtcDelegate.logout();
        LoggedIn.idle();
        LoggedIn.logIn("kid73", "pw1");

        LoggedIn.await(() -> state("bad73") == 3 && state("ok73") == 2 && state("down73") != -1);
        // the failed look-up writes nothing: the photo stays being checked
        assertEquals(1, state("down73"));
        RecordedRequest scan = server.takeRequest(1, TimeUnit.SECONDS);
        assertNotNull(scan);
        assertEquals("GET", scan.getMethod());
    }

    /** A photo in a chat history with no encrypted URL (its key: the Base64 of its URL) takes its scan result. */
    @Test
    public void aChatHistorysPhotoWithoutEncryptedUrlTakesItsScanResult() throws Exception {
        String photo = "{\"originalUrl\":\"https://files.cyvabex.test/p73.jpg\",\"thumbnailWidth\":40,\"thumbnailHeight\":40}";
        JSONArray chatList = new JSONArray().put(new JSONObject().put("MtcImMsgTypeKey", "IM_MSG_INFO")
                .put("MtcImInfoTypeKey", "Photo").put("MtcImInfoContentKey", photo));
        assertTrue(JTParentalControlManagerKt.updateCallLogParentalControl(chatList, 3,
                JTParentalControlManagerKt.getSensitiveUrlKey(photo, "Photo")));
        assertEquals(3, chatList.getJSONObject(0).getInt("parentalControl"));
    }

    /** The parental-control state of the received photo whose file key ends with key, or -1. */
    private static int state(String key) {
        for (CallLog log : RealmHelper.getInstance().where(CallLog.class).equalTo("type", "Photo").findAll()) {
            if (log.getContent() != null && log.getContent().contains(key)) {
                return log.getParentalControl();
            }
        }
        return -1;
    }
}
