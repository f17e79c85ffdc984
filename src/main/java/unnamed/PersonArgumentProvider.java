/*
 * Lazy supplier of one of the two Person arguments of a PersonPairFragment: which value 0 reads
 * "arg_from_person", and any other value reads "arg_to_person".
 */
package unnamed;

import androidx.core.os.BundleCompat;
import com.zenrimex.cyvabex.model.Person;
import kotlin.jvm.functions.Function0;

public final class PersonArgumentProvider implements Function0 {

    public final int which;

    public final PersonPairFragment fragment;

    public PersonArgumentProvider(PersonPairFragment fragment, int which) {
        this.which = which;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.which) {
            case 0:
                PersonPairFragment fragment = this.fragment;
                MultiTypeHelper helper = PersonPairFragment.HELPER;
                // requireArguments throws when the fragment has no arguments, and the getClass()
                // check that follows throws a NullPointerException when the key is missing or does
                // not hold a Person.
                Object parcelable = BundleCompat.getParcelable(fragment.requireArguments(), "arg_from_person", Person.class);
                parcelable.getClass();
                return (Person) parcelable;
            default:
                PersonPairFragment fragment1 = this.fragment;
                MultiTypeHelper helper1 = PersonPairFragment.HELPER;
                Object parcelable1 = BundleCompat.getParcelable(fragment1.requireArguments(), "arg_to_person", Person.class);
                parcelable1.getClass();
                return (Person) parcelable1;
        }
    }
}
