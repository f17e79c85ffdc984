/*
 * Returns the id of the highest-ranked shortcut; on a tie the earlier shortcut is kept, and an
 * empty list gives null.
 */
package unnamed;

import android.content.pm.ShortcutInfo;

import java.util.List;

public abstract class ShortcutRanking {
  public static String topShortcutId(List shortcuts) {
    // Starting below zero lets a rank-0 shortcut win.
    int topRank = -1;
    String topId = null;
    for (ShortcutInfo shortcut : (List<ShortcutInfo>) shortcuts) {
      if (shortcut.getRank() > topRank) {
        topId = shortcut.getId();
        topRank = shortcut.getRank();
      }
    }
    return topId;
  }
}
