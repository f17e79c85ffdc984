package com.zenrimex.cyvabex.moment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyvabex.R;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.moment.db.Moment;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.home.HomePrimarySupportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 65: the moments tab's Post action opens the publish page; its Post stays off while the text
 * is blank, and a text moment is kept in Realm, sent to the server (momentPublish) and takes the
 * server's id.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentPublishSupportFragmentTest {

    @Test
    public void postsATextMoment() throws Exception {
        MockWebServer server = ApiServer.get();
        String uid = LoggedIn.as("postsATextMoment", "pw");
        List<RecordedRequest> published = new CopyOnWriteArrayList<>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("/moments/v3/publish".equals(request.getPath())) {
                    published.add(request);
                    long now = System.currentTimeMillis();
                    return new MockResponse().setBody("{\"result\":1,\"data\":{\"moment\":{\"momentId\":\"p1\",\"momentUuid\":\"x\","
                            + "\"creator\":{\"uid\":\"" + uid + "\",\"nickName\":\"me\"},\"createTime\":" + now + ",\"updateTime\":" + now
                            + ",\"description\":\"a walk in the park\",\"momentType\":\"Moment.Text\",\"showStatus\":0}}}");
                }
                if ("/moments/v3/timeline".equals(request.getPath())) {
                    return new MockResponse().setBody("{\"result\":1,\"data\":{\"momentList\":[]}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        HomePrimarySupportFragment home = MomentListSupportFragmentTest.start();
        home.getBottomNavigationView().findViewById(MainSupportActivity.TAB_MOMENTS).performClick();
        LoggedIn.idle();
        MomentListSupportFragment list = find(home.requireActivity().getSupportFragmentManager(), MomentListSupportFragment.class);
        assertTrue(list.getSupportToolbar().getMenu().performIdentifierAction(1, 0));
        LoggedIn.idle();
        MomentPublishSupportFragment publish = find(home.requireActivity().getSupportFragmentManager(), MomentPublishSupportFragment.class);
        assertNotNull(publish);

        EditText content = publish.requireView().findViewById(R.id.etContent);
        content.setText("   ");
        assertFalse(publish.getSupportToolbar().getMenu().performIdentifierAction(1, 0));
        content.setText(" a walk in the park ");
        assertTrue(publish.getSupportToolbar().getMenu().performIdentifierAction(1, 0));
        LoggedIn.idle();

        MomentListSupportFragmentTest.await(() -> RealmHelper.getInstance().where(Moment.class).equalTo("momentId", "p1").count() == 1);
        assertEquals(1, published.size());
        String body = published.get(0).getBody().readUtf8();
        assertTrue(body, body.contains("\"description\":\"a walk in the park\""));
        Moment moment = RealmHelper.getInstance().where(Moment.class).equalTo("momentId", "p1").findFirst();
        assertEquals(uid, moment.getUid());
        assertEquals("a walk in the park", moment.getDescription());
    }

    /** The fragment of that class anywhere under fm. */
    static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                T found = find(f.getChildFragmentManager(), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
