package unnamed;

/** Gives the view type of the row at a position (StartupActions answers one type for every row). */
public interface ViewTypeResolver {
    int getItemViewType(int position);
}
