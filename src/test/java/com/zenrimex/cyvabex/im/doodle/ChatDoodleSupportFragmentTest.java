package com.zenrimex.cyvabex.im.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.RecentDoodleSticker;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.doodle.stickerlist.StickerRecentRecyclerAdapter;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.im.MessageActivity;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import me.yokeyword.fragmentation.SupportHelper;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 32: the chat's doodle button opens the doodle screen; a stroke drawn there enables Send, which
 * sends the doodle to the chat's person: its data file is uploaded (the OSS stand-in) and the message
 * goes out through the SDK with the file's address, the thumbnail and the canvas length. A tap on its row replays it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // strokes are drawn for real, as on a phone
public class ChatDoodleSupportFragmentTest {

    @Test
    public void drawsAndSendsADoodle() throws Exception {
        MockWebServer server = ApiServer.get();
        LoggedIn.as("doodleAnn", "pw1");
        String bob = LoggedIn.create("doodleBob", "pw2");
        MessageActivity activity = openChat(Person.create(null, bob, "bob"));
        List<CallLog> doodles = drawAndSend(activity, server);

        JSONObject info = new JSONObject(doodles.get(0).getUserData());
        assertEquals(bob, doodles.get(0).getUid());
        assertEquals("oss://aws/d1", info.optString("url", info.optString("encryptedUrl")));
        assertTrue(info.getInt("size") > 0);
        assertTrue(new java.io.File(info.getString("imagePath")).length() > 0);
        assertEquals("/file/v3/getOSS", server.takeRequest().getPath());
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof ChatDoodleSupportFragment));

        // Its row shows the picture inside the doodle's card, which sits on the right and takes touches.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        await(() -> {
            View content = shownDoodle(list);
            return content != null && content.getRight() > 540 && content.findViewById(R.id.iv_image).getWidth() > 0;
        });
    }

    @Test
    public void aTapOnADoodleRowReplaysIt() throws Exception {
        MockWebServer server = ApiServer.get();
        LoggedIn.as("replayAnn", "pw1");
        String bob = LoggedIn.create("replayBob", "pw2");
        MessageActivity activity = openChat(Person.create(null, bob, "bob"));
        drawAndSend(activity, server);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        View[] card = new View[1];
        await(() -> (card[0] = shownDoodle(list)) != null);
        View picture = card[0].findViewById(R.id.iv_image);
        DoodleLayout replay = card[0].findViewById(R.id.doodle_layout);

        // A tap plays the drawing back in the picture's place, stroke after stroke as the clock goes on (the left one,
        // then the right one), and the replay ends with the whole drawing shown.
        card[0].performClick();
        assertTrue(replay.isPlaying());
        assertEquals(View.VISIBLE, replay.getVisibility());
        assertEquals(View.GONE, picture.getVisibility());
        assertTrue(replaysLeftThenRight(list, replay));
        assertEquals(View.VISIBLE, replay.getVisibility());
        assertTrue(showsTheDrawing(replay));

        // A tap by finger plays it again, and a tap while it plays stops it: the picture, the same drawing, is back.
        tap(card[0]);
        assertTrue(replay.isPlaying());
        tap(card[0]);
        assertFalse(replay.isPlaying());
        shownDoodle(list);
        assertEquals(View.GONE, replay.getVisibility());
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertTrue(showsTheDrawing(picture));
    }

    /** The sticker panel's Recent page (a group this build's sticker list has not) shows a recent emoji as a row. */
    @Test
    public void theRecentPageShowsARecentEmoji() {
        RecyclerView page = new RecyclerView(RuntimeEnvironment.getApplication());
        page.setLayoutManager(new GridLayoutManager(page.getContext(), 4));
        new StickerRecentRecyclerAdapter(new ArrayList<>(List.of(new RecentDoodleSticker().setEmoji("\uD83D\uDE00"))))
                .bindToRecyclerView(page);
        page.measure(0, 0);
        page.layout(0, 0, 1080, 1920);
        assertEquals("\uD83D\uDE00", ((TextView) page.getChildAt(0).findViewById(R.id.tv_emoji_content)).getText().toString());
    }

    @Test
    public void aStrokeLiftedAwayFromItsLastPointStaysDrawn() throws Exception {
        ApiServer.get();
        LoggedIn.as("liftAnn", "pw1");
        MessageActivity activity = openChat(Person.create(null, LoggedIn.create("liftBob", "pw2"), "bob"));
        activity.findViewById(R.id.iv_doodle).performClick();
        LoggedIn.idle();
        View canvas = SupportHelper.findFragment(activity.getSupportFragmentManager(), ChatDoodleSupportFragment.class).getBinding().doodleLayout;
        // A stroke down the middle whose finger lifts 60 px below its last move: the whole line stays, not only its end.
        int x = canvas.getWidth() / 2;
        int top = canvas.getHeight() / 2 - 80;
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, top, 0));
        for (int i = 1; i <= 5; i++) {
            canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, top + i * 20, 0));
        }
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 140, MotionEvent.ACTION_UP, x, top + 160, 0));
        LoggedIn.idle();
        Bitmap shot = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(shot));
        int pixel = shot.getPixel(x, top + 50);
        assertTrue(Color.alpha(pixel) > 0 && (pixel | 0xFF000000) != Color.WHITE);
    }

    /** Back closes the sticker list that the sticker tool opened, and shows the tool bar that the list hid. */
    @Test
    public void backFromTheStickerListShowsTheToolBarAgain() {
        ApiServer.get();
        LoggedIn.as("stickerAnn", "pw1");
        MessageActivity activity = openChat(Person.create(null, LoggedIn.create("stickerBob", "pw2"), "bob"));
        activity.findViewById(R.id.iv_doodle).performClick();
        LoggedIn.idle();
        DoodleLayout doodle = SupportHelper.findFragment(activity.getSupportFragmentManager(), ChatDoodleSupportFragment.class).getBinding().doodleLayout;
        doodle.findViewById(R.id.sticker).performClick();
        LoggedIn.idle();
        assertEquals(View.INVISIBLE, doodle.findViewById(R.id.button_container).getVisibility());
        activity.onBackPressed();
        LoggedIn.idle();
        assertTrue(doodle.stickerListView == null);
        assertEquals(View.VISIBLE, doodle.findViewById(R.id.button_container).getVisibility());
    }

    static MessageActivity openChat(Person person) {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MessageActivity.class).putExtra(MessageActivity.EXTRA_PERSON, person)).setup().get();
        LoggedIn.idle();
        return activity;
    }

    /** Opens the doodle screen from the chat's doodle button, draws a stroke and sends it; the doodle logs once sent. */
    static List<CallLog> drawAndSend(MessageActivity activity, MockWebServer server) throws Exception {
        server.enqueue(new MockResponse().setBody("{\"result\":1,\"data\":{\"ossList\":[{\"provider\":\"aws\","
                + "\"endPoint\":\"s3.us-west-2.amazonaws.com\",\"accessKeyId\":\"AK\",\"accessKeySecret\":\"SK\","
                + "\"securityToken\":\"TK\",\"bucketName\":\"media\",\"absolutePath\":\"im/ann/doodle.json\"}]}}"));
        server.enqueue(new MockResponse().setBody("{\"result\":1,\"data\":{\"url\":\"oss://aws/d1\"}}"));
        activity.findViewById(R.id.iv_doodle).performClick();
        LoggedIn.idle();
        ChatDoodleSupportFragment doodle = SupportHelper.findFragment(activity.getSupportFragmentManager(), ChatDoodleSupportFragment.class);
        assertFalse(doodle.getBinding().toolbar.getMenu().findItem(1).isEnabled()); // nothing drawn yet
        // Two strokes down the middle of the canvas: one on its left, then one on its right.
        View canvas = doodle.getBinding().doodleLayout;
        int top = canvas.getHeight() / 2 - 50;
        for (int x : new int[]{canvas.getWidth() / 5, canvas.getWidth() * 4 / 5}) {
            long t = SystemClock.uptimeMillis();
            canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, top, 0));
            for (int i = 1; i <= 5; i++) {
                canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, top + i * 20, 0));
            }
            canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 140, MotionEvent.ACTION_UP, x, top + 100, 0));
            LoggedIn.idle();
        }
        assertTrue(doodle.getBinding().toolbar.getMenu().findItem(1).isEnabled());
        doodle.getBinding().toolbar.getMenu().performIdentifierAction(1, 0);

        List<CallLog> doodles = RealmHelper.getRealm().where(CallLog.class).equalTo("type", "Doodle").findAll();
        await(() -> doodles.size() == 1 && doodles.get(0).getMsgId() > 0);
        return doodles;
    }

    /** The card of the list's doodle row once its picture is shown, else null. */
    static View shownDoodle(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View content = list.getChildAt(i).findViewById(R.id.content);
            if (content instanceof CardView) {
                ImageView picture = content.findViewById(R.id.iv_image);
                return picture != null && picture.getDrawable() != null ? content : null;
            }
        }
        return null;
    }

    /**
     * Lets the clock go on while the replay plays: whether the left stroke showed alone before the right one came, and
     * never the right one alone (a stroke's points come from a thread of their own, so the loop waits for them too).
     */
    static boolean replaysLeftThenRight(RecyclerView list, DoodleLayout replay) throws InterruptedException {
        boolean leftAlone = false;
        for (int i = 0; i < 100 && replay.isPlaying(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            shownDoodle(list);
            int[] ink = inked(replay);
            assertFalse(ink[0] == 0 && ink[1] > 0);
            leftAlone |= ink[0] > 0 && ink[1] == 0;
        }
        assertFalse(replay.isPlaying());
        shownDoodle(list);
        return leftAlone;
    }

    /** Whether the view shows the two strokes on white: ink on its left half and on its right half, and little else. */
    static boolean showsTheDrawing(View view) {
        int[] ink = inked(view);
        return ink[0] > 0 && ink[1] > 0 && ink[0] + ink[1] < view.getWidth() * view.getHeight() / 10;
    }

    /** The pixels of the view as drawn on the screen that are inked (neither clear nor white), on its left and right half. */
    static int[] inked(View view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        int[] ink = new int[2];
        for (int y = 0; y < shot.getHeight(); y++) {
            for (int x = 0; x < shot.getWidth(); x++) {
                int pixel = shot.getPixel(x, y);
                if (Color.alpha(pixel) > 0 && (pixel | 0xFF000000) != Color.WHITE) ink[x < shot.getWidth() / 2 ? 0 : 1]++;
            }
        }
        return ink;
    }

    /** A finger's tap at the middle of the view. */
    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        LoggedIn.idle();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // the uploads' steps come a moment apart
        }
        assertTrue(done.getAsBoolean());
    }
}
