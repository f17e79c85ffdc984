package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

/**
 * The sign-up screens' shared state, activity-scoped and kept in a SavedStateHandle so that it
 * survives process recreation: editor writes a value under its key (fromFamilyPremium, the age
 * range and its source and update time), and the age range is read back as LiveData. The CyvaBex
 * ID steps observe resultLiveData.
 */
public final class SignUpViewModel extends ViewModel {
    public final SavedStateHandle editor;
    public final MutableLiveData ageRangeLower;
    public final MutableLiveData ageRangeUpper;
    public final MutableLiveData ageRangeSource;
    public final MutableLiveData resultLiveData;

    public SignUpViewModel(SavedStateHandle state) {
        this.editor = state;
        this.ageRangeLower = state.getLiveData("ageRangeLower");
        this.ageRangeUpper = state.getLiveData("ageRangeUpper");
        this.ageRangeSource = state.getLiveData("ageRangeSource");
        this.resultLiveData = new MutableLiveData();
    }
}
