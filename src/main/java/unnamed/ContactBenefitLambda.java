package unnamed;

import androidx.fragment.app.Fragment;

import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.group.GroupInfoActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * After VipBenefitsFragment2's family chain (DispatchLambda's default case): opens the info page
 * of the family it produced, once the dialog is gone.
 */
public final class ContactBenefitLambda implements Function0 {
    public final int kind;
    public final Fragment host;
    public final Person person;

    public ContactBenefitLambda(int kind, Fragment host, Person person) {
        this.kind = kind;
        this.host = host;
        this.person = person;
    }

    @Override
    public Object invoke() {
        GroupInfoActivity.Companion.launch(host, person);
        return Unit.INSTANCE;
    }
}
