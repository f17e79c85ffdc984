/*
 * Walks call recording from the record button to playback. An unpaid user's tap must only lead to
 * the unlock dialog and the purchase page. After a saved subscription the same tap asks the peer,
 * whose granting message moves the call to recording into a file, and a second tap stops it and
 * stores a RecollectionItem for that path. The test then opens the user centre, follows each
 * started intent by building the next activity, and checks the pager hands the same file to
 * playback. A second test covers a pager whose group cannot be found.
 */
package com.zenrimex.cyvabex.call.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.cloud.lemon.MtcCall;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.PlaceholderSupportActivity;
import com.zenrimex.cyvabex.RecollectionListActivity;
import com.zenrimex.cyvabex.RecollectionListFragment;
import com.zenrimex.cyvabex.RecollectionPagerActivity;
import com.zenrimex.cyvabex.call.CallActivity;
import com.zenrimex.cyvabex.call.bean.CallRecordingState;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.realm.RecollectionItem;
import com.zenrimex.cyvabex.ui.media.RecollectionVideoPlaybackActivity;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavFragment;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavHostSupportFragment;
import com.zenrimex.cyvabex.vip.PremiumManager;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;

import io.realm.Realm;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 52, recording a call and watching it: members only. A tap on the record button of an unpaid
 * user's call offers the membership (the unlock dialog, then the membership page) and records
 * nothing. A member's tap asks the peer; once the peer allows it the SDK records the call into a
 * file, and the stop keeps it as a recollection, which the user centre's Memories card lists and
 * plays.
 */
@RunWith(RobolectricTestRunner.class)
public class CallRecordingTest {

    @Test
    public void anUnpaidUserIsOfferedTheMembershipAMembersRecordingIsKeptAndPlays() throws Exception {
        // Reuses the helper that rings and answers a call, so this side is the callee.
        ActivityController<CallActivity> screen = CallMainFragmentTest.answeredCall("record");
        CallActivity activity = screen.get();
        JTCall call = (JTCall) CallManager.getInstance().mJTCallList.peek();
        long peer = Long.parseLong(call.getServerCallId()); // the caller's end of the call on the SDK stand-in
        CallMainFragment main = find(activity.getSupportFragmentManager(), CallMainFragment.class);

        // Before any subscription is saved the tap shows the unlock dialog and leaves the state
        // outside requesting and recording.
        main.voiceRecordButton.performClick();
        LoggedIn.idle();
        BasicConfirmDialogFragment unlock = find(activity.getSupportFragmentManager(), BasicConfirmDialogFragment.class);
        assertNotNull("the unlock dialog", unlock);
        assertFalse(recording(call));

        // Confirming the dialog starts the purchase page, yet the call still records nothing and
        // the button stays unselected.
        unlock.lbConfirm.performClick();
        LoggedIn.idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(JTVipPurchaseSupportActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(recording(call));
        assertFalse(main.voiceRecordButton.isSelected());

        // The server has granted this user Premium (as VipManager stores its answer): a tap asks the
        // peer (the unlock dialog stood for the introduction), who allows it.
        PremiumManager.saveSubscription(System.currentTimeMillis() + 86_400_000L, true);
        // Expiry one day ahead (86,400,000 ms), so the user counts as a member for this tap.
        main.voiceRecordButton.performClick();
        LoggedIn.idle();
        // The tap only requests: the state waits at Requesting, with the button already selected,
        // until the peer answers.
        assertEquals(CallRecordingState.CallRecordingStateRequesting, call.recordingState);
        assertTrue(main.voiceRecordButton.isSelected());
        // The peer's consent arrives as stream data under voice_record_key; the SDK call must
        // return 0.
        assertEquals(0, MtcCall.Mtc_CallSendStreamData(peer, true, "voice_record_key", "voice_record_value_permission_granted"));
        LoggedIn.await(() -> call.recordingState == CallRecordingState.CallRecordingStateRecording);
        // recordPath is set once recording starts, and the file must already exist.
        File file = new File(call.recordPath);
        assertTrue(file.getPath(), file.isFile());

        // A second tap stops it: the file is kept as the peer's voice recollection.
        main.voiceRecordButton.performClick();
        // Each poll opens its own Realm in try-with-resources so no instance is left open; it
        // waits for exactly one recollection with this path.
        LoggedIn.await(() -> {
            try (Realm realm = RealmHelper.getInstance()) {
                return realm.where(RecollectionItem.class).equalTo("filePath", file.getPath()).count() == 1;
            }
        });
        assertEquals(CallRecordingState.CallRecordingStateStopped, call.recordingState);
        assertFalse(main.voiceRecordButton.isSelected());
        // The stopped file must have grown beyond a few bytes.
        assertTrue(file.length() > 6);

        // The user centre's Memories card: the peer's group, its recordings, the pager playing the file.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceholderSupportActivity.class)
                .putExtra("arg_nav_class", UserCenterNavHostSupportFragment.class);
        // The placeholder activity hosts whichever nav fragment class arg_nav_class names, here
        // the user centre.
        PlaceholderSupportActivity host = Robolectric.buildActivity(PlaceholderSupportActivity.class, intent).setup().get();
        LoggedIn.idle();
        find(host.getSupportFragmentManager(), UserCenterNavFragment.class).getBinding().cvMemory.performClick();
        // The Memories card opens the groups list; tapping its first row opens the list of that
        // group's recordings, which must hold just this one.
        RecollectionListActivity groups = open(shadowOf(host).getNextStartedActivity(), RecollectionListActivity.class);
        tapFirst(groups);
        RecollectionListActivity items = open(shadowOf(groups).getNextStartedActivity(), RecollectionListActivity.class);
        assertEquals(1, find(items.getSupportFragmentManager(), RecollectionListFragment.class).mAdapter.getItemCount());
        tapFirst(items);
        RecollectionPagerActivity pager = open(shadowOf(items).getNextStartedActivity(), RecollectionPagerActivity.class);
        // The pager starts playback at once, passing the recording's absolute path as
        // extra_video_path.
        Intent playback = shadowOf(pager).getNextStartedActivity();
        assertEquals(RecollectionVideoPlaybackActivity.class.getName(), playback.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), playback.getStringExtra("extra_video_path"));
        open(playback, RecollectionVideoPlaybackActivity.class);
    }

    @Test
    public void thePagerOfARecordingWhoseGroupIsGoneClosesInsteadOfCrashing() {
        // This user has no recollections, so the group the uri names cannot be found.
        LoggedIn.as("pagerOwner", "pw1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecollectionPagerActivity.class)
                .putExtra("uri", "[username:gone]").putExtra("index", 0);
        ActivityController<RecollectionPagerActivity> pager = Robolectric.buildActivity(RecollectionPagerActivity.class, intent).setup();
        LoggedIn.idle();
        // The pager must finish itself during setup rather than fail; the rest of the lifecycle is
        // then run to the end.
        assertTrue(pager.get().isFinishing());
        pager.pause().stop().destroy();
    }

    /**
     * Checks the started intent targets the expected class, then builds that activity from it and
     * runs it through setup.
     */
    private static <T extends android.app.Activity> T open(Intent started, Class<T> type) {
        assertEquals(type.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, started).setup().get();
        LoggedIn.idle();
        return activity;
    }

    /** A tap on the first row's picture of a recollection list. */
    private static void tapFirst(RecollectionListActivity list) {
        RecyclerView rows = find(list.getSupportFragmentManager(), RecollectionListFragment.class).mRecyclerView;
        // Rows bind after layout, so it waits until position 0 has a view holder before tapping
        // its thumbnail.
        LoggedIn.await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        ((RecollectionListFragment.MyViewHolder) rows.findViewHolderForAdapterPosition(0)).mImageViewThumbnail.performClick();
    }

    /**
     * Requesting counts as recording as well as Recording itself; any other state does not.
     */
    private static boolean recording(JTCall call) {
        return call.recordingState == CallRecordingState.CallRecordingStateRequesting
                || call.recordingState == CallRecordingState.CallRecordingStateRecording;
    }

    /**
     * Depth-first search: each fragment is tested, then its child fragments, before the next
     * sibling, so nested sheets and dialogs are found too.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T found = find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        // Returns null when no fragment at any depth matches.
        return null;
    }
}
