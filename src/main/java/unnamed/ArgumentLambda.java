package unnamed;

import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;

import kotlin.jvm.functions.Function0;

/**
 * A fragment argument read lazily, by kind: 1, what a parental request is for ("arg_from", the name of a
 * JTKidsParentControlFrom; Unknown when none was given).
 */
public final class ArgumentLambda implements Function0 {
    public final ParentalRequestFragment fragment;
    public final int kind;

    public ArgumentLambda(ParentalRequestFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind != 1) {
            throw new IllegalStateException("kind " + kind);
        }
        // The request's opener (DialogAction) puts the name of the JTKidsParentControlFrom.
        String from = fragment.requireArguments().getString("arg_from");
        return from != null ? JTKidsParentControlManager.JTKidsParentControlFrom.valueOf(from) : JTKidsParentControlManager.JTKidsParentControlFrom.Unknown;
    }
}
