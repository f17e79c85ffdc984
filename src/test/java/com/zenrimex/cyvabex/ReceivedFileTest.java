package com.zenrimex.cyvabex;

import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.await;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.MessageActivity;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * On the friend's side: a file shared to him (as ShareIntoChatTest shares it) shows in his chat as a
 * file row with its name; a tap downloads it, the row's wheel turning meanwhile, and the next tap opens it in an app
 * that views it. A class of its own, started once (as MessageMenuTest: a message received after a second process
 * start in one JVM would be kept twice).
 */
@RunWith(RobolectricTestRunner.class)
public class ReceivedFileTest {

    @Test
    public void aFileReceivedDownloadsOnATapAndOpensOnTheNext() throws Exception {
        MockWebServer server = ApiServer.get();
        byte[] pdf = "%PDF-1.4 minutes".getBytes();
        File notes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "minutes.pdf");
        Files.write(notes.toPath(), pdf);
        ShareIntoChatTest.uploadAnswers("minutes.pdf", "oss://aws/f2");
        Intent share = new Intent(Intent.ACTION_SEND).setType("application/pdf")
                .putExtra(Intent.EXTRA_STREAM, ShareIntoChatTest.OtherApp.share(notes));
        ShareIntoChatTest.shareToBob("fay", share);
        String fay = LoggedIn.uid();
        ShareIntoChatTest.sent("File");
        // The uploaded file, held back until the row has been seen downloading.
        CountDownLatch release = new CountDownLatch(1);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (!"/file/v3/getFile/oss://aws/f2".equals(request.getPath())) return new MockResponse().setResponseCode(404);
                release.await();
                return new MockResponse().setBody(new Buffer().write(pdf));
            }
        });

        // Bob logs in here and opens fay's chat: the file's row shows its name.
        MtcDelegate.logout();
        LoggedIn.idle();
        LoggedIn.logIn("fay-bob", "pw");
        await(() -> RealmHelper.getRealm().where(CallLog.class).equalTo("uid", fay).equalTo("type", "File").findFirst() != null);
        CallLog received = RealmHelper.getRealm().where(CallLog.class).equalTo("uid", fay).equalTo("type", "File").findFirst();
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MessageActivity.class).putExtra(MessageActivity.EXTRA_PERSON, Person.create(null, fay, "fay"))).setup().get();
        LoggedIn.idle();
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View name = find(list, "minutes.pdf");
        assertNotNull("the file's row shows its name", name);
        View row = list.findContainingItemView(name);

        // A tap downloads it, the wheel turning until it has come (the screens started so far let go first).
        while (shadowOf(chat).getNextStartedActivity() != null) {
        }
        row.findViewById(R.id.content).performClick();
        LoggedIn.idle();
        assertEquals(View.VISIBLE, row.findViewById(R.id.pw_file).getVisibility());
        release.countDown();
        // (the copy is kept at the download's last step, the wheel stopped at its end, which comes after it)
        await(() -> received.getFileUrl().getLocalUriString() != null && row.findViewById(R.id.pw_file).getVisibility() == View.GONE);
        assertArrayEquals(pdf, Files.readAllBytes(new File(Uri.parse(received.getFileUrl().getLocalUriString()).getPath()).toPath()));
        assertNull(shadowOf(chat).getNextStartedActivity());

        // The next tap opens it, as a PDF.
        row.findViewById(R.id.content).performClick();
        LoggedIn.idle();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("application/pdf", opened.getType());
    }
}
