package unnamed;

/** Told which page of the main pager is selected (UserCenterNavFragment re-binds on its page). */
public interface PageSelectionListener {

    void onPageSelected(int position);
}
