package com.zenrimex.cyvabex.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyvabex.R;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 91: the feedback screen (as the settings' and the rating sheet's feedback open it): Send
 * stays off without text, a text under the minimum length is refused with a dialog, a full one is
 * sent and the screen closes with thanks. (The SLS stand-in sends nothing: no server sees the text.)
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackNavActivityTest {

    @Test
    public void aShortTextIsRefusedAndAFullOneSent() throws InterruptedException {
        LoggedIn.as("feedbackWriter", "pw1234");
        FeedbackNavActivity activity = Robolectric.buildActivity(FeedbackNavActivity.class).setup().get();
        LoggedIn.idle();
        FeedbackNavFragment page = find(activity.getSupportFragmentManager());
        assertNotNull("feedback page", page);
        Menu menu = page.getBinding().toolbar.getMenu();
        assertFalse(menu.findItem(1).isEnabled());

        page.getBinding().feedbackText.setText("Too short");
        assertTrue(menu.findItem(1).isEnabled());
        menu.performIdentifierAction(1, 0);
        LoggedIn.idle();
        assertFalse(activity.isFinishing());
        assertNotNull("refusal dialog", dialog(page.getChildFragmentManager(), page.getParentFragmentManager()));

        page.getBinding().feedbackText.setText("The call screen froze after the second call today.");
        Thread.sleep(1100); // Send takes one tap a second
        menu.performIdentifierAction(1, 0);
        LoggedIn.idle();
        assertEquals(activity.getString(R.string.Thank_you_for_your_report), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAddTileOpensTheMediaPickAndAttachesThePickedPhoto() {
        LoggedIn.as("feedbackWriter", "pw1234");
        FeedbackNavActivity activity = Robolectric.buildActivity(FeedbackNavActivity.class).setup().get();
        LoggedIn.idle();
        FeedbackNavFragment page = find(activity.getSupportFragmentManager());
        page.getBinding().mediaContainer.getChildAt(0).performClick();
        LoggedIn.idle();
        ListView options = list(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        assertEquals(activity.getString(R.string.Album), ((MenuItem) options.getAdapter().getItem(0)).getTitle().toString());
        options.performItemClick(null, 0, 0);
        LoggedIn.idle();

        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaPickActivity.class.getName(), pick.intent.getComponent().getClassName());
        ROMediaFile picked = new ROMediaFile();
        picked.setData(new File(activity.getCacheDir(), "screen.jpg").getPath());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("out_media", picked));
        LoggedIn.idle();
        assertEquals(1, page.getMediaItems().size());
        assertEquals("1/3", page.getBinding().mediaCount.getText().toString());
    }

    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Fragment dialog(FragmentManager... fms) {
        for (FragmentManager fm : fms) {
            for (Fragment f : fm.getFragments()) {
                if (f instanceof androidx.fragment.app.DialogFragment) {
                    return f;
                }
            }
        }
        return null;
    }

    private static FeedbackNavFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof FeedbackNavFragment) {
                return (FeedbackNavFragment) f;
            }
            FeedbackNavFragment found = find(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
