package com.zenrimex.cyvabex.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.cyvabex.R;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.addfriend.AddFriendsActivity;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.ui.qrcode.MyQRActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import unnamed.LoadingDialogFragment;

/**
 * QR codes (job 21): the add-friends page shows my QR code, and its scanner routes a scanned user
 * link to that user's details (no camera here: the scanned text is handed to the decode's next step).
 */
@RunWith(RobolectricTestRunner.class)
public class JTScanQRActivityTest {
    private final String suffix = "" + System.nanoTime();
    private String bob;
    private AddFriendsActivity add;

    @Before
    public void logIn() {
        LoggedIn.start();
        bob = LoggedIn.create("bob" + suffix, "pw");
        LoggedIn.create("amy" + suffix, "pw");
        LoggedIn.logIn("amy" + suffix, "pw");
        add = Robolectric.buildActivity(AddFriendsActivity.class,
                AddFriendsActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "friendsTab")).setup().get();
    }

    @Test
    public void myQrCodeIsShown() {
        add.findViewById(R.id.myQrButton).performClick();
        Intent next = shadowOf(add).getNextStartedActivity();
        MyQRActivity my = Robolectric.buildActivity(MyQRActivity.class, next).setup().get();
        assertNotNull(((ImageView) my.findViewById(R.id.ivQRCode)).getDrawable());
    }

    @Test
    public void aScannedUserLinkOpensTheirDetails() throws Exception {
        JTScanQRActivity scan = scanned(MyQRActivity.Companion.userLink(bob));
        for (int i = 0; i < 40 && shadowOf(scan).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            LoggedIn.idle();
        }
        Intent details = shadowOf(scan).getNextStartedActivity();
        assertEquals(JTRelationDetailsSupportFragment.JTRelationDetailsSupportActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(bob, ((Person) details.getParcelableExtra("key_relation")).getUid());
        assertTrue(scan.isFinishing());
    }

    /** A code of plain text, no link of a user or a family: the scanner's loading closes and it goes on scanning. */
    @Test
    public void aScannedPlainTextClosesTheLoading() {
        JTScanQRActivity scan = scanned("just some words 123");
        LoggedIn.idle();
        assertNull(scan.getSupportFragmentManager().findFragmentByTag(LoadingDialogFragment.class.getName()));
        assertFalse(scan.isFinishing());
    }

    /** The add-friends page's scanner, handed text as its decode would (no camera here). */
    private JTScanQRActivity scanned(String text) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        add.findViewById(R.id.scanQrButton).performClick();
        LoggedIn.idle();
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(JTScanQRActivity.class.getName(), next.getComponent().getClassName());
        // Created only: its scan line repeats for ever once laid out, and the decode needs no preview.
        JTScanQRActivity scan = Robolectric.buildActivity(JTScanQRActivity.class, next).create().get();
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(scan), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> JTScanQRActivity.Companion.handleBarcode(scan, text, continuation));
        return scan;
    }
}
