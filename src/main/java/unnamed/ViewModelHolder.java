package unnamed;

public final class ViewModelHolder extends androidx.lifecycle.ViewModel {
    public final ViewModelOwner owner;
    public final StateHolder6 mutableState;
    public final StateHolder6 state;

    public ViewModelHolder(ViewModelOwner viewModelOwner) {
        viewModelOwner.getClass();
        this.owner = viewModelOwner;
        this.mutableState = new StateHolder6();
        this.state = this.mutableState;
    }
}
