/*
 * Tests the chat's expression panel end to end: sending an emoji, a store sticker and a GIF, and
 * managing store sticker packs. A MockWebServer stands behind the app, with a dispatcher per test
 * serving sticker files, GIF listings or 404s, and packs are added straight through
 * JTStoreStickerManager as JSON. Each test waits, with LoggedIn.idle inside await, until Realm
 * shows the downloads or deletions, then drives the panel's ViewPager and RecyclerViews after
 * giving them a fixed layout with the local layout helper. Sent messages are checked through their
 * CallLog rows by type, content and JSON payload.
 */
package com.zenrimex.cyvabex.im;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvabex.R;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.sticker.JTStoreStickerManager;
import com.zenrimex.cyvabex.sticker.ROStickerPack;
import com.zenrimex.cyvabex.sticker.ROStickerPackItem;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.EmojiPagerAdapter;
import unnamed.StickerManageFragment;

import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.await;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.openChat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 31: the chat panel's expressions. An emoji picked on the emoji page goes into the text that
 * is sent; a store pack's sticker is sent from the pack's page; the GIF page loads Giphy's trending GIFs (a MockWebServer here, cyvabex.giphy.url) and
 * a GIF tapped is sent with its URLs.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatExpressionsTest {

    @Test
    public void sendsAnEmojiAStickerAndAGifFromThePanel() throws Exception {
        MockWebServer server = ApiServer.get();
        // server.url("") ends in a slash, which the regex strips so the app's request paths such
        // as /v1/gifs/trending join the base with a single slash; the property is set before the
        // chat opens.
        System.setProperty("cyvabex.giphy.url", server.url("").toString().replaceAll("/$", ""));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/v1/gifs/trending")) {
                    return new MockResponse().setBody("{\"data\":[{\"id\":\"g1\",\"title\":\" dancing cat \",\"images\":{"
                            + "\"fixed_width_small\":{\"url\":\"" + server.url("/g1s.gif") + "\",\"width\":100,\"height\":80,\"size\":900},"
                            + "\"fixed_height\":{\"url\":\"" + server.url("/g1.gif") + "\",\"width\":250,\"height\":200,\"size\":9000}}}]}");
                }
                if (request.getPath().equals("/s1.png")) {
                    // The sticker file's body is four bytes, matching the item's declared length
                    // of 4.
                    return new MockResponse().setBody("PNG!");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        LoggedIn.as("exp-ann", "pw1");
        String bob = LoggedIn.create("exp-bob", "pw2");
        // A store pack, as the sticker store hands it: its sticker's file is fetched.
        JTStoreStickerManager.addStickerPack("{\"contentId\":\"p1\",\"names\":{\"en\":\"Cats\"},\"coverThumbnailUrl\":\"\","
                + "\"tags\":[],\"items\":[{\"itemId\":\"s1\",\"fileUrl\":\"" + server.url("/s1.png") + "\",\"md5\":\"5d41402abc4b2a76b9719d911017c592\","
                + "\"fileName\":\"s1.png\",\"names\":{\"en\":\"Hello\"},\"suffix\":\"png\",\"width\":120,\"height\":120,\"length\":4}]}");
        // The pack's item counts as downloaded once its file URL has a local URI; idling inside
        // the poll lets the download's main-thread work run.
        await(() -> {
            LoggedIn.idle();
            ROStickerPackItem item = RealmHelper.getRealm().where(ROStickerPackItem.class).findFirst();
            return item != null && item.getFileUrl().getLocalUriString() != null;
        });
        MessageActivity activity = openChat(Person.create(null, bob, "bob"));

        // The emoji tool: the emoji page's first emoji goes into the input, which is sent.
        activity.findViewById(R.id.iv_emoji).performClick();
        LoggedIn.idle();
        ViewPager pager = activity.findViewById(R.id.vp_emoji);
        RecyclerView emojis = (RecyclerView) ((EmojiPagerAdapter) pager.getAdapter()).currentPage;
        layout(emojis);
        View first = null;
        // Takes the first child whose view type differs from position 0's, skipping leading rows
        // of that type; if none differs, first stays null and the click fails.
        for (int i = 0; i < emojis.getChildCount() && first == null; i++) {
            if (emojis.getChildViewHolder(emojis.getChildAt(i)).getItemViewType() != emojis.getAdapter().getItemViewType(0)) first = emojis.getChildAt(i);
        }
        first.performClick();
        LoggedIn.idle();
        EditText input = activity.findViewById(R.id.et_input);
        // The expected text is a surrogate pair: two Java chars for one code point.
        assertEquals("\uD83D\uDE00", input.getText().toString());
        activity.findViewById(R.id.ib_send_text).performClick();
        LoggedIn.idle();
        List<CallLog> texts = RealmHelper.getRealm().where(CallLog.class).equalTo("type", "Text").findAll();
        await(() -> texts.size() == 1 && texts.get(0).getMsgId() > 0);
        // The message content is the input text unchanged.
        assertEquals("\uD83D\uDE00", texts.get(0).getContent());
        // The panel's delete key takes the emoji before the cursor out of what is typed.
        input.append("hi\uD83D\uDE00");
        input.setSelection(input.length());
        activity.findViewById(R.id.iv_emoji_delete).performClick();
        // The delete key removes both chars of the pair at once, leaving the two-char "hi", so it
        // works on code points rather than single chars.
        assertEquals("hi", input.getText().toString());
        // Clearing the input keeps the leftover text out of the later sends.
        input.setText("");

        // The pack's page: its sticker is sent with the pack's and the sticker's ids.
        EmojiPagerAdapter pages = (EmojiPagerAdapter) pager.getAdapter();
        // stickerPageStart is the pager index of the first store pack's page; the pack added above
        // is the only one.
        pager.setCurrentItem(pages.stickerPageStart(), false);
        LoggedIn.idle();
        RecyclerView stickers = (RecyclerView) pages.currentPage;
        layout(stickers);
        stickers.getChildAt(0).performClick();
        LoggedIn.idle();
        List<CallLog> sticker = RealmHelper.getRealm().where(CallLog.class).equalTo("type", "Sticker").findAll();
        await(() -> sticker.size() == 1 && sticker.get(0).getMsgId() > 0);
        // A sticker's text content is its English name formatted with the square brackets string,
        // here built from "Hello".
        assertEquals(activity.getString(R.string.square_brackets_format, "Hello"), sticker.get(0).getContent());
        // The pack and item ids travel in the message's user data JSON, not in its content.
        JSONObject info = new JSONObject(sticker.get(0).getUserData());
        assertEquals("p1", info.getString("contentId"));
        assertEquals("s1", info.getString("itemId"));

        // The GIF page: Giphy's trending GIFs are listed, the one tapped is sent.
        pager.setCurrentItem(((EmojiPagerAdapter) pager.getAdapter()).gifPageIndex(), false);
        RecyclerView gifs = activity.findViewById(R.id.gifListView);
        await(() -> {
            LoggedIn.idle();
            // Waits until the GIF adapter holds exactly the one GIF the dispatcher serves.
            return gifs.getAdapter() != null && ((com.zenrimex.cyvabex.im.gif.ImGifAdapter) gifs.getAdapter()).getData().size() == 1;
        });
        layout(gifs);
        gifs.getChildAt(0).performClick();
        LoggedIn.idle();
        List<CallLog> sent = RealmHelper.getRealm().where(CallLog.class).equalTo("type", "Gif").findAll();
        await(() -> sent.size() == 1 && sent.get(0).getMsgId() > 0);
        assertEquals("[dancing cat]", sent.get(0).getContent());
        // The extra holds the larger rendition's URL; the expected string has each / escaped as \/
        // to match how the serialized JSON writes it.
        assertTrue(new JSONObject(sent.get(0).getExtra()).toString().contains(server.url("/g1.gif").toString().replace("/", "\\/")));
        // The GIF search's close button brings the input row back.
        activity.findViewById(R.id.iv_gif_close).performClick();
        // Closing the GIF search must restore the send row's visibility.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_send_section).getVisibility());
    }

    /** Job 31's pack management: the panel's first tab opens the manage page, a pack removed there leaves Realm, the page's list at once (the empty view shows after the last) and the panel; a cancelled removal keeps it. */
    @Test
    public void removesAStorePackFromTheManagePage() throws Exception {
        MockWebServer server = ApiServer.get();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only sticker files under /d are served, so both items download while the pack
                // covers get 404.
                return request.getPath().startsWith("/d") ? new MockResponse().setBody("PNG!") : new MockResponse().setResponseCode(404);
            }
        });
        LoggedIn.as("stk-ann", "pw1");
        String bob = LoggedIn.create("stk-bob", "pw2");
        JTStoreStickerManager.addStickerPack("{\"contentId\":\"m1\",\"names\":{\"en\":\"Dogs\"},\"coverThumbnailUrl\":\"" + server.url("/m1.png") + "\","
                + "\"tags\":[],\"items\":[{\"itemId\":\"d1\",\"fileUrl\":\"" + server.url("/d1.png") + "\",\"md5\":\"7d793037a0760186574b0282f2f435e7\","
                + "\"fileName\":\"d1.png\",\"names\":{\"en\":\"Woof\"},\"suffix\":\"png\",\"width\":120,\"height\":120,\"length\":4}]}");
        JTStoreStickerManager.addStickerPack("{\"contentId\":\"m2\",\"names\":{\"en\":\"Owls\"},\"coverThumbnailUrl\":\"" + server.url("/m2.png") + "\","
                + "\"tags\":[],\"items\":[{\"itemId\":\"d2\",\"fileUrl\":\"" + server.url("/d2.png") + "\",\"md5\":\"5f4dcc3b5aa765d61d8327deb882cf99\",\"fileName\":\"d2.png\",\"names\":{\"en\":\"Hoot\"},\"suffix\":\"png\",\"width\":120,\"height\":120,\"length\":4}]}");
        await(() -> {
            LoggedIn.idle();
            return RealmHelper.getRealm().where(ROStickerPack.class).count() == 2;
        });
        MessageActivity activity = openChat(Person.create(null, bob, "bob"));
        activity.findViewById(R.id.iv_emoji).performClick();
        LoggedIn.idle();
        RecyclerView indicator = activity.findViewById(R.id.rcl_emoji_indicator);
        // The tab count before any removal; the final check expects it to drop by the two packs
        // removed.
        int tabs = indicator.getAdapter().getItemCount();
        layout(indicator);
        // The pack's tab shows its cover (its placeholder while the cover loads).
        assertNotNull(((ImageView) indicator.getChildAt(tabs - 1).findViewById(R.id.iv_indicator)).getDrawable());
        // The first indicator tab opens StickerManageFragment rather than an expression page.
        indicator.getChildAt(0).performClick();
        LoggedIn.idle();
        StickerManageFragment page = LoggedIn.find(activity.getSupportFragmentManager(), StickerManageFragment.class);
        RecyclerView packs = page.getBinding38().recyclerView;

        // Cancelled: the pack stays; confirmed: its row leaves with it, the other's stays; then the last.
        for (int tv : new int[] {R.id.tv_cancel, R.id.tv_ok, R.id.tv_ok}) {
            // The expected count is computed before the click: one fewer only when the button is
            // OK.
            long left = packs.getAdapter().getItemCount() - (tv == R.id.tv_ok ? 1 : 0);
            layout(packs);
            packs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
            LoggedIn.idle();
            BasicConfirmDialogFragment dialog = LoggedIn.find(page.getChildFragmentManager(), BasicConfirmDialogFragment.class);
            dialog.requireView().findViewById(tv).performClick();
            // Realm's pack count is polled until it matches; the adapter is then expected to match
            // with no further wait.
            await(() -> {
                LoggedIn.idle();
                return RealmHelper.getRealm().where(ROStickerPack.class).count() == left;
            });
            assertEquals(left, packs.getAdapter().getItemCount());
        }
        // After the last pack is removed the page shows its empty view.
        assertEquals(View.VISIBLE, page.getBinding38().emptyView.getVisibility());
        assertEquals(tabs - 2, indicator.getAdapter().getItemCount());
    }

    /** A sticker that two store packs share keeps its file record and file when one of the packs is deleted. */
    @Test
    public void aStickerSharedByTwoPacksKeepsItsFileWhenOnePackIsDeleted() throws Exception {
        MockWebServer server = ApiServer.get();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/d") ? new MockResponse().setBody("PNG!") : new MockResponse().setResponseCode(404);
            }
        });
        LoggedIn.as("stk-shared", "pw1");
        // Both packs share this items suffix, so they list the same item id, file URL and file
        // name.
        String items = "\"tags\":[],\"items\":[{\"itemId\":\"d1\",\"fileUrl\":\"" + server.url("/d1.png") + "\",\"md5\":\"7d793037a0760186574b0282f2f435e7\","
                + "\"fileName\":\"d1.png\",\"names\":{\"en\":\"Woof\"},\"suffix\":\"png\",\"width\":120,\"height\":120,\"length\":4}]}";
        JTStoreStickerManager.addStickerPack("{\"contentId\":\"m1\",\"names\":{\"en\":\"Dogs\"},\"coverThumbnailUrl\":\"\"," + items);
        JTStoreStickerManager.addStickerPack("{\"contentId\":\"m2\",\"names\":{\"en\":\"Pups\"},\"coverThumbnailUrl\":\"\"," + items);
        await(() -> {
            LoggedIn.idle();
            ROStickerPackItem item = RealmHelper.getRealm().where(ROStickerPackItem.class).findFirst();
            // Both packs stored and the shared item downloaded must hold before deleting, or the
            // kept file could be missing for another reason.
            return RealmHelper.getRealm().where(ROStickerPack.class).count() == 2 && item != null && item.getFileUrl().getLocalUriString() != null;
        });

        JTStoreStickerManager.deleteStickerPack("m1");
        await(() -> {
            LoggedIn.idle();
            return RealmHelper.getRealm().where(ROStickerPack.class).count() == 1;
        });
        // The surviving pack's first item is the shared sticker; its file record must still be
        // attached.
        ROStickerPackItem kept = RealmHelper.getRealm().where(ROStickerPack.class).equalTo("contentId", "m2").findFirst().getItems().first();
        assertNotNull(kept.getFileUrl());
        // The local URI is turned into a file path to check that the downloaded file itself was
        // not deleted with the other pack.
        assertTrue(new File(Uri.parse(kept.getFileUrl().getLocalUriString()).getPath()).exists());
    }

    /**
     * Exact 1080x1600 specs followed by layout make a RecyclerView or pager page create its
     * children so getChildAt and view holder lookups work.
     */
    private static void layout(ViewGroup list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
    }
}

