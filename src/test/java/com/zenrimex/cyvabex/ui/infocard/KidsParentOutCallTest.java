package com.zenrimex.cyvabex.ui.infocard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.databinding.FragmentNavPersonInfoBinding;
import com.zenrimex.cyvabex.InfoSettingsActivity;
import com.zenrimex.cyvabex.KidsEdition;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.call.CallActivity;
import com.zenrimex.cyvabex.call.abnormal.CallAbnormalFragment;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.im.ChatSupportFragmentTest;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.utils.MtcExtUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import io.realm.Realm;

/**
 * Job 57 in the kids edition: a parent's card offers a call out to the parent's phone number; the
 * call goes to that number's uri on the SDK, not to the parent's own account.
 */
@RunWith(KidsEdition.class)
public class KidsParentOutCallTest {

    @Test
    public void aParentsCardCallsTheParentsPhoneNumber() {
        FragmentNavPersonInfoBinding binding = parentsCard();
        assertEquals(View.VISIBLE, binding.tvCyvaBexToPhone.getVisibility());

        binding.tvCyvaBexToPhone.performClick();
        LoggedIn.idle();
        JTCall call = (JTCall) CallManager.getInstance().mJTCallList.peek();
        assertEquals(MtcExtUtils.Mtc_UserFormUriX("phone", "+12025550123"), call.getServerFriend().getUid());
    }

    /**
     * A voice call to the parent that finds the parent busy ends on the end page, whose phone button
     * (its picture over its word) opens the call settings at the foot of the window: the parent's name
     * and number over the ways to call; the regular call dials the number, and CyvaBex to Phone calls
     * the number out on the SDK.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aBusyParentsEndPageOffersTheWaysToCallThePhone() {
        parentsCard().ivVoiceCall.performClick();
        LoggedIn.idle();
        CallActivity screen = Robolectric.buildActivity(CallActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        JTCall call = (JTCall) CallManager.getInstance().mJTCallList.peek();
        LoggedIn.await(() -> call.getCallState() == 4);
        // The parent's side of the call (the SDK stand-in numbers it next to the kid's) ends it as busy.
        assertEquals(0, MtcCall.Mtc_CallTerm(call.getCallId() + 1, 1001, "busy"));
        LoggedIn.idle();
        CallAbnormalFragment end = LoggedIn.find(screen.getSupportFragmentManager(), CallAbnormalFragment.class);
        assertTrue(seen(end.mBtnCallPhone) && end.mBtnCallPhone.getDrawable() != null);
        assertTrue(seen(end.mTvCallPhone));
        end.mBtnCallPhone.performClick();
        ShadowActivity.IntentForResult settings = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(InfoSettingsActivity.class.getName(), settings.intent.getComponent().getClassName());

        InfoSettingsActivity page = Robolectric.buildActivity(InfoSettingsActivity.class, settings.intent).setup().get();
        LoggedIn.idle();
        View root = page.getWindow().getDecorView();
        assertTrue(seen(ChatSupportFragmentTest.find(root, "Mum")));
        assertTrue(seen(ChatSupportFragmentTest.find(root, "+12025550123")));
        RecyclerView ways = page.findViewById(R.id.recyclerView);
        assertTrue(seen(ChatSupportFragmentTest.find(ways, page.getString(R.string.CyvaBex_to_Phone))));
        assertTrue(seen(ChatSupportFragmentTest.find(ways, page.getString(R.string.Cancel))));
        View regular = ChatSupportFragmentTest.find(ways, page.getString(R.string.Regular_phone_call));
        assertTrue(seen(regular));

        ways.findContainingItemView(regular).performClick();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:%2B12025550123", dial.getDataString());

        // A tap outside the list closes it and leaves the ended call as it is (its camera off).
        page.findViewById(R.id.layout_dismiss).performClick();
        shadowOf(screen).receiveResult(settings.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertTrue(page.isFinishing() && end.isResumed());
        assertFalse(call.isCameraOn());
        page = Robolectric.buildActivity(InfoSettingsActivity.class, settings.intent).setup().get();
        ways = page.findViewById(R.id.recyclerView);
        ways.findContainingItemView(ChatSupportFragmentTest.find(ways, page.getString(R.string.CyvaBex_to_Phone))).performClick();
        shadowOf(screen).receiveResult(settings.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), next.getComponent().getClassName());
        JTCall out = (JTCall) CallManager.getInstance().mJTCallList.peek();
        Robolectric.buildActivity(CallActivity.class, next).setup();
        LoggedIn.await(() -> out.getCallId() > 0);
        assertEquals(MtcExtUtils.Mtc_UserFormUriX("phone", "+12025550123"), MtcCall.Mtc_CallGetName(out.getCallId()));
    }

    /** The kid's card of the parent Mum, whose phone number is kept. */
    private static FragmentNavPersonInfoBinding parentsCard() {
        LoggedIn.as("kid57" + System.nanoTime(), "pw1234");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ServerFriend parent = new ServerFriend();
        parent.setUid(LoggedIn.create("mum57" + System.nanoTime(), "pw"));
        parent.setName("Mum");
        parent.setPhone("+12025550123");
        parent.relationship = "parent";
        parent.setRelationType(13);
        try (Realm realm = RealmHelper.getInstance()) {
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(parent));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoActivity.class)
                .putExtra("arg_person", Person.create(parent));
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        LoggedIn.idle();
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("PersonInfoBottomSheetFragment");
        LoggedIn.idle();
        View card = sheet.getChildFragmentManager().getFragments().get(0).requireView();
        FragmentNavPersonInfoBinding binding = DataBindingUtil.getBinding(card);
        // The card's Person (Person.create of the friend) has no phone; the card takes the stored one when the
        // property query InfoFragment fires rewrites the row (its friend listener), on a background thread and
        // possibly queued behind the last test's queries.
        LoggedIn.await(() -> parent.getPhone().equals(binding.getPerson().getPhone()));
        return binding;
    }

    /** Whether the whole of v shows in its window. */
    private static boolean seen(View v) {
        Rect r = new Rect();
        return v != null && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(r)
                && r.width() == v.getWidth() && r.height() == v.getHeight();
    }
}
