package unnamed;

import android.content.Context;
import android.view.View;

/**
 * The doodle's top layer (DoodleObjectView.controlLayer), above the object and selection layers:
 * it draws nothing and leaves every touch to DoodleObjectView, which routes it to the object under
 * the finger.
 */
public class ControlLayer extends View {

    public ControlLayer(Context context) {
        super(context);
    }
}
