package unnamed;

/**
 * A screen with a search box in its toolbar: told each time the query text changes, it filters
 * what it shows and says whether it handled the change.
 */
public interface SearchQueryListener {
    boolean onQueryTextChange(String newText);

    default void onQueryTextSubmit(String query) {
    }
}
