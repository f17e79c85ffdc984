package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * The user-center page's state (UserCenterNavFragment.planState): the family plan the account is
 * on (a FamilyPlan value), null while none is known.
 */
public final class CenterState {

    public final MutableLiveData<String> currentPlan = new MutableLiveData<>();
}
