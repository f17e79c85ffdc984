package unnamed;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

/**
 * A toolbar's search item: a SearchView as its action view, with the given hint, forwarding the
 * query to the screen; while it is expanded the toolbar drops its navigation inset, and collapse
 * restores it (as GroupMemberListActivity does inline).
 */
public final class SearchMenus {

    private SearchMenus() {
    }

    public static void setup(MenuItem item, Context context, final SearchQueryListener listener, int hintRes,
                             final Toolbar toolbar) {
        final int contentInsetStart = toolbar.getContentInsetStartWithNavigation();
        SearchView searchView = new SearchView(context);
        searchView.setQueryHint(context.getString(hintRes));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                listener.onQueryTextSubmit(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return listener.onQueryTextChange(newText);
            }
        });
        item.setActionView(searchView);
        item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                toolbar.setContentInsetStartWithNavigation(0);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                toolbar.setContentInsetStartWithNavigation(contentInsetStart);
                return true;
            }
        });
    }
}
