/*
 * Robolectric tests of picking an avatar from the album on ann's account page. account() logs in,
 * grants media read permissions, adds one photo and opens the album for result; each test starts
 * from it. The first test drives the whole chain: album, crop page, Done, an upload answered by
 * MockWebServer, and byte equality between the crop and the stored upload. The other tests cover
 * the album's folder popup, the pruning of a media row whose file is gone, and a pinch that turns
 * into a drag. Because nothing delivers activity results here, results are passed back by hand,
 * innermost first.
 */
package com.zenrimex.cyvabex.avatar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvabex.R;
import unnamed.ActivityMediaPickBinding;
import unnamed.MediaFileManager;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.PlaceholderSupportActivity;
import com.zenrimex.cyvabex.im.ChatSupportFragmentTest;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.ui.usercenter.AccountNavFragment;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavFragment;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavHostSupportFragment;
import com.zenrimex.cyvabex.view.CropImageView;

import io.realm.Realm;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 13, the avatar: a photo of the album is cropped on the crop page, whose Done sits in its bar,
 * and the crop becomes the avatar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ImageCropActivityTest {

    @Test
    public void aPhotoCroppedWithTheBarsDoneBecomesTheAvatar() throws Exception {
        // account() leaves the album intent pending as a start-for-result on this activity.
        PlaceholderSupportActivity activity = account();

        // The album: a tapped photo opens the crop page.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        MediaPickActivity album = Robolectric.buildActivity(MediaPickActivity.class, pick.intent).setup().get();
        RecyclerView grid = ((ActivityMediaPickBinding) album.getBinding()).recyclerView;
        // More than one item is needed so that child 1 exists to be tapped.
        LoggedIn.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 1);
        // Without a parent layout pass the grid has no children, so it is measured and laid out at
        // the full 1080x1920 screen.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(1).performClick();
        LoggedIn.idle();
        ShadowActivity.IntentForResult cropIntent = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(ImageCropActivity.class.getName(), cropIntent.intent.getComponent().getClassName());

        // The crop page shows the photo under its frame, and its bar the title and Done.
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, cropIntent.intent).setup().get();
        // The photo loads asynchronously, so the test waits for a drawable before checking sizes.
        LoggedIn.await(() -> crop.cropImageView.getDrawable() != null);
        // The qualifiers give 360dp x 640dp at xxhdpi (3x), so the screen is 1080x1920 px. The
        // crop view must fill the width and be taller than it is wide.
        assertTrue(crop.cropImageView.getWidth() == 1080 && crop.cropImageView.getHeight() > 1080);
        ViewGroup bar = crop.findViewById(R.id.toolbar);
        assertNotNull(shown(bar, crop.getString(R.string.Photo)));
        View done = shown(bar, crop.getString(R.string.Done));
        assertNotNull("Done shown in the bar", done);
        Rect onScreen = new Rect();
        // Done must lie inside the 1080 px width and below the top edge, not pushed off screen.
        assertTrue(done.getGlobalVisibleRect(onScreen) && onScreen.right <= 1080 && onScreen.top >= 0);

        MockWebServer server = ApiServer.get();
        server.enqueue(new MockResponse().setBody("{\"result\":1,\"data\":{\"ossList\":[{\"provider\":\"aws\","
                + "\"endPoint\":\"s3.us-west-2.amazonaws.com\",\"accessKeyId\":\"AK\",\"accessKeySecret\":\"SK\","
                + "\"securityToken\":\"TK\",\"bucketName\":\"media\",\"absolutePath\":\"avatar/ann/me.jpg\"}]}}"));
        server.enqueue(new MockResponse().setBody("{\"result\":1,\"data\":{\"url\":\"oss://aws/avatar1\"}}"));
        done.performClick();
        assertTrue(crop.isFinishing());
        // The crop page returns the cropped media under "media"; its Uri path is the crop file
        // compared at the end.
        ROMediaFile cropped = shadowOf(crop).getResultIntent().getParcelableExtra("media");
        File croppedFile = new File(cropped.getUri().getPath());
        // Results go back by hand, crop to album and then album to account page, since each
        // finishes only after the result it hands on.
        shadowOf(album).receiveResult(cropIntent.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertTrue(album.isFinishing());
        shadowOf(activity).receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // Each poll advances the main looper 50 ms so the upload's delayed steps can run.
        LoggedIn.await(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // the upload's steps come a moment apart
            return "encrypted://oss://aws/avatar1".equals(JTProfileManager.getInstance().getAvatarLarge());
        });

        // What was uploaded is the crop.
        assertArrayEquals(Files.readAllBytes(croppedFile.toPath()),
                Files.readAllBytes(new File(activity.getFilesDir(), "s3/media/avatar/ann/me.jpg").toPath()));
    }

    /**
     * The album's title drops down its folders under the bar: all photos and the photo's own folder,
     * each with its name and count; a folder tapped is shown, and a tap under the list closes it.
     */
    @Test
    public void theAlbumsTitleOpensItsFolders() throws Exception {
        PlaceholderSupportActivity activity = account();
        MediaPickActivity album = Robolectric.buildActivity(MediaPickActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        ActivityMediaPickBinding bar = (ActivityMediaPickBinding) album.getBinding();
        // The grid must have its data before the title is tapped, or the folder list may be empty.
        LoggedIn.await(() -> bar.recyclerView.getAdapter() != null && bar.recyclerView.getAdapter().getItemCount() > 1);
        bar.titleLayout.performClick();
        LoggedIn.idle();

        // The folder list is a PopupWindow, which Robolectric tracks on the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView folders = popup.getContentView().findViewById(R.id.folder_list);
        // Exactly two folders: all photos and the folder holding the one added photo.
        assertEquals(2, folders.getChildCount());
        View own = folders.getChildAt(1);
        TextView name = own.findViewById(R.id.tv_folder_name);
        // seen() requires the full view in its window, so rows clipped by the bar fail.
        assertTrue(seen(name) && seen(own.findViewById(R.id.tv_media_count)) && seen(own.findViewById(R.id.iv_first_image)));
        String folder = name.getText().toString();
        assertTrue(folder.length() > 0);

        own.performClick();
        LoggedIn.idle();
        assertEquals(folder, bar.titleText.getText().toString());
        // rootViewBg is the area under the list; a tap there must dismiss the popup.
        View under = popup.getContentView().findViewById(R.id.rootViewBg);
        assertTrue(seen(under));
        under.performClick();
        assertFalse(popup.isShowing());
    }

    /**
     * The album's camera tile stays once the album has read the phone's media store, which drops
     * the rows of photos gone from the phone since.
     */
    @Test
    public void theAlbumKeepsItsCameraTileOnceItHasReadThePhonesPhotos() throws Exception {
        PlaceholderSupportActivity activity = account();
        Realm media = MediaFileManager.INSTANCE.getRealm();
        // A media row with id 9999 points at a file that was never created, so the album's media
        // store read should delete it.
        media.executeTransaction(r -> {
            ROMediaFile gone = r.createObject(ROMediaFile.class, 9999L);
            gone.setMediaType(1);
            gone.setData(new File(activity.getFilesDir(), "gone.png").getPath());
        });
        MediaPickActivity album = Robolectric.buildActivity(MediaPickActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView grid = ((ActivityMediaPickBinding) album.getBinding()).recyclerView;
        // The row's disappearance shows that the read has finished before the tiles are checked.
        LoggedIn.await(() -> grid.getAdapter() != null
                && media.where(ROMediaFile.class).equalTo("mediaId", 9999L).findFirst() == null);
        List<?> tiles = ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
        // The camera tile is the entry with an invalid id; the photo tile is the added me.png.
        assertTrue(tiles.stream().anyMatch(tile -> ((ROMediaFile) tile).isInvalidId()));
        assertTrue(tiles.stream().anyMatch(tile -> "me.png".equals(((ROMediaFile) tile).getDisplayName())));
    }

    /** A pinch whose first finger is lifted goes on as a drag of the second: the photo moves as far as that finger, no jump. */
    @Test
    public void aPinchGoneOnWithItsSecondFingerMovesThePhotoAsFarAsThatFinger() {
        CropImageView crop = new CropImageView(RuntimeEnvironment.getApplication());
        crop.setImageDrawable(new BitmapDrawable(crop.getResources(), Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        // A 1080x1080 view holding a 10x10 bitmap, laid out directly with no parent.
        crop.layout(0, 0, 1080, 1080);
        crop.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        crop.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 300, 300));
        crop.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 300, 300));
        // With no index bits the pointer-up lifts index 0, which touch() gives id 0 at (100,100).
        crop.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 100, 100, 300, 300));
        // One finger gets id 1, the lifted pinch's second finger, so this move from (300,300) to
        // (310,300) should shift the photo by exactly 10 px in x and 0 in y.
        crop.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 310, 300));
        float[] moved = new float[9];
        crop.getImageMatrix().getValues(moved);
        assertEquals(10f, moved[Matrix.MTRANS_X], 0.01f);
        assertEquals(0f, moved[Matrix.MTRANS_Y], 0.01f);
    }

    /** A touch event of one finger (xy = x, y) or two (x0, y0, x1, y1). */
    private static MotionEvent touch(int action, float... xy) {
        // An odd xy length drops the last value.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Ids come out as 1 for one finger and as 0 and 1 for two, so a lone finger continues
            // as the second finger of a pair.
            properties[i].id = i + 2 - count;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Both times are 0, with meta state, buttons, device, edge flags, source and flags at 0
        // and precision 1.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** ann's account page, whose avatar row has opened the album (one photo on the phone). */
    private static PlaceholderSupportActivity account() throws Exception {
        LoggedIn.as("ann", "pw1234");
        // Without these grants the album cannot read the phone's media.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        // Adds the single photo, me.png, that the album's tests expect.
        ChatSupportFragmentTest.addPhoto("me.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceholderSupportActivity.class)
                .putExtra("arg_nav_class", UserCenterNavHostSupportFragment.class);
        PlaceholderSupportActivity activity = Robolectric.buildActivity(PlaceholderSupportActivity.class, intent).setup().get();
        LoggedIn.idle();
        // Tapping the name opens the account page, where the avatar preference lives.
        LoggedIn.find(activity.getSupportFragmentManager(), UserCenterNavFragment.class).getBinding().tvName.performClick();
        LoggedIn.idle();
        AccountNavFragment account = LoggedIn.find(activity.getSupportFragmentManager(), AccountNavFragment.class);
        // Clicked in code rather than through the list; the album start that tests read comes from
        // here.
        account.onPreferenceClick(account.findPreference("avatar"));
        LoggedIn.idle();
        return activity;
    }

    /** Whether the whole of v shows in its window. */
    private static boolean seen(View v) {
        // Equal width and height of the visible rect rule out partly clipped views.
        Rect r = new Rect();
        return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(r)
                && r.width() == v.getWidth() && r.height() == v.getHeight();
    }

    /** The text view under root that shows text, or null. */
    private static View shown(View root, String text) {
        // Depth-first in child order, returning the first exact text match that is shown and has
        // width.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown() && root.getWidth() > 0) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
