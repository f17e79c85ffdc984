/*
 * Drives a kid's parental request to a parent who lacks the family membership, using
 * ParentalRequestTest's steps to send it and its asked lookup to find the parent's stored copy.
 * The parent's chat is opened from that stored log and Approve is tapped. The purchase page it
 * starts is answered as cancelled. The test then checks that no confirm dialog opened and the
 * stored answer is still null. Back as the kid, it checks that the request fragment is still added
 * and the password page is absent.
 */
package com.zenrimex.cyvabex.parental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.KidsEdition;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.im.MessageActivity;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.account.ChangePasswordNavFragment;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.ParentalRequestFragment;

/**
 * Job 72, a parent without the family membership: Approve opens the family purchase page first, and
 * a purchase left unfinished answers nothing. A class of its own: in ParentalRequestTest's process the
 * parent keeps the membership that its tests give (JTProfileManager), and Approve skips the page.
 */
@RunWith(KidsEdition.class)
public class ParentalRequestUnpaidTest {

    /**
     * askTheParent sets the helper's activity field, which steps.find reads later, so askTheParent
     * has to run before any steps.find call.
     */
    private final ParentalRequestTest steps = new ParentalRequestTest();

    @Test
    public void approveWithoutTheFamilyMembershipOffersItAndALeftPurchaseAnswersNothing() {
        ParentalRequestFragment request = steps.askTheParent();
        ParentalRequestTest.switchTo("mom72", "pw2");
        LoggedIn.await(() -> ParentalRequestTest.asked(request) != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra(MessageActivity.EXTRA_PERSON, Person.fromCallLog(ParentalRequestTest.asked(request)));
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        LoggedIn.idle();
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Emptied here so the next started activity read below is the one that Approve starts.
        shadowOf(chat).clearNextStartedActivities();
        // Unlike the scan in ParentalRequestTest, this takes the first laid-out row as the
        // request's row.
        list.getChildAt(0).findViewById(R.id.tv_approve_button).performClick();
        LoggedIn.idle();

        Intent purchase = shadowOf(chat).getNextStartedActivity();
        assertEquals(JTVipPurchaseSupportActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals("family", purchase.getStringExtra("arg_type"));
        // A cancelled result stands for the purchase left unfinished.
        shadowOf(chat).receiveResult(purchase, Activity.RESULT_CANCELED, null);
        LoggedIn.idle();
        assertNull(find(chat.getSupportFragmentManager().getFragments(), BasicConfirmDialogFragment.class));
        assertNull(ParentalRequestTest.asked(request).getParentControl().getAllowed());
        // The kid's request is still waiting, and the kid does not get through.
        ParentalRequestTest.switchTo("kid72", "kidpw1");
        LoggedIn.idle();
        assertTrue(request.isAdded());
        assertNull(steps.find(ChangePasswordNavFragment.class));
    }

    private static <T extends Fragment> T find(Iterable<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            // Depth first: a fragment of the type wins over its children; otherwise its child
            // fragments are searched, and null comes back when no branch holds one.
            T found = type.isInstance(f) ? type.cast(f) : find(f.getChildFragmentManager().getFragments(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
