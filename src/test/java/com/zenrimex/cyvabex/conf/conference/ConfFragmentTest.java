package com.zenrimex.cyvabex.conf.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcCli;
import com.cyvabex.cloud.lemon.MtcConf2;
import com.cyvabex.ui.JTCallDelegate;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.conf.ConfActivity;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.conf.dialog.CameraPreviewDialogFragment;
import com.zenrimex.cyvabex.conf.dialog.ConfMoreFragment;
import com.zenrimex.cyvabex.conf.dialog.ConfParticipantListFragment;
import com.zenrimex.cyvabex.conf.quick.ConfJoinSupportFragmentTest;
import com.zenrimex.cyvabex.conf.utils.ConfNumberFormatUtils;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.rx.RxConf;
import com.zenrimex.cyvabex.ui.pick.JTPickUserDialogFragment;
import com.zenrimex.cyvabex.ui.pick.JTPickUserResult;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.LoadingView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 61, inviting: in a group's call, the conference screen's add button picks another member of
 * the group, who is invited into the running conference (JCConferenceImpl.importCandidates): the
 * SDK stand-in answers the invitation by its operation's cookie and counts the member as invited,
 * and the screen's participants list the member as called.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfFragmentTest {

    /**
     * Ends each conference as its screen does (ConfRootModel.rejectCandidate): an invitation is turned down, a
     * conference taken part in is left. Left, an invitation stayed queued (ended) at the head of the app's
     * conferences, so a later test's conference was taken for it.
     */
    @After
    public void leave() {
        for (ConfInfo info : new ArrayList<>(ConfManager.getInstance().confInfoList)) {
            if (ConfInfo.isReadyToStart(info.getInfoState())) {
                ConfManager.getInstance().reject(info);
            } else {
                ConfManager.getInstance().leave(info);
            }
        }
        LoggedIn.idle();
    }

    @After
    public void realClock() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    @Test
    public void aMemberIsInvitedIntoAGroupCall() throws Exception {
        LoggedIn.as("confAddAnn", "pw");
        String bob = LoggedIn.create("confAddBob", "pw");
        String cy = LoggedIn.create("confAddCy", "pw");
        ServerGroup group = await(MtcGroupManager.createNewGroup(RuntimeEnvironment.getApplication(), "club", null,
                Arrays.asList(Person.create(null, bob, "bob"), Person.create(null, cy, "cy"))));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        JTCallDelegate.callConf(RuntimeEnvironment.getApplication(), group.getId(), false,
                Collections.singletonList(Person.create(null, bob, "bob")), false, null, Person.create(group));
        LoggedIn.await(() -> ConfManager.getInstance().getConf().getConferenceInfo() != null
                && ConfManager.getInstance().getConf().getConferenceInfo().getSelf() != null);
        ConfActivity conf = Robolectric.buildActivity(ConfActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        LoggedIn.idle();

        ((ConfFragment) conf.getCurrentFragment()).mBtnAdd.performClick();
        LoggedIn.idle();
        JTPickUserDialogFragment pick = null;
        for (androidx.fragment.app.Fragment f : conf.getCurrentFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof JTPickUserDialogFragment) pick = (JTPickUserDialogFragment) f;
        }
        assertNotNull(pick);
        pick.didPickOk(new JTPickUserResult(0, Collections.singletonList(Person.create(null, cy, "cy"))));

        // The room counts the member as invited (not joined) ...
        TestObserver<ConfQuery> room = RxConf.queryByGroupID(group.getId()).test();
        LoggedIn.await(() -> room.valueCount() == 1);
        assertEquals(3, room.values().get(0).getParticipantList().size());
        ConfParticipant invited = null;
        for (ConfParticipant p : room.values().get(0).getParticipantList()) {
            if (cy.equals(p.getUid())) invited = p;
        }
        assertFalse(invited.isJoined());
        String number = ConfManager.getInstance().getTopConfInfo().getConfNumber();

        // ... and the member's device gets the invitation.
        MtcDelegate.logout();
        LoggedIn.idle();
        LoggedIn.logIn("confAddCy", "pw");
        LoggedIn.await(() -> {
            for (ConfInfo i : ConfManager.getInstance().confInfoList) {
                if (number.equals(i.getConfNumber()) && ConfInfo.isIncoming(i.getInfoState())) return true;
            }
            return false;
        });
    }

    /** Job 62: the mute button turns the microphone off and shows as selected while it is off. */
    @Test
    public void theMuteButtonShowsTheMicOff() throws Exception {
        LoggedIn.as("confMuteAnn", "pw");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        JTCallDelegate.callConf(RuntimeEnvironment.getApplication(), null, false, null, false, null, null);
        LoggedIn.await(() -> ConfManager.getInstance().getConf().getConferenceInfo() != null
                && ConfManager.getInstance().getConf().getConferenceInfo().getSelf() != null);
        ConfActivity conf = Robolectric.buildActivity(ConfActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        LoggedIn.idle();
        ConfFragment screen = (ConfFragment) conf.getCurrentFragment();
        assertFalse(screen.mBtnMute.isSelected());

        screen.mBtnMute.performClick();
        LoggedIn.idle();
        assertFalse(ConfManager.getInstance().getTopConfInfo().getSelfConfParticipant().isAudio());
        assertTrue(screen.mBtnMute.isSelected());
    }

    /**
     * Job 62, the camera: the camera button opens the preview over the meeting, above the button: its
     * title, close, picture, pointer and Turn on camera show in its window, which turns the video on.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theCameraButtonShowsThePreviewWhoseButtonTurnsTheVideoOn() throws Exception {
        LoggedIn.as("confCamAnn", "pw");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TestScheduler clock = LoggedIn.clock();
        ConfFragment screen = startConf(null, null, null);
        // The camera is on as the meeting starts: a first tap turns it off.
        assertTrue(screen.mBtnCamera.isSelected());
        screen.mBtnCamera.performClick();
        LoggedIn.idle();
        assertFalse(ConfManager.getInstance().getTopConfInfo().getSelfConfParticipant().isVideo());
        // The button takes one tap in 500 ms: JTRxView.throttleClicks is RxJava's throttleFirst on its computation
        // scheduler, here the test's clock, which moves past it.
        clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
        screen.mBtnCamera.performClick();
        LoggedIn.idle();
        CameraPreviewDialogFragment preview = LoggedIn.find(screen.requireActivity().getSupportFragmentManager(), CameraPreviewDialogFragment.class);
        assertNotNull(preview);
        assertTrue(preview.mVideoContainer.getHeight() > 0);
        for (View v : new View[]{preview.mTitle, preview.mClose, preview.mTriangle, preview.mOpenCamera}) {
            assertTrue(seen(v));
        }

        preview.mOpenCamera.performClick();
        LoggedIn.idle();
        assertTrue(ConfManager.getInstance().getTopConfInfo().getSelfConfParticipant().isVideo());
    }

    /** Whether the whole of v shows in its window. */
    private static boolean seen(View v) {
        Rect r = new Rect();
        return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(r)
                && r.width() == v.getWidth() && r.height() == v.getHeight();
    }

    private static ConfParticipant participant(ConfInfo info, String uid) {
        for (ConfParticipant p : info.getConfParticipantList()) {
            if (uid.equals(p.getUid())) return p;
        }
        return null;
    }

    private static <T> T await(Observable<T> source) throws InterruptedException {
        TestObserver<T> result = source.test();
        LoggedIn.await(() -> result.valueCount() > 0 || result.errorCount() > 0);
        result.assertNoErrors();
        return result.values().get(0);
    }

    /** Job 62 on a phone's screen: More opens a sheet at the bottom, the conference in sight above it, with the chairman's lock over its word. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void moreOpensASheetWithTheLock() throws Exception {
        LoggedIn.as("confMoreAnn", "pw");
        ConfFragment screen = startConf(null, null, null);
        screen.mBtnMore.performClick();
        LoggedIn.idle();
        ConfMoreFragment more = LoggedIn.find(screen.requireActivity().getSupportFragmentManager(), ConfMoreFragment.class);
        assertTrue(more.requireDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet).getTop() > 1920 / 2);
        TextView lock = more.requireView().findViewById(R.id.conf_lock_txt);
        assertEquals("Lock", lock.getText().toString());
        assertTrue(lock.isShown() && lock.getHeight() > 0 && more.mBtnLock.isShown() && more.mBtnLock.getHeight() > 0);
    }

    /** Job 61 on a phone's screen: the member called into a group's call shows, until he joins, the calling dots on his tile. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aCalledMembersTileShowsTheCallingDots() throws Exception {
        LoggedIn.as("confDotsAnn", "pw");
        String bob = LoggedIn.create("confDotsBob", "pw");
        ServerGroup group = await(MtcGroupManager.createNewGroup(RuntimeEnvironment.getApplication(), "club", null,
                Arrays.asList(Person.create(null, bob, "bob"), Person.create(null, LoggedIn.create("confDotsCy", "pw"), "cy"))));
        ConfFragment screen = startConf(group.getId(), Collections.singletonList(Person.create(null, bob, "bob")), Person.create(group));
        LoadingView[] dots = {null};
        LoggedIn.await(() -> (dots[0] = shownDots(screen.requireView())) != null);
        for (View bar : dots[0].indicators) {
            assertTrue(bar.isShown() && bar.getWidth() > 0 && bar.getHeight() > 0 && bar.getBackground() != null);
        }
    }

    /**
     * Job 62, More > Lock: the host's meeting shows its lock, and another user's join by its number is
     * refused as locked, which his conference screen tells before it closes; the host, back in the
     * meeting, finds it locked and unlocks it from the same sheet, and that user's join then goes in.
     */
    @Test
    public void aLockedMeetingRefusesAnotherUsersJoinUntilTheHostUnlocksIt() throws Exception {
        LoggedIn.start();
        LoggedIn.create("confLockAnn", "pw");
        String bob = LoggedIn.create("confLockBob", "pw");
        LoggedIn.logIn("confLockAnn", "pw");
        ConfFragment screen = startConf(null, null, null);
        String number = ConfManager.getInstance().getTopConfInfo().getConfNumber();
        tapLock(screen);
        assertTrue(screen.mIvLock.isShown());

        joinAs("confLockBob", number);
        ConfInfo refused = ConfManager.getInstance().getTopConfInfo();
        ConfActivity refusedScreen = Robolectric.buildActivity(ConfActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        LoggedIn.await(() -> !ConfManager.getInstance().confInfoList.contains(refused));
        assertEquals(5, refused.getReason()); // refused by the lock
        assertEquals(refusedScreen.getString(R.string.conf_join_failed_by_locked), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(refusedScreen.isFinishing());

        joinAs("confLockAnn", number);
        screen = joinedConf();
        assertTrue(screen.mIvLock.isShown());
        tapLock(screen);
        assertFalse(screen.mIvLock.isShown());

        joinAs("confLockBob", number);
        joinedConf();
        assertEquals(bob, ConfManager.getInstance().getConf().getConferenceInfo().getSelf().getUserId());
    }

    /**
     * Job 62, a member made host: the host taps a joined member in the participants list and picks
     * Make host; his meeting then has that member as its host and his More sheet no Lock, and the member, back
     * in the meeting, is its host, with the Lock in his sheet.
     */
    @Test
    public void theHostMakesAMemberHost() throws Exception {
        String bob = memberIn("confHostAnn", "confHostBob");
        String number = ConfManager.getInstance().getTopConfInfo().getConfNumber();
        ConfFragment screen = joinedConf();

        screen.requireView().findViewById(R.id.conf_button_member).performClick();
        LoggedIn.idle();
        ConfParticipantListFragment list = LoggedIn.find(screen.requireActivity().getSupportFragmentManager(), ConfParticipantListFragment.class);
        clickRow(list.requireView().findViewById(R.id.rcl_participants), p -> bob.equals(((ConfParticipant) p).getUid()));
        choose(list, R.string.make_host);

        assertEquals(bob, ConfManager.getInstance().getTopConfInfo().getChairmanUid());
        assertFalse(more(screen).mBtnLock.isShown());
        joinAs("confHostBob", number);
        assertTrue(more(joinedConf()).mBtnLock.isShown());
    }

    /**
     * Job 62, the host's Mute and the participants list's Unmute all and Mute all: the member muted shows
     * muted on the host's phone (his row's microphone not in the host's colour) and, back in the meeting, on his own; Unmute all unmutes him, and Mute all mutes
     * every member but the host.
     */
    @Test
    public void theHostMutesAMember() throws Exception {
        String bob = memberIn("confMuteAnn", "confMuteBob");
        String number = ConfManager.getInstance().getTopConfInfo().getConfNumber();
        ConfFragment screen = joinedConf();
        screen.requireView().findViewById(R.id.conf_button_member).performClick();
        LoggedIn.idle();
        ConfParticipantListFragment list = LoggedIn.find(screen.requireActivity().getSupportFragmentManager(), ConfParticipantListFragment.class);
        clickRow(list.requireView().findViewById(R.id.rcl_participants), p -> bob.equals(((ConfParticipant) p).getUid()));
        choose(list, R.string.Mute);
        ConfInfo info = ConfManager.getInstance().getTopConfInfo();
        assertTrue(participant(info, bob).isMuted());
        RecyclerView rows = list.requireView().findViewById(R.id.rcl_participants);
        assertNotEquals(micColor(rows, info.getSelfConfParticipant().getUid()), micColor(rows, bob));
        // The row's avatar draws whole in its 40dp, and its microphone keeps off the edge.
        View row = row(rows, p -> bob.equals(((ConfParticipant) p).getUid()));
        AvatarView avatar = row.findViewById(R.id.avatar);
        assertEquals(avatar.getWidth(), avatar.binding.avatarView.getWidth());
        assertTrue(row.findViewById(R.id.iv_mute).getRight() < row.getWidth());

        list.unMuteAllView.performClick();
        LoggedIn.idle();
        assertFalse(participant(info, bob).isMuted());
        list.muteAllView.performClick();
        LoggedIn.idle();
        assertTrue(participant(info, bob).isMuted());
        assertFalse(info.getSelfConfParticipant().isMuted());

        joinAs("confMuteBob", number);
        assertTrue(joinedConf().mBtnMute.isSelected());
    }

    /**
     * Job 62, a member's own camera and microphone: in the host's video meeting the member turns his
     * camera and his microphone off on his phone, and the meeting's member list, as another phone gets it (the
     * query by the meeting's number answers with the list a join does), reads both off.
     */
    @Test
    public void aMembersOwnCameraAndMicReachTheMeeting() throws Exception {
        LoggedIn.start();
        LoggedIn.create("confOwnAnn", "pw");
        String bob = LoggedIn.create("confOwnBob", "pw");
        LoggedIn.logIn("confOwnAnn", "pw");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        JTCallDelegate.callConf(RuntimeEnvironment.getApplication(), null, true, null, false, null, null);
        joinedConf();
        String number = ConfManager.getInstance().getTopConfInfo().getConfNumber();
        joinAs("confOwnBob", number);
        ConfFragment screen = joinedConf();
        assertTrue(screen.mBtnCamera.isSelected());
        screen.mBtnCamera.performClick();
        screen.mBtnMute.performClick();
        LoggedIn.idle();

        ConfParticipant own = null;
        for (ConfParticipant p : await(RxConf.queryByConfNumber(number)).getParticipantList()) {
            if (bob.equals(p.getUid())) own = p;
        }
        assertTrue(own.isJoined());
        assertFalse(own.isVideoOn());
        assertFalse(own.isAudioOn());
    }

    /**
     * Job 61/62, the host removes a member called into a group's call who has not joined (a long press on his tile,
     * its menu > Remove): he leaves the host's list and the meeting's, and the choice ends in no RxJava
     * error.
     */
    @Test
    public void theHostRemovesACalledMember() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        Consumer<? super Throwable> handler = RxJavaPlugins.getErrorHandler();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            removeACalledMember();
        } finally {
            RxJavaPlugins.setErrorHandler(handler);
        }
        assertEquals(Collections.emptyList(), errors);
    }

    /**
     * Job 62, a meeting left: the SDK's late answer to a chat's permission check reaches the app after the
     * meeting ended, when it holds no meeting; it is ignored (it crashed the app, reading the cleared meeting).
     */
    @Test
    public void aChatPermissionAnswerAfterTheMeetingEndedIsIgnored() throws Exception {
        LoggedIn.as("confLateAnn", "pw");
        startConf(null, null, null);
        ConfManager.getInstance().leave(ConfManager.getInstance().getTopConfInfo());
        LoggedIn.await(() -> ConfManager.getInstance().getConf().getConferenceInfo() == null);

        ConfManager.getInstance().onMtcNotify("MtcConf2ValidChatPermissionOkNotification", 0, "{}");
        LoggedIn.idle();
        assertNull(ConfManager.getInstance().getConf().getConferenceInfo());
    }

    private static void removeACalledMember() throws Exception {
        LoggedIn.as("confKickAnn", "pw");
        String bob = LoggedIn.create("confKickBob", "pw");
        ServerGroup group = await(MtcGroupManager.createNewGroup(RuntimeEnvironment.getApplication(), "club", null,
                Arrays.asList(Person.create(null, bob, "bob"), Person.create(null, LoggedIn.create("confKickCy", "pw"), "cy"))));
        ConfFragment screen = startConf(group.getId(), Collections.singletonList(Person.create(null, bob, "bob")), Person.create(group));
        ConfInfo info = ConfManager.getInstance().getTopConfInfo();
        LoggedIn.await(() -> participant(info, bob) != null);

        longPress(screen.confViewFragment, bob);
        choose(screen.confViewFragment, R.string.conf_remove);
        LoggedIn.find(screen.requireActivity().getSupportFragmentManager(), BasicConfirmDialogFragment.class).lbConfirm.performClick();
        LoggedIn.idle();

        assertNull(participant(info, bob));
        TestObserver<ConfQuery> room = RxConf.queryByGroupID(group.getId()).test();
        LoggedIn.await(() -> room.valueCount() == 1);
        for (ConfParticipant p : room.values().get(0).getParticipantList()) {
            assertFalse(bob.equals(p.getUid()));
        }
    }

    /**
     * Job 62, the host's own menu with her camera off: her own tile's menu > Turn off camera puts her
     * picture in the fixed view, where a finger's long press opens her own menu, not the member's, and its Turn on
     * camera brings her back to the tiles.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theHostsOwnPictureOpensHerOwnMenu() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        memberIn("confSelfAnn", "confSelfBob");
        ConfViewFragment tiles = joinedConf().confViewFragment;
        longPress(tiles.largeVideoRecyclerView.getChildAt(0)); // her own tile, the grid's only one
        choose(tiles, R.string.turn_off_camera);
        assertTrue(tiles.fixedVideoView.isShown());

        longPress(tiles.fixedVideoView);
        SingleChoiceBottomSheetDialogFragment sheet = LoggedIn.find(tiles.getChildFragmentManager(), SingleChoiceBottomSheetDialogFragment.class);
        assertEquals(Arrays.asList(R.string.Mute, R.string.turn_on_camera, R.string.turn_on_speaker), sheet == null ? null
                : ((BaseQuickAdapter<?, ?>) sheet.getBinding().recyclerView.getAdapter()).getData().stream()
                .map(c -> ((SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData) c).itemId).collect(Collectors.toList()));
        choose(tiles, R.string.turn_on_camera);
        assertTrue(ConfManager.getInstance().getTopConfInfo().getSelfConfParticipant().isVideoOn());
        assertFalse(tiles.fixedVideoView.isShown());
    }

    /**
     * host starts a meeting, which member joins on his phone, where he stays (his uid is given), and the host, on
     * this one, joins again by its number.
     */
    private static String memberIn(String host, String member) {
        LoggedIn.start();
        LoggedIn.create(host, "pw");
        String uid = LoggedIn.create(member, "pw");
        LoggedIn.logIn(host, "pw");
        startConf(null, null, null);
        String number = ConfManager.getInstance().getTopConfInfo().getConfNumber();
        switchTo(member);
        MtcConf2.Mtc_Conf2Join(0, number, "{\"type\":1,\"partDisplayName\":\"" + member + "\"}");
        LoggedIn.idle();
        MtcDelegate.logout();
        LoggedIn.idle();
        LoggedIn.logIn(host, "pw");
        ConfJoinSupportFragmentTest.join(ConfNumberFormatUtils.format(number));
        return uid;
    }

    /** Starts a conference (a group's when groupId is set) and opens its screen as the call's start does. */
    private static ConfFragment startConf(String groupId, List<Person> called, Person target) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        JTCallDelegate.callConf(RuntimeEnvironment.getApplication(), groupId, false, called, false, null, target);
        return joinedConf();
    }

    /** The conference screen that the last start or join opened, once the meeting has taken this user in. */
    private static ConfFragment joinedConf() {
        LoggedIn.await(() -> ConfManager.getInstance().getConf().getConferenceInfo() != null
                && ConfManager.getInstance().getConf().getConferenceInfo().getSelf() != null);
        ConfActivity conf = Robolectric.buildActivity(ConfActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        LoggedIn.idle();
        return (ConfFragment) conf.getCurrentFragment();
    }

    /**
     * Another phone: the user logged in here drops out of his meeting as a lost network drops him (the meeting
     * keeps him as its member), and user logs in on this device in his place.
     */
    private static void switchTo(String user) {
        MtcCli.Mtc_CliNetworkChanged(-2);
        LoggedIn.idle();
        MtcCli.Mtc_CliNetworkChanged(-1);
        MtcDelegate.logout();
        LoggedIn.idle();
        LoggedIn.logIn(user, "pw");
    }

    /** user, on his phone, joins the meeting by its number on the join form. */
    private static void joinAs(String user, String number) {
        switchTo(user);
        ConfJoinSupportFragmentTest.join(ConfNumberFormatUtils.format(number));
    }

    /** The conference page's More sheet, opened. */
    private static ConfMoreFragment more(ConfFragment screen) {
        screen.mBtnMore.performClick();
        LoggedIn.idle();
        return LoggedIn.find(screen.requireActivity().getSupportFragmentManager(), ConfMoreFragment.class);
    }

    /** More > Lock, tapped: it locks an open meeting and unlocks a locked one. */
    private static void tapLock(ConfFragment screen) {
        ConfMoreFragment more = more(screen);
        assertTrue(more.mBtnLock.isShown() && more.mBtnLock.isEnabled());
        more.mBtnLock.performClick();
        LoggedIn.idle();
    }

    /** A finger's long press on uid's tile in the small strip. */
    private static void longPress(ConfViewFragment tiles, String uid) {
        longPress(tiles.smallVideoRecyclerView.getLayoutManager().findViewByPosition(
                tiles.smallVideoAdapter.getData().stream().map(ConfParticipant::getUid).collect(Collectors.toList()).indexOf(uid)));
    }

    /** A finger's long press on the middle of tile, through the window's root. */
    private static void longPress(View tile) {
        int[] at = new int[2];
        tile.getLocationInWindow(at);
        float x = at[0] + tile.getWidth() / 2f, y = at[1] + tile.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        tile.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout(), TimeUnit.MILLISECONDS);
        tile.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        LoggedIn.idle();
    }

    /** The item of the menu that owner (the tiles or the participants list) opened, tapped. */
    private static void choose(Fragment owner, int item) {
        SingleChoiceBottomSheetDialogFragment sheet = LoggedIn.find(owner.getChildFragmentManager(), SingleChoiceBottomSheetDialogFragment.class);
        clickRow(sheet.getBinding().recyclerView, c -> ((SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData) c).itemId == item);
    }

    private static void clickRow(RecyclerView list, Predicate<Object> which) {
        row(list, which).performClick();
        LoggedIn.idle();
    }

    /** The colour the participants list's row of uid draws its microphone in. */
    private static int micColor(RecyclerView list, String uid) {
        ImageView mic = row(list, p -> uid.equals(((ConfParticipant) p).getUid())).findViewById(R.id.iv_mute);
        return ((GradientDrawable) mic.getDrawable().getCurrent()).getColor().getDefaultColor();
    }

    private static View row(RecyclerView list, Predicate<Object> which) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (which.test(adapter.getData().get(i))) {
                return list.findViewHolderForAdapterPosition(i + adapter.getHeaderLayoutCount()).itemView;
            }
        }
        throw new AssertionError("no such row");
    }

    private static LoadingView shownDots(View view) {
        if (view instanceof LoadingView && view.isShown()) return (LoadingView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            LoadingView found = shownDots(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
