package com.zenrimex.cyvabex;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.cyvabex.R;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.pick.JTPickUserDialogFragment;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Text shared from another app (ACTION_SEND) reaches the main screen, which asks whom to send it
 * to (the share picker) and sends it to the friend picked, through the SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareIntoChatTest {

    @Test
    public void textSharedFromAnotherAppGoesToTheFriendPicked() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LoggedIn.as("ann", "secret");
        ServerFriend bob = new ServerFriend();
        bob.setUid(LoggedIn.create("bob", "pw"));
        bob.setName("Bob");
        bob.setSortKey("bob");
        bob.setRelationType(13);
        RealmHelper.getInstance().executeTransaction(r -> r.insert(bob));

        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "look at this");
        List<ResolveInfo> targets = app.getPackageManager().queryIntentActivities(share, 0);
        assertEquals(MainSupportActivity.class.getName(), targets.get(0).activityInfo.name);

        // The app is started from the launcher first (the main screen needs the started app).
        Robolectric.buildActivity(SplashActivity.class).setup();
        share.setClassName(app, targets.get(0).activityInfo.name);
        MainSupportActivity main = Robolectric.buildActivity(MainSupportActivity.class, share).setup().get();
        LoggedIn.idle();

        DialogFragment picker = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof JTPickUserDialogFragment) picker = (DialogFragment) f;
        }
        View sheet = picker.requireDialog().getWindow().getDecorView();
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        sheet.layout(0, 0, 1080, sheet.getMeasuredHeight());
        ((View) find(sheet, "Bob").getParent()).performClick();
        LoggedIn.idle();
        sheet.findViewById(R.id.loading_button).performClick();

        List<CallLog> sent = RealmHelper.getRealm().where(CallLog.class).equalTo("type", "Text").findAll();
        for (int i = 0; i < 150 && !(sent.size() == 1 && sent.get(0).getMsgId() > 0); i++) {
            Thread.sleep(100);
            LoggedIn.idle();
        }
        assertTrue(sent.size() == 1 && sent.get(0).getMsgId() > 0);
        assertEquals("look at this", sent.get(0).getContent());
        assertEquals(bob.getUid(), sent.get(0).getUid());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
