/*
 * ViewModel bound to a non-null owner, since getClass throws NullPointerException on null. state
 * and mutableState refer to the same MutableLiveData.
 */
package unnamed;

public final class ViewModelHolder extends androidx.lifecycle.ViewModel {
    public final TalkiePodsViewModel owner;
    public final androidx.lifecycle.MutableLiveData mutableState;
    public final androidx.lifecycle.MutableLiveData state;

    public ViewModelHolder(TalkiePodsViewModel viewModelOwner) {
        viewModelOwner.getClass();
        this.owner = viewModelOwner;
        this.mutableState = new androidx.lifecycle.MutableLiveData();
        this.state = this.mutableState;
    }
}
