package unnamed;

import android.view.View;
import android.widget.Button;

import com.cyvabex.kids.android.R;

public final class DialogClickListener implements View.OnClickListener {
    public final int variant;
    public final ColorDialogHost host;

    public DialogClickListener(ColorDialogHost host, int variant) {
        this.variant = variant;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        int variant = this.variant;
        // Variant 0 closes the host; any other value shows the host's dialog.
        ColorDialogHost host = this.host;
        switch (variant) {
            case 0:
                host.close();
                break;
            default:
                host.dialog.show();
                // The OK button's listener is set every time the dialog is shown, replacing the
                // one set on the previous show.
                View viewFindViewById = host.dialog.findViewById(R.id.okColorButton);
                ((Button) viewFindViewById).setOnClickListener(new DialogButtonListener(this, 1));
                break;
        }
    }
}
