/*
 * Reacts to a popup window closing by choosing an action from kind: with kind 3 it disables the
 * backCallback of the MediaPickActivity passed as target, and with any other kind onDismiss throws
 * IllegalStateException.
 */
package unnamed;

import com.zenrimex.cyvabex.im.ChatSupportFragment;

import android.widget.PopupWindow;

import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.im.view.JTIMVoiceRecordView;

public final class DismissHandler implements PopupWindow.OnDismissListener {
  public final int kind;
  public final Object target;

  public DismissHandler(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onDismiss() {
    int k = this.kind;
    Object t = this.target;
    switch (k) {
      case 3:
        ((MediaPickActivity) t).backCallback.setEnabled(false);
        break;
      default:
        throw new IllegalStateException("kind " + kind);
    }
  }
}
