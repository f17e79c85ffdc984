package unnamed;

/**
 * A screen with a search box in its toolbar: told when the search box closes.
 */
public interface SearchCloseListener {
    void onSearchClose();
}
