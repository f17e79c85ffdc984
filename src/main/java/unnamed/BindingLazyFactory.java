package unnamed;

import com.zenrimex.cyvabex.ui.signup.JTSignUpViewModel;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelProvider;

import com.zenrimex.cyvabex.imageviewer.JTMediaStagingOverlayView;
import com.zenrimex.cyvabex.livelocation.JTLiveLocationService;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.addfriend.AddFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.newchat.JTNewChatFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.signup.JTSignUpAgeRangeNavFragment;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.cyvabex.kids.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The first-use value of a host's lazy field, or a host's menu action; the kind says which:
 * 4 the sticker preview popup's Lottie view, 6 the family-join page's four code fields, 11 the managed group (by the "key_group_id"
 * argument), 14 a link card's cover placeholder, 15 the live-location service's lifecycle,
 * 18 the media staging overlay's toolbar, 20 the new-chat page's add-friends action (opens the
 * add-friends page), 26 the age-range page's sign-up view model (shared with its activity).
 */
public final class BindingLazyFactory implements Function0<Object> {

    public final Object host;
    public final int kind;

    public BindingLazyFactory(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 4:
                return ((StickerPreviewPopup) host).getContentView().findViewById(R.id.lav);
            case 6: {
                FamilyJoinFamilyFragment fragment = (FamilyJoinFamilyFragment) host;
                // the three digit fields (the letter has a field of its own): the fragment's index 0 is digitsInput1
                return new EditText[]{fragment.getBinding().digitsInput1, fragment.getBinding().digitsInput2,
                        fragment.getBinding().digitsInput3};
            }
            case 11: {
                SupportGroupManagerFragment fragment = (SupportGroupManagerFragment) host;
                return ServerGroupHelpers.getGroupById(RealmHelper.getInstance(),
                        fragment.requireArguments().getString("key_group_id"));
            }
            case 14:
                return new GlideRequestOptions(((androidx.recyclerview.widget.RecyclerView.ViewHolder) host).itemView.getContext(), 0);
            case 15:
                return new LifecycleRegistry((JTLiveLocationService) host);
            case 18:
                return ((JTMediaStagingOverlayView) host).findViewById(R.id.toolbar);
            case 20: {
                JTNewChatFriendsSupportFragment fragment = (JTNewChatFriendsSupportFragment) host;
                fragment.start(new AddFriendsSupportFragment());
                return Unit.INSTANCE;
            }
            case 26: {
                JTSignUpAgeRangeNavFragment fragment = (JTSignUpAgeRangeNavFragment) host;
                return new ViewModelProvider(fragment.requireActivity()).get(JTSignUpViewModel.class);
            }
            default:
                throw new UnsupportedOperationException("BindingLazyFactory kind " + kind);
        }
    }
}
