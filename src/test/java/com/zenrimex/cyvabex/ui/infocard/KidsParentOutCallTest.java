package com.zenrimex.cyvabex.ui.infocard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.databinding.FragmentNavPersonInfoBinding;
import com.zenrimex.cyvabex.KidsEdition;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.utils.MtcExtUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

/**
 * Job 57 in the kids edition: a parent's card offers a call out to the parent's phone number; the
 * call goes to that number's uri on the SDK, not to the parent's own account.
 */
@RunWith(KidsEdition.class)
public class KidsParentOutCallTest {

    @Test
    public void aParentsCardCallsTheParentsPhoneNumber() {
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
        assertEquals(View.VISIBLE, binding.tvCyvaBexToPhone.getVisibility());

        binding.tvCyvaBexToPhone.performClick();
        LoggedIn.idle();
        JTCall call = (JTCall) CallManager.getInstance().mJTCallList.peek();
        assertEquals(MtcExtUtils.Mtc_UserFormUriX("phone", "+12025550123"), call.getServerFriend().getUid());
    }
}
