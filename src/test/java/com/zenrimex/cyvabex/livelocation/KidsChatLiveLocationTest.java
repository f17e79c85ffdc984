/*
 * Runs a kids-edition chat whose Jon thread holds a live-location card, with the user a family
 * member and location on but not yet granted. It checks that tapping the card shows the
 * permissions guide, and that once the permissions are granted the guide's button puts the
 * live-location fragment over the chat. A second test rebuilds the guide's view while the guide
 * instance stays, then starts the location settings through its intent launcher. Both tests go
 * through the splash screen into the main activity first.
 */
package com.zenrimex.cyvabex.livelocation;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.KidsEdition;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.family.JTFamilyPremiumManager;
import com.zenrimex.cyvabex.im.MessageActivity;
import com.zenrimex.cyvabex.im.viewholder.JTLiveLocationMessageHolder;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.LiveLocationGuideFragment;

/**
 * In the kids edition (live location: members only): in a chat hosted by MessageActivity, a tap on a
 * live-location card whose permissions are missing shows their guide; once granted, the guide's button opens the page.
 */
@RunWith(KidsEdition.class)
public class KidsChatLiveLocationTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theGuidesButtonOpensThePageOverTheChat() {
        LoggedIn.as("kll-ivy", "pw");
        // Jon needs an account of his own so that he is a real contact, not only a display name.
        Person jon = Person.create(null, LoggedIn.create("kll-jon", "pw"), "Jon");
        // Records an outgoing "LiveLocation" message to Jon, so his chat has a card to tap.
        MtcUserManager.sendImInfo(CallLog.newOutCallLog(jon, "LiveLocation", "[Live location]"));
        // A member (the server answers the family membership, which the main screen asks for), on a device with
        // location switched on but not yet granted to the app.
        ApiServer.get().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // Only the membership query gets the family-member answer; every other path gets a
                // bare success result.
                return "/membership/getVipInfos".equals(r.getPath())
                        ? new MockResponse().setBody("{\"result\":1,\"data\":{\"vipInfos\":[{\"vipType\":\"family\",\"expireTime\":4102444800000,\"isVip\":true}]}}")
                        : new MockResponse().setBody("{\"result\":1}");
            }
        });
        // Location is supported, switched on and GPS is enabled, so the only thing left to grant
        // is the app's runtime permissions.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Starts the main screen with the intent the splash screen started, as a real launch
        // would; the main screen is what asks for the membership.
        Robolectric.buildActivity(MainSupportActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        // Waits until the membership answer has been applied, since live location is for members
        // only in this edition.
        LoggedIn.await(JTFamilyPremiumManager::isFamilyVip);

        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MessageActivity.class).putExtra(MessageActivity.EXTRA_PERSON, jon)).setup().get();
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        // One-element array, because the lambda below cannot assign a captured local.
        View[] card = new View[1];
        // Polls until a row bound to the live-location holder is laid out; if there are several,
        // the last one found is kept.
        LoggedIn.await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildViewHolder(list.getChildAt(i)) instanceof JTLiveLocationMessageHolder) {
                    card[0] = list.getChildAt(i).findViewById(R.id.content);
                }
            }
            return card[0] != null;
        });
        // performClick works even on an off-screen view, so this first checks that the card is
        // really visible at the configured screen size.
        assertTrue(card[0].getGlobalVisibleRect(new Rect()));
        card[0].performClick();
        LoggedIn.idle();
        LiveLocationGuideFragment guide = LoggedIn.find(chat.getSupportFragmentManager(), LiveLocationGuideFragment.class);
        assertNotNull("the permissions' guide", guide);

        // The user grants the permissions it asks for, then taps its button.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.ACTIVITY_RECOGNITION);
        View button = guide.getBinding().tvContinue;
        assertTrue(button.getGlobalVisibleRect(new Rect()));
        button.performClick();
        LoggedIn.idle();
        // The page is looked up in the chat's own fragment manager, which shows it was opened over
        // the chat.
        assertNotNull("live location opened", LoggedIn.find(chat.getSupportFragmentManager(), JTLiveLocationSupportFragment.class));
    }

    @Test
    public void theGuidesLaunchersOutliveItsView() {
        LoggedIn.as("kll-kim", "pw");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainSupportActivity main = Robolectric.buildActivity(MainSupportActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        LiveLocationGuideFragment guide = new LiveLocationGuideFragment();
        Bundle args = new Bundle();
        args.putBoolean("arg_signup", false);
        guide.setArguments(args);
        // The guide is pushed onto the home fragment with "arg_signup" false.
        main.homeFragment.start(guide);
        LoggedIn.idle();
        // Its view goes and comes back while the guide itself stays, then it opens the location settings.
        guide.getParentFragmentManager().beginTransaction().detach(guide).commitNow();
        guide.getParentFragmentManager().beginTransaction().attach(guide).commitNow();
        guide.activityResultLauncherForIntent.launch(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        Intent opened;
        // Drains the started activities until the location-settings intent or the end of the
        // queue; a null result fails the assertion below.
        while ((opened = shadowOf(main).getNextStartedActivity()) != null && !Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(opened.getAction())) { }
        assertNotNull("the location settings opened", opened);
    }
}
