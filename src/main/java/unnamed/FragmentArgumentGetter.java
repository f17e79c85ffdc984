/*
 * Zero-argument function whose index picks one of four jobs on a BenefitGuideFragment. Index 0
 * runs the fragment's onAction and returns Unit. Index 1, index 2 and any other index read the
 * can-go-back, show-skip and purchase-from arguments. The argument reads go through
 * requireArguments, so the fragment must have arguments set.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FragmentArgumentGetter implements Function0 {
    public final int index;

    public FragmentArgumentGetter(BenefitGuideFragment owner, int index) {
        super();
        this.index = index;
        this.owner = owner;
    }

    public final BenefitGuideFragment owner;

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                BenefitGuideFragment fragment = this.owner;
                TagValue companion = BenefitGuideFragment.Companion;
                fragment.onAction();
                return Unit.INSTANCE;
            case 1:
                fragment = this.owner;
                companion = BenefitGuideFragment.Companion;
                // An absent key falls back to false here, to true for show-skip and to an empty
                // string for purchase-from.
                return fragment.requireArguments().getBoolean("arg_can_go_back", false);
            case 2:
                fragment = this.owner;
                companion = BenefitGuideFragment.Companion;
                return fragment.requireArguments().getBoolean("arg_show_skip", true);
            default:
                fragment = this.owner;
                companion = BenefitGuideFragment.Companion;
                String str = fragment.requireArguments().getString("arg_purchase_from", "");
                return str;
        }
    }
}
