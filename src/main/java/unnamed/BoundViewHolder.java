/*
 * RecyclerView view holder for a BaseMomentBinding: the binding's e view becomes the holder's item
 * view, and the binding itself stays reachable through the binding field.
 */
package unnamed;

public final class BoundViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final BaseMomentBinding binding;

    public BoundViewHolder(BaseMomentBinding baseMomentBinding) {
        super(baseMomentBinding.e);
        this.binding = baseMomentBinding;
    }
}
