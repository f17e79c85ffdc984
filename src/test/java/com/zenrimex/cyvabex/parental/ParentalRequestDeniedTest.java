package com.zenrimex.cyvabex.parental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.cyvabex.R;
import com.zenrimex.cyvabex.KidsEdition;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.ui.account.ChangePasswordNavFragment;
import com.zenrimex.cyvabex.ui.usercenter.AccountNavFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.ParentalRequestFragment;

/**
 * Job 72, the parent's Deny (a class of its own: each test class runs in a process of its own, and a
 * second test's log-ins would meet the first one's app still subscribed to the SDK stand-in's events):
 * the answer ends the kid's request, and the kid does not get through.
 */
@RunWith(KidsEdition.class)
public class ParentalRequestDeniedTest {

    private final ParentalRequestTest steps = new ParentalRequestTest();

    @Test
    public void theParentDeniesAKidsRequestInTheChat() {
        ParentalRequestFragment request = steps.askTheParent();
        assertEquals("false", steps.answerAsTheParent(request, R.id.tv_deny_button));
        ParentalRequestTest.switchTo("kid72", "kidpw1");
        LoggedIn.await(() -> !request.isAdded());
        LoggedIn.idle();
        assertNull(steps.find(ChangePasswordNavFragment.class));
        assertNotNull(steps.find(AccountNavFragment.class));
    }
}
