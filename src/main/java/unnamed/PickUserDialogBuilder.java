/*
 * Holds the settings for a user-picker dialog: fixed fragment manager, tag and container, plus
 * mutable text, callback, selection and flags.
 */
package unnamed;

import android.os.SystemClock;

import com.zenrimex.cyvabex.ui.pick.PickUserButtonClickFunction;

import java.util.ArrayList;

public final class PickUserDialogBuilder {

    public final androidx.fragment.app.FragmentManager fragmentManager;
    public final String tag;
    public final int containerId;
    public final String createdAt;

    public String title;
    public String hint;
    public String message;
    public PickUserButtonClickFunction clickFunction;
    public ArrayList selectedUsers;
    public boolean enabled;
    public String subtitle;
    public boolean dismissed;

    public PickUserDialogBuilder(
            androidx.fragment.app.FragmentManager fm,
            String tag,
            int containerId
    ) {
        this.fragmentManager = fm;
        this.tag = tag;
        this.containerId = containerId;
        // The creation stamp is the milliseconds since boot as a string. It does not change with
        // wall-clock changes.
        this.createdAt = String.valueOf(SystemClock.elapsedRealtime());
        // Starts enabled and not dismissed, with an empty hint and message. Title, subtitle,
        // clickFunction and selectedUsers stay null until set.
        this.enabled = true;
        this.hint = "";
        this.message = "";
        this.dismissed = false;
    }


}
