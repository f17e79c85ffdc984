/*
 * Handles taps on a call-log row. Mode 0 runs the parental-control check with its flag false, and
 * mode 1 runs it with the flag true. Any other mode runs and subscribes a sensitivity check whose
 * flag is true only when the call log has an enabled sensitivity config.
 */
package unnamed;

import com.zenrimex.cyvabex.im.ChatSupportFragment;

import android.view.View;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;
import com.zenrimex.cyvabex.im.viewholder.MessageViewHolder;

public final class CallLogClickListener implements View.OnClickListener {
  public final CallLog callLog;
  public final CallLogViewHolder viewHolder;
  public final int mode;

  public CallLogClickListener(CallLogViewHolder viewHolder, CallLog callLog, int mode) {
    this.mode = mode;
    this.viewHolder = viewHolder;
    this.callLog = callLog;
  }

  public final void onClick(View v) {
    MessageViewHolder holder = this.viewHolder;
    switch (mode) {
      case 0:
        int i = CallLogViewHolder.VIEW_TYPE;
        ChatSupportFragment host = holder.host;
        ChatSensitivityChecks.checkParentalControl(host, callLog, false);
        break;
      case 1:
        int i2 = CallLogViewHolder.VIEW_TYPE;
        ChatSupportFragment host2 = holder.host;
        ChatSensitivityChecks.checkParentalControl(host2, callLog, true);
        break;
      default:
        int i3 = CallLogViewHolder.VIEW_TYPE;
        ChatSupportFragment host3 = holder.host;
        SensitivityConfig config = callLog.getSensitivityConfig();
        // A missing config counts as not sensitive.
        boolean sensitive = config != null && config.isEnabled();
        ChatSensitivityChecks.createSensitiveCheck(host3, sensitive).subscribe();
        break;
    }
  }
}
