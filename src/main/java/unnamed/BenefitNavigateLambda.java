package unnamed;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.settings.RingtonesActivity;
import com.zenrimex.cyvabex.ui.group.GroupInfoActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A benefit detail dialog's follow-up that needs a value (DispatchLambda hands it to dismissThen):
 * 25 and 28 open the family group's info page, 27 the family person the family chain produced,
 * 26 and 29 (ringtones) the ringtones page.
 */
public final class BenefitNavigateLambda implements Function0 {
    public final int kind;
    public final Fragment host;
    public final Object value;

    public BenefitNavigateLambda(int kind, Fragment host, Object value) {
        this.kind = kind;
        this.host = host;
        this.value = value;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 25:
            case 28:
                GroupInfoActivity.Companion.launch(host, Person.create((ServerGroup) value));
                break;
            case 27:
                GroupInfoActivity.Companion.launch(host, (Person) value);
                break;
            default:
                host.startActivity(new Intent(host.requireContext(), RingtonesActivity.class));
                break;
        }
        return Unit.INSTANCE;
    }
}
