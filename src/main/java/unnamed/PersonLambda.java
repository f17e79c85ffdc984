package unnamed;

import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.model.Person;

import kotlin.jvm.functions.Function1;

/**
 * Sends to a person, by kind: 6, a parental request's data to the parent (a "ParentalControl"
 * message); emits whether it was sent.
 */
public final class PersonLambda implements Function1<Object, Object> {
    public final Person person;
    public final int kind;

    public PersonLambda(Person person, int kind) {
        this.person = person;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object bean) {
        if (kind != 6) {
            throw new IllegalStateException("kind " + kind);
        }
        return MtcUserManager.sendParentalControl2Parent(person, JSONHelper.toJson(bean));
    }
}
