/*
 * Holds a single shared instance whose one method takes a view, a ScreenRect and a
 * VisibilityThreshold.
 */
package unnamed;

import android.view.View;

public final class ViewVisibilityChecker {
	public static final ViewVisibilityChecker INSTANCE = new ViewVisibilityChecker();

	public final boolean checkVisibility(View view, ScreenRect screenRect, VisibilityThreshold visibilityThreshold) {
		throw null;
	}
}
