package unnamed;

import androidx.core.os.BundleKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Click handler of the edit-email screen (kind 3, the only kind built): the "update email" text
 * opens the email input screen in update mode. Written from its caller (a guess where the tree
 * is silent).
 */
public final class FragmentClickHandler implements Function1<Object, Unit> {
    public final EditEmailSupportFragment owner;
    public final int kind;

    public FragmentClickHandler(EditEmailSupportFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object click) {
        InputEmailSupportFragment emailFragment = new InputEmailSupportFragment();
        emailFragment.setArguments(BundleKt.bundleOf(new Pair("arg_type", InputEmailSupportFragment.TYPE_UPDATE)));
        owner.start(emailFragment);
        return Unit.INSTANCE;
    }
}
