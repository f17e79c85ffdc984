/*
 * Drives the moments tab end to end against the mock API server. Each test logs in, inserts a
 * friend into Realm, and answers timeline requests with moments built from
 * MomentListSupportFragmentTest.MOMENT. It then opens the tab on the home screen and acts through
 * a row's more popup. The dispatchers run on the server's thread and add the requests they want to
 * check to copy-on-write lists, which the test thread reads. Checks poll with await on both the
 * recorded requests and the Realm state. The two private helpers find a view by type and climb
 * from a shown text to its list row.
 */
package com.zenrimex.cyvabex.moment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.emoji.EmojiPickerDialogFragment;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.moment.MomentExtendKt;
import com.zenrimex.cyvabex.moment.db.Moment;
import com.zenrimex.cyvabex.moment.db.MomentComment;
import com.zenrimex.cyvabex.view.JTKeyboard;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.home.HomePrimarySupportFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 66 from the moments tab: a moment's more menu likes a friend's moment with an emoji and
 * deletes the user's own moment after the confirmation; both are sent to the server and kept. Its
 * comment item opens the comment bar; a comment sent there is posted (postComment), kept on the
 * moment and shown in its row. Its "more reactions" picks the emoji from the emoji picker.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentActionsTest {

    @Test
    public void likesAMomentAndDeletesOwnOne() throws Exception {
        MockWebServer server = ApiServer.get();
        LoggedIn.start();
        String bob = LoggedIn.create("likesAMomentBob", "pw");
        String uid = LoggedIn.as("likesAMomentAndDeletesOwnOne", "pw");
        ServerFriend friend = new ServerFriend();
        friend.setUid(bob);
        friend.setName("Bob");
        friend.setSortKey("bob");
        friend.setRelationType(13);
        // Realm writes must run inside a transaction, so the friend is inserted through
        // executeTransaction before the list loads.
        RealmHelper.getInstance().executeTransaction(r -> r.insert(friend));
        long t = System.currentTimeMillis() - 60_000;
        // The second moment is the same template with its ids m1 and u1 turned into m2 and u2 and
        // its text changed. This gives the two rows distinct ids and texts. It is authored by the
        // logged-in uid, so it is the user's own moment, and it is 1000 ms older than the
        // friend's.
        String moments = "{\"result\":1,\"data\":{\"momentList\":[" + String.format(MomentListSupportFragmentTest.MOMENT, bob, t, t)
                + "," + String.format(MomentListSupportFragmentTest.MOMENT, uid, t - 1000, t - 1000).replace("m1", "m2").replace("u1", "u2").replace("first day at the lake", "my own moment") + "]}}";
        List<RecordedRequest> actions = new CopyOnWriteArrayList<>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Timeline and detail both get the full list, so either kind of load yields the
                // two moments.
                if ("/moments/v3/timeline".equals(path) || "/moments/v3/detail".equals(path)) {
                    return new MockResponse().setBody(moments);
                }
                // Only like and delete requests are recorded, so the first recorded action is the
                // like and the second the delete.
                if ("/moments/v3/like".equals(path) || "/moments/v3/delete".equals(path)) {
                    actions.add(request);
                    return new MockResponse().setBody("{\"result\":1,\"data\":{}}");
                }
                // Any other path gets a 404, so no unexpected endpoint can look successful.
                return new MockResponse().setResponseCode(404);
            }
        });
        HomePrimarySupportFragment home = MomentListSupportFragmentTest.start();
        home.getBottomNavigationView().findViewById(MainSupportActivity.TAB_MOMENTS).performClick();
        LoggedIn.idle();
        MomentListSupportFragment list = MomentPublishSupportFragmentTest.find(home.requireActivity().getSupportFragmentManager(), MomentListSupportFragment.class);
        // The rows appear only after the timeline answer is applied, so the test polls until both
        // texts are shown.
        MomentListSupportFragmentTest.await(() -> row(list, "first day at the lake") != null && row(list, "my own moment") != null);

        row(list, "first day at the lake").findViewById(R.id.ivMore).performClick();
        LoggedIn.idle();
        // Robolectric's shadow of the application keeps the last popup window shown, which is the
        // more menu just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        popup.getContentView().findViewById(R.id.emoji1).performClick();
        LoggedIn.idle();
        // The like is confirmed on the Realm copy of moment m1, not only on the request.
        MomentListSupportFragmentTest.await(() -> RealmHelper.getInstance().where(Moment.class).equalTo("momentId", "m1").findFirst().isLiked());
        // readUtf8 drains the recorded body buffer, so each body is read once here.
        String like = actions.get(0).getBody().readUtf8();
        assertTrue(like, like.contains("m1"));

        row(list, "my own moment").findViewById(R.id.ivMore).performClick();
        LoggedIn.idle();
        // The delete item comes from the popup of the user's own moment, opened just before.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.moment_more_popup_menu_delete).performClick();
        LoggedIn.idle();
        // Deleting asks for confirmation first, unlike liking; the request is sent only after
        // tv_ok is clicked.
        BasicConfirmDialogFragment confirm = MomentPublishSupportFragmentTest.find(home.requireActivity().getSupportFragmentManager(), BasicConfirmDialogFragment.class);
        confirm.requireView().findViewById(R.id.tv_ok).performClick();
        LoggedIn.idle();
        // Two recorded actions mean the delete has arrived after the like.
        MomentListSupportFragmentTest.await(() -> actions.size() == 2);
        assertEquals("/moments/v3/delete", actions.get(1).getPath());
        assertTrue(actions.get(1).getBody().readUtf8().contains("m2"));
    }

    /** Its "more reactions" opens the emoji picker (a tab per category), and an emoji tapped there likes the moment. */
    @Test
    public void likesAMomentWithAnEmojiFromMoreReactions() throws Exception {
        LoggedIn.start();
        String bob = LoggedIn.create("moreReactionsBob", "pw");
        LoggedIn.as("likesAMomentWithAnEmojiFromMoreReactions", "pw");
        ServerFriend friend = new ServerFriend();
        friend.setUid(bob);
        friend.setName("Bob");
        friend.setSortKey("bob");
        friend.setRelationType(13);
        RealmHelper.getInstance().executeTransaction(r -> r.insert(friend));
        long t = System.currentTimeMillis() - 60_000;
        String moments = "{\"result\":1,\"data\":{\"momentList\":[" + String.format(MomentListSupportFragmentTest.MOMENT, bob, t, t) + "]}}";
        List<RecordedRequest> likes = new CopyOnWriteArrayList<>();
        ApiServer.get().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("/moments/v3/like".equals(request.getPath())) {
                    likes.add(request);
                    return new MockResponse().setBody("{\"result\":1,\"data\":{}}");
                }
                // Every path other than like gets the moment list.
                return new MockResponse().setBody(moments);
            }
        });
        HomePrimarySupportFragment home = MomentListSupportFragmentTest.start();
        home.getBottomNavigationView().findViewById(MainSupportActivity.TAB_MOMENTS).performClick();
        LoggedIn.idle();
        MomentListSupportFragment list = MomentPublishSupportFragmentTest.find(home.requireActivity().getSupportFragmentManager(), MomentListSupportFragment.class);
        MomentListSupportFragmentTest.await(() -> row(list, "first day at the lake") != null);

        row(list, "first day at the lake").findViewById(R.id.ivMore).performClick();
        LoggedIn.idle();
        // iv_more in the popup is the "more reactions" entry, which opens the emoji picker.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_more).performClick();
        LoggedIn.idle();
        // The picker is found in the list fragment's child fragment manager, not the activity's.
        EmojiPickerDialogFragment picker = MomentPublishSupportFragmentTest.find(list.getChildFragmentManager(), EmojiPickerDialogFragment.class);
        assertNotNull(picker);
        View sheet = picker.requireView();
        // A RecyclerView adds its child views only during layout, so the sheet is measured and
        // laid out at an exact 1080 by 1920 before its pages are read.
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        sheet.layout(0, 0, 1080, 1920);
        // The pager's first child is cast to the RecyclerView that holds its pages.
        RecyclerView pages = (RecyclerView) ((ViewGroup) sheet.findViewById(R.id.view_pager)).getChildAt(0);
        // The page at position 1 is itself a RecyclerView of emojis, and its first item is the one
        // tapped.
        RecyclerView emojis = (RecyclerView) pages.getLayoutManager().findViewByPosition(1);
        // The emoji's text is captured before the tap, so the wait can compare it with the emoji
        // stored on the moment.
        String emoji = ((android.widget.TextView) emojis.getChildAt(0).findViewById(R.id.tv_emoji_content)).getText().toString();
        emojis.getChildAt(0).performClick();

        // Passes only once exactly one like request was sent and m1's own emoji in Realm equals
        // the tapped one.
        MomentListSupportFragmentTest.await(() -> likes.size() == 1
                && emoji.equals(MomentExtendKt.selfEmoji(RealmHelper.getInstance().where(Moment.class).equalTo("momentId", "m1").findFirst())));
        assertTrue(likes.get(0).getBody().readUtf8().contains("m1"));
    }

    @Test
    public void commentsOnAMoment() throws Exception {
        LoggedIn.start();
        String bob = LoggedIn.create("commentsOnAMomentBob", "pw");
        String uid = LoggedIn.as("commentsOnAMoment", "pw");
        ServerFriend friend = new ServerFriend();
        friend.setUid(bob);
        friend.setName("Bob");
        friend.setSortKey("bob");
        friend.setRelationType(13);
        RealmHelper.getInstance().executeTransaction(r -> r.insert(friend));
        long t = System.currentTimeMillis() - 60_000;
        String moments = "{\"result\":1,\"data\":{\"momentList\":[" + String.format(MomentListSupportFragmentTest.MOMENT, bob, t, t) + "]}}";
        List<RecordedRequest> comments = new CopyOnWriteArrayList<>();
        ApiServer.get().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("/moments/v3/postComment".equals(request.getPath())) {
                    comments.add(request);
                    try {
                        // The body is cloned because reading consumes the buffer; the original
                        // stays readable for the later assertion on commentInfo.
                        JSONObject body = new JSONObject(request.getBody().clone().readUtf8());
                        // The reply echoes the request's commentUuid and commentInfo and fixes
                        // commentId at 5, the id the later Realm query waits for.
                        return new MockResponse().setBody("{\"result\":1,\"data\":{\"commentUuid\":\"" + body.getString("commentUuid") + "\",\"commentId\":5,"
                                + "\"commentInfo\":" + JSONObject.quote(body.getString("commentInfo")) + ",\"createTime\":" + System.currentTimeMillis()
                                + ",\"fromUser\":{\"uid\":\"" + uid + "\",\"nickName\":\"me\"}}}");
                    } catch (org.json.JSONException e) {
                        // A body that is not valid JSON, or that lacks either field, gets a 400.
                        return new MockResponse().setResponseCode(400);
                    }
                }
                return new MockResponse().setBody(moments);
            }
        });
        HomePrimarySupportFragment home = MomentListSupportFragmentTest.start();
        home.getBottomNavigationView().findViewById(MainSupportActivity.TAB_MOMENTS).performClick();
        LoggedIn.idle();
        MomentListSupportFragment list = MomentPublishSupportFragmentTest.find(home.requireActivity().getSupportFragmentManager(), MomentListSupportFragment.class);
        MomentListSupportFragmentTest.await(() -> row(list, "first day at the lake") != null);

        row(list, "first day at the lake").findViewById(R.id.ivMore).performClick();
        LoggedIn.idle();
        // The comment item of the more popup opens the comment bar instead of sending anything.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.moment_more_popup_menu_comment).performClick();
        LoggedIn.idle();
        // The comment bar is found by type as a JTKeyboard in the list's view tree, and its text
        // field as the first EditText inside it.
        JTKeyboard keyboard = find((ViewGroup) list.requireView(), JTKeyboard.class);
        EditText field = find(keyboard, EditText.class);
        // The text carries leading and trailing spaces; the posted commentInfo is expected trimmed
        // to "what a view".
        field.setText("  what a view ");
        // The IME send action is what submits the comment; no send button is clicked.
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        LoggedIn.idle();

        // Waits for both the posted request and the stored comment with id 5, which the dispatcher
        // assigned.
        MomentListSupportFragmentTest.await(() -> comments.size() == 1 && RealmHelper.getInstance().where(MomentComment.class).equalTo("commentId", 5L).count() == 1);
        assertEquals("what a view", new JSONObject(comments.get(0).getBody().readUtf8()).getString("commentInfo"));
        // The comment must also be attached to moment m1's comment list, not only stored on its
        // own.
        assertEquals(1, RealmHelper.getInstance().where(Moment.class).equalTo("momentId", "m1").findFirst().getCommentList().size());
        MomentListSupportFragmentTest.await(() -> MomentListSupportFragmentTest.shown(list.requireView(), "what a view") != null);
    }

    /** The first view of that type under root. */
    private static <T extends View> T find(ViewGroup root, Class<T> type) {
        // A depth-first, preorder search: earlier siblings and their subtrees are searched before
        // later ones. The root itself is never tested, and the result is null when nothing
        // matches.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the list that shows that text. */
    private static View row(MomentListSupportFragment list, String text) {
        RecyclerView recycler = list.getBinding().recyclerView;
        // Starts at the view showing the text and climbs parents until the next one up is the
        // RecyclerView, which yields the item view; it stays null when the text is not shown.
        View view = MomentListSupportFragmentTest.shown(list.requireView(), text);
        while (view != null && view.getParent() != recycler) {
            view = (View) view.getParent();
        }
        return view;
    }
}
