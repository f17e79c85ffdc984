package unnamed;

import androidx.fragment.app.Fragment;

/** The input-email layout's binding model: the screen that the layout belongs to. */
public final class InputEmailModel {

    public final Fragment fragment;

    private InputEmailModel(Fragment fragment) {
        this.fragment = fragment;
    }

    public static InputEmailModel of(Fragment fragment) {
        return new InputEmailModel(fragment);
    }
}
