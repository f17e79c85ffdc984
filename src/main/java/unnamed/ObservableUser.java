package unnamed;

import androidx.databinding.BaseObservable;

import com.zenrimex.cyvabex.profile.JTProfileManager;

/**
 * What the user center page binds: the membership tier, the profile fields it shows and the four
 * update dots. UserCenterNavFragment writes the fields and raises each one's property id itself.
 */
public class ObservableUser extends BaseObservable {

    public int tier;
    public JTProfileManager.ProfileSnapshot profile;
    public boolean accountDot;
    public boolean membershipDot;
    public boolean premiumDot;
    public boolean kidsDot;
}
