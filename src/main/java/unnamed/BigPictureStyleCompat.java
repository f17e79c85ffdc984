/*
 * Sets a BigPictureStyle notification's large icon from an Icon.
 */
package unnamed;

import android.app.Notification;
import android.graphics.drawable.Icon;

public abstract class BigPictureStyleCompat {
  public static void setLargeIcon(Notification.BigPictureStyle style, Icon icon) {
    style.bigLargeIcon(icon);
  }
}
