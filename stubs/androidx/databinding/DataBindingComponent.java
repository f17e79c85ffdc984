// Stand-in for the interface data binding generates (androidx.databinding:databinding-runtime is not
// served). The app declares no instance binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
