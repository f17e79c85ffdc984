package unnamed;

import androidx.fragment.app.Fragment;

import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.model.Person;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * The family benefit without a family group on the device (VipBenefitsFragment2, kind 9): the own
 * family group is fetched, or made when there is none (MtcGroupManager's "family" path), and
 * handed on as a Person.
 */
public final class VipFragmentTask implements Function1 {
    public final Fragment host;
    public final int kind;

    public VipFragmentTask(Fragment host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object ignored) {
        return MtcGroupManager.createNewGroup(host.requireContext(), "", "family", new ArrayList<>()).map(Person::create);
    }
}
